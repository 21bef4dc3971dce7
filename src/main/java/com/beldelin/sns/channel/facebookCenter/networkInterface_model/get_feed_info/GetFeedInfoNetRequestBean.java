package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_feed_info;

/**
 * 获取App的上一条Feed内容的请求Bean(只需公共参数)
 */
public final class GetFeedInfoNetRequestBean {
}
