/*
 * Holds the unread message count as the raw string the server sent; it is not converted to a
 * number.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_no_read;

/**获取未读消息数的返回Bean
 */
public final class GetNoReadNetRespondBean {

    // 未读消息数
    private final String retmsg;

    public GetNoReadNetRespondBean(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getRetmsg() {
        return retmsg;
    }
}
