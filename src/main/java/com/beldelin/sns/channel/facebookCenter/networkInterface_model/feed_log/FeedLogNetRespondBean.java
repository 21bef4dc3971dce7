package com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log;

/**上传分享记录的返回Bean(无数据)
 */
public final class FeedLogNetRespondBean {
}
