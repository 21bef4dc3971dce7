/*
 * Turns the unread-count response into GetNoReadNetRespondBean by reading retmsg from the JSON
 * text.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_no_read;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

import org.json.JSONObject;

/**返回结果转换为领域Bean
 */
public final class GetNoReadParseNetResponseToDomainBean implements IParseNetResponseDataToNetRespondBean<GetNoReadNetRespondBean> {

    @Override
    public GetNoReadNetRespondBean parseNetResponseDataToNetRespondBean(Object result) throws Exception
    {
        // The raw response must be a String, or the cast throws ClassCastException. Malformed JSON
        // throws JSONException, and getString below also throws when retmsg is missing, unlike
        // optString.
        JSONObject jsonObj = new JSONObject((String) result);
        // retmsg 为未读消息数
        return new GetNoReadNetRespondBean(jsonObj.getString("retmsg"));
    }
}
