/*
 * Carries the parsed in-app friends response: friend entries, Award entries, and strings for a
 * logo, a more link, a title hint, an object id, two dialogs and a return message. The parser
 * fills every field through the single constructor, and setters allow later changes. Only
 * getMore_url derives its result, adding the SDK version at read time.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends;

import android.text.TextUtils;

import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.Award;
import com.beldelin.sns.core.BeldelinSNS;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取游戏内好友列表的返回数据结构
 */
public final class GetAppFriendsNetRespondBean implements Serializable {
    private static final long serialVersionUID = 2584395760445801288L;

    /**
     * The only constructor assigns every field, so these initial values are replaced by whatever
     * is passed in, null included.
     */
    private List<AppFriendsItemBean> data = new ArrayList<AppFriendsItemBean>();

    private List<Award> awards = new ArrayList<Award>();

    private String logo_url = "";

    private String more_url = "";

    private String friend_circle_title_hint = "";

    private String objectid = "";

    private String request_dialog_title = "";

    private String request_dialog_message = "";

    /**
     * Unlike most string fields here, the two askfor dialog fields have no initial value.
     */
    private String askfor_dialog_title;

    private String askfor_dialog_message;

    private String retmsg = "";

    public GetAppFriendsNetRespondBean(List<AppFriendsItemBean> data,
                                       List<Award> awards, String logo_url, String more_url,
                                       String friend_circle_title_hint, String objectid,
                                       String request_dialog_title, String request_dialog_message,
                                       String askfor_dialog_title, String askfor_dialog_message,
                                       String retmsg) {

        this.data = data;
        this.awards = awards;
        this.logo_url = logo_url;
        this.more_url = more_url;
        this.friend_circle_title_hint = friend_circle_title_hint;
        this.objectid = objectid;
        this.request_dialog_title = request_dialog_title;
        this.request_dialog_message = request_dialog_message;
        this.askfor_dialog_title = askfor_dialog_title;
        this.askfor_dialog_message = askfor_dialog_message;
        this.retmsg = retmsg;
    }

    public String getAskfor_dialog_message() {
        return askfor_dialog_message;
    }

    public String getAskfor_dialog_title() {
        return askfor_dialog_title;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<Award> getAwards() {
        return awards;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this bean's contents.
     */
    public List<AppFriendsItemBean> getData() {
        return data;
    }

    public String getFriend_circle_title_hint() {

        return friend_circle_title_hint;
    }

    public String getLogo_url() {
        return logo_url;
    }
    /**
     * Null or empty values are returned unchanged. Otherwise "&version=" plus the SDK version from
     * the BeldelinSNS instance is added. For example, with more_url "page?id=1" and version "2.0"
     * the result is "page?id=1&version=2.0". The separator is always an ampersand, and no question
     * mark is inserted. The suffix is built on every call and never stored, so setMore_url should
     * receive the value without it.
     */
    public String getMore_url() {
        if(!TextUtils.isEmpty(more_url)) {
            return more_url + "&version=" + BeldelinSNS.getInstance.getSdkParams().getVersion();
        }
        return more_url;
    }

    public String getObjectid() {
        return objectid;
    }

    public String getRequest_dialog_message() {
        return request_dialog_message;
    }

    public String getRequest_dialog_title() {
        return request_dialog_title;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setAskfor_dialog_message(String askfor_dialog_message) {
        this.askfor_dialog_message = askfor_dialog_message;
    }

    public void setAskfor_dialog_title(String askfor_dialog_title) {
        this.askfor_dialog_title = askfor_dialog_title;
    }

    public void setAwards(List<Award> awards) {
        this.awards = awards;
    }

    public void setData(List<AppFriendsItemBean> data) {
        this.data = data;
    }

    public void setFriend_circle_title_hint(String friend_circle_title_hint) {

        this.friend_circle_title_hint = friend_circle_title_hint;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public void setRequest_dialog_message(String request_dialog_message) {
        this.request_dialog_message = request_dialog_message;
    }

    public void setRequest_dialog_title(String request_dialog_title) {
        this.request_dialog_title = request_dialog_title;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

}
