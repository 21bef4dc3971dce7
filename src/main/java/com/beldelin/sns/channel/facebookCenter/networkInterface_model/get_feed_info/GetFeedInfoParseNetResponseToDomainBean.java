/*
 * Parses the feed-info response JSON into GetFeedInfoNetRespondBean by reading five strings from
 * the nested data object.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_feed_info;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

import org.json.JSONObject;

/**
 * 获取App的上一条Feed内容的网络返回数据解析类
 * 
 */
public final class GetFeedInfoParseNetResponseToDomainBean implements IParseNetResponseDataToNetRespondBean<GetFeedInfoNetRespondBean> {

    @Override
    public GetFeedInfoNetRespondBean parseNetResponseDataToNetRespondBean(Object responseData) throws Exception {
        final JSONObject root = new JSONObject((String) responseData);
        // get throws JSONException when data is missing, and the cast throws ClassCastException
        // when it is not an object. Unlike the string fields below, the data object is therefore
        // required.
        final JSONObject dataJO = (JSONObject) root.get("data");

        // Each field checks has first, so a missing key becomes an empty string instead of the
        // exception getString would throw.
        final String beldelin_fb_feed_name = dataJO.has("beldelin_fb_feed_name") ? dataJO.getString("beldelin_fb_feed_name") : "";

        final String beldelin_fb_feed_picture = dataJO.has("beldelin_fb_feed_picture") ? dataJO
                .getString("beldelin_fb_feed_picture") : "";

        final String beldelin_fb_feed_caption = dataJO.has("beldelin_fb_feed_caption") ? dataJO
                .getString("beldelin_fb_feed_caption") : "";

        final String beldelin_fb_feed_description = dataJO.has("beldelin_fb_feed_description") ? dataJO
                .getString("beldelin_fb_feed_description") : "";

        final String beldelin_fb_feed_link = dataJO.has("beldelin_fb_feed_link") ? dataJO.getString("beldelin_fb_feed_link") : "";

        return new GetFeedInfoNetRespondBean(beldelin_fb_feed_name, beldelin_fb_feed_picture,
                beldelin_fb_feed_caption, beldelin_fb_feed_description, beldelin_fb_feed_link);
    }

}
