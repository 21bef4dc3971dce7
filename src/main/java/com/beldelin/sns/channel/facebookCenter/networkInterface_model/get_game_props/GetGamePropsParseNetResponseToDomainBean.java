/*
 * Parses the game-props reply, expected as a JSON object string, into a GetGamePropsNetRespondBean
 * that holds its "retmsg" text.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_game_props;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

import org.json.JSONObject;

public final class GetGamePropsParseNetResponseToDomainBean
		implements
		IParseNetResponseDataToNetRespondBean<GetGamePropsNetRespondBean> {

	public GetGamePropsNetRespondBean parseNetResponseDataToNetRespondBean(
			Object netResponseData) throws Exception {
		// A non-String argument fails the cast, and malformed JSON or a missing "retmsg" throws
		// JSONException.
		JSONObject jsonObj = new JSONObject((String)netResponseData);

		return new GetGamePropsNetRespondBean(jsonObj.getString("retmsg"));
	}
}
