package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_no_read;

/**获取未读消息数的请求Bean(只需公共参数)
 */
public final class GetNoReadNetRequestBean {
}
