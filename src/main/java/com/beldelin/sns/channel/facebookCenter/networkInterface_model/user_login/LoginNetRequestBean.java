package com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login;

/**初始化(获取悬浮窗菜单)的请求Bean(只需公共参数)
 */
public final class LoginNetRequestBean {
}
