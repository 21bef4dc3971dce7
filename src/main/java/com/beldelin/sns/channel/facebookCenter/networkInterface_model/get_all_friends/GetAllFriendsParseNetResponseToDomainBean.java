/*
 * Parses the get-all-friends JSON text into a GetAllFriendsNetRespondBean. The awards array
 * becomes a list of Award objects, and six top-level strings are copied across.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**返回结果转换为领域Bean
 * 
 *
 */
public final class GetAllFriendsParseNetResponseToDomainBean
		implements IParseNetResponseDataToNetRespondBean<GetAllFriendsNetRespondBean> {
	
	@Override
	public GetAllFriendsNetRespondBean parseNetResponseDataToNetRespondBean(Object result)throws Exception {
		// The raw result must be a String, or the cast throws ClassCastException. Malformed JSON
		// makes the JSONObject constructor throw JSONException. Both exceptions reach the caller
		// through throws Exception.
		return exchangeData((String)result);
	}
	
	private GetAllFriendsNetRespondBean exchangeData(String result)throws Exception{
		final JSONObject jsonObj = new JSONObject(result);
		
		List<Award> awards = new ArrayList<Award>();
		// A missing or empty awards array leaves the list empty rather than null.
		JSONArray jArray = jsonObj.optJSONArray("awards");
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj = jArray.optJSONObject(i);
				awards.add(new Award(jObj.optString("prompt_img"), 
						jObj.optString("bottom_img"), 
						jObj.optString("prompt_msg")));
			}
		}
		
		// optString returns an empty string for an absent key. So a response holding only awards
		// still yields a bean whose string fields are all "" rather than null.
		String request_friend_hint = jsonObj.optString("request_friend_hint");
		String logo_url = jsonObj.optString("logo_url");
		String objectid = jsonObj.optString("objectid");
		String request_dialog_title = jsonObj.optString("request_dialog_title");
		String request_dialog_message = jsonObj.optString("request_dialog_message");
		String retmsg = jsonObj.optString("retmsg");
		
		return new GetAllFriendsNetRespondBean(awards, request_friend_hint, logo_url, request_dialog_title, request_dialog_message, retmsg, objectid);
	}
}
