package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

/**
 * 显示悬浮窗的响应模型(显示成功即返回, 无数据)
 */
public final class FacebookCenterShowRespondBean {
}
