/*
 * Turns the set-props-log response text into SetPropsLogNetRespondBean.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.set_propslog;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

import org.json.JSONObject;

/**返回结果转换为领域Bean
 */
public final class SetPropsLogParseNetResponseToDomainBean implements IParseNetResponseDataToNetRespondBean<SetPropsLogNetRespondBean> {

	@Override
	public SetPropsLogNetRespondBean parseNetResponseDataToNetRespondBean(Object netResponseData) throws Exception {
		JSONObject jsonObj = new JSONObject((String) netResponseData);
		// optString gives "" when retmsg is absent, so a response without it still parses. The
		// input must still be a JSON object in a String.
		return new SetPropsLogNetRespondBean(jsonObj.optString("retmsg"));
	}
}
