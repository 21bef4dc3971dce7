/*
 * Request bean for the in-game friends list. An empty moreUrl means the first page; a URL asks for
 * the next page.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends;

import com.beldelin.sns.net_engine.my_network_engine.IMoreUrlNetRequestBean;

/**
 * 获取游戏内好友列表的请求Bean; 带 more_url 时请求下一页
 */
public final class GetAppFriendsNetRequestBean implements IMoreUrlNetRequestBean {

    /**
     * Empty when the no-arg constructor is used; the other constructor stores whatever it is
     * given, null included.
     */
    private String moreUrl = "";

    public GetAppFriendsNetRequestBean() {
    }

    public GetAppFriendsNetRequestBean(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    @Override
    public String getMoreUrl() {
        return moreUrl;
    }
}
