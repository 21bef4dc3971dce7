/*
 * Immutable request bean holding the Facebook post id of a share, for the share-log request.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log;

/**上传分享记录的请求Bean
 */
public final class FeedLogNetRequestBean {

    // 分享后 Facebook 返回的 post id
    private final String postId;

    public FeedLogNetRequestBean(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
