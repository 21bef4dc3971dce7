/*
 * Parses the JSON text of the in-app friends response into GetAppFriendsNetRespondBean. It reads
 * the data array into AppFriendsItemBean objects and the awards array into Award objects. It then
 * reads the top-level strings with optString, so missing keys become empty strings.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends;

import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.Award;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取游戏内好友列表的网络返回数据解析类
 */
public final class GetAppFriendsParseNetResponseToDomainBean implements IParseNetResponseDataToNetRespondBean<GetAppFriendsNetRespondBean> {

    @Override
    public GetAppFriendsNetRespondBean parseNetResponseDataToNetRespondBean(Object responseData)
            throws Exception {

        // responseData must be a String holding a JSON object. Another type throws
        // ClassCastException and malformed text throws JSONException, and both reach the caller
        // through throws Exception.
        JSONObject root = new JSONObject((String) responseData);
        List<AppFriendsItemBean> data = new ArrayList<AppFriendsItemBean>();
        // optJSONArray gives null when the key is missing or the value is not an array, so the
        // list stays empty instead of failing.
        JSONArray dataArray = root.optJSONArray("data");

        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject _itemObj = dataArray.optJSONObject(i);

                // Missing string keys become empty strings and missing or unreadable flags become
                // false, so an entry is built even from a sparse object.
                AppFriendsItemBean itemBean = new AppFriendsItemBean(
                        _itemObj.optString("beldelin_fb_id"),
                        _itemObj.optString("beldelin_fb_name"),
                        _itemObj.optString("beldelin_fb_picture"),
                        _itemObj.optString("present_tip"), _itemObj.optString("askfor_tip"),
                        _itemObj.optBoolean("present_isavailable", false),
                        _itemObj.optBoolean("askfor_isavailable", false));

                data.add(itemBean);
            }
        }

        List<Award> awards = new ArrayList<Award>();
        // The awards array gets the same null and empty handling as data, so a response without
        // awards gives an empty list.
        JSONArray awardsArray = root.optJSONArray("awards");

        if (awardsArray != null && awardsArray.length() > 0) {
            for (int i = 0; i < awardsArray.length(); i++) {
                JSONObject _itemObj = awardsArray.optJSONObject(i);

                // Award arguments are, in order, the prompt image, the bottom image and the prompt
                // message.
                Award a = new Award(_itemObj.optString("prompt_img"),
                        _itemObj.optString("bottom_img"), _itemObj.optString("prompt_msg"));

                awards.add(a);
            }
        }

        // All arguments after the two lists are strings, so a swapped order would still compile.
        // This order must match the constructor's parameter list exactly.
        return new GetAppFriendsNetRespondBean(data, awards, root.optString("logo_url"),
                root.optString("more_url"), root.optString("friend_circle_title_hint"),
                root.optString("objectid"), root.optString("request_dialog_title"),
                root.optString("request_dialog_message"), root.optString("askfor_dialog_title"),
                root.optString("askfor_dialog_message"), root.optString("retmsg"));
    }

}
