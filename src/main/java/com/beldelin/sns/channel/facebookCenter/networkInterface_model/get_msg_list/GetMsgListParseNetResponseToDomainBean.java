/*
 * Parses the message-list JSON reply into a GetMsgListNetRespondBean. Each element of the optional
 * "data" array becomes a MessageItemBean. Absent string keys stay "" and absent int keys become
 * NO_SUCH_KEY, and "spread" items not marked shown are dropped. The top-level strings "more_url",
 * "logo_url" and "message_center_hint" are required, so a reply missing any of them throws instead
 * of returning a partial bean.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetMsgListParseNetResponseToDomainBean implements
		IParseNetResponseDataToNetRespondBean<GetMsgListNetRespondBean> {

	/**
	 * Sentinel stored in the int fields actionid and isshow when the key is absent. A real value
	 * of 123456 cannot be told apart from a missing one.
	 */
	public static final int NO_SUCH_KEY = 123456;
	
	
	public GetMsgListNetRespondBean parseNetResponseDataToNetRespondBean(
			Object netResponseData) throws Exception {
		JSONObject jsonObj = new JSONObject((String)netResponseData);

		List<MessageItemBean> data = new ArrayList<MessageItemBean>();

		// optJSONArray yields null when "data" is missing or not an array, which leaves the list
		// empty instead of failing.
		JSONArray jsonArr = jsonObj.optJSONArray("data");
		if (jsonArr != null && jsonArr.length() > 0) {
			for (int i = 0; i < jsonArr.length(); i++) {

				// Every element must be a JSON object; any other value throws JSONException and
				// aborts the whole parse.
				JSONObject itemJsonObj = jsonArr.getJSONObject(i);
				// For example, type "spread" with isshow 0, or with no isshow key (so 123456), is
				// skipped. "spread" with 1 is kept. Any other type, including "", is kept whatever
				// isshow holds.
				String type = "";
				int isShow = NO_SUCH_KEY;
				
				if(itemJsonObj.has("beldelin_fb_type")){
					type = itemJsonObj.getString("beldelin_fb_type");
				}
				if(itemJsonObj.has("beldelin_fb_isshow")){
					isShow = itemJsonObj.getInt("beldelin_fb_isshow");
				}
				// 展开条消息只在 isshow 为 1 时保留
				if(type.equals("spread") && isShow!=1){
					continue;
				}
				
				String beldelin_fb_id = "";
				String beldelin_fb_message = "";
				String beldelin_fb_picture = "";
				String beldelin_fb_award_picture = "";
				String beldelin_fb_name = "";
				int beldelin_fb_actionid = NO_SUCH_KEY;//类型为int型，默认为NO_SUCH_KEY表示没有该数据
				String beldelin_fb_objectid = "";
				String beldelin_fb_requestid = "";
				String beldelin_fb_content = "";
				String beldelin_fb_receiverid = "";
				String beldelin_fb_href = "";
				
				if(itemJsonObj.has("beldelin_fb_id")){
					beldelin_fb_id = itemJsonObj.getString("beldelin_fb_id");
				}
				if(itemJsonObj.has("beldelin_fb_message")){
					beldelin_fb_message = itemJsonObj.getString("beldelin_fb_message");
				}
				if(itemJsonObj.has("beldelin_fb_picture")){
					beldelin_fb_picture = itemJsonObj.getString("beldelin_fb_picture");
				}
				if(itemJsonObj.has("beldelin_fb_award_picture")){
					beldelin_fb_award_picture = itemJsonObj.getString("beldelin_fb_award_picture");
				}
				if(itemJsonObj.has("beldelin_fb_name")){
					beldelin_fb_name = itemJsonObj.getString("beldelin_fb_name");
				}
				if(itemJsonObj.has("beldelin_fb_actionid")){
					beldelin_fb_actionid = itemJsonObj.getInt("beldelin_fb_actionid");
				}
				if(itemJsonObj.has("beldelin_fb_objectid")){
					beldelin_fb_objectid = itemJsonObj.getString("beldelin_fb_objectid");
				}
				if(itemJsonObj.has("beldelin_fb_requestid")){
					beldelin_fb_requestid = itemJsonObj.getString("beldelin_fb_requestid");
				}
				if(itemJsonObj.has("beldelin_fb_content")){
					beldelin_fb_content = itemJsonObj.getString("beldelin_fb_content");
				}
				if(itemJsonObj.has("beldelin_fb_receiverid")){
					beldelin_fb_receiverid = itemJsonObj.getString("beldelin_fb_receiverid");
				}
				if(itemJsonObj.has("beldelin_fb_href")){
					beldelin_fb_href = itemJsonObj.getString("beldelin_fb_href");
				}

				// The arguments follow the constructor's order, in which type and href come after
				// receiverid and isShow is last.
				data.add(new MessageItemBean(beldelin_fb_id, beldelin_fb_message,
						beldelin_fb_picture, beldelin_fb_award_picture,
						beldelin_fb_name, beldelin_fb_actionid,
						beldelin_fb_objectid, beldelin_fb_requestid,
						beldelin_fb_content, beldelin_fb_receiverid, type,
						beldelin_fb_href,isShow));

			}

		}

		String more_url = jsonObj.getString("more_url");
		String logo_url = jsonObj.getString("logo_url");
		String message_center_hint = jsonObj.getString("message_center_hint");

		return new GetMsgListNetRespondBean(data, more_url, logo_url,
				message_center_hint);
	}
}
