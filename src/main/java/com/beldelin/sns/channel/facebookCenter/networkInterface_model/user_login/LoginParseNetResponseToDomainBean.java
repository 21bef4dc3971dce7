/*
 * Parses the init/login JSON into LoginNetRespondBean and builds one FloatMenuItem for each
 * ext_buttons entry.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**返回结果转换为领域Bean
 */
public final class LoginParseNetResponseToDomainBean implements IParseNetResponseDataToNetRespondBean<LoginNetRespondBean> {

	@Override
	public LoginNetRespondBean parseNetResponseDataToNetRespondBean(Object netResponseData) throws Exception {
		JSONObject jsonObj = new JSONObject((String) netResponseData);

		List<FloatMenuItem> extButtons = new ArrayList<FloatMenuItem>();
		// ext_buttons is optional: when it is absent or not an array, the menu stays an empty
		// list, never null.
		JSONArray buttonArray = jsonObj.optJSONArray("ext_buttons");
		if (buttonArray != null) {
			for (int i = 0; i < buttonArray.length(); i++) {
				JSONObject itemObj = buttonArray.getJSONObject(i);
				// Each field uses opt* reads, so missing keys become "" and a missing screen
				// becomes 1. An array element that is not an object still throws, from
				// getJSONObject.
				extButtons.add(new FloatMenuItem(itemObj.optString("title"), itemObj.optString("url"),
						itemObj.optString("picname"), itemObj.optInt("screen", 1), itemObj.optString("methodName")));
			}
		}

		// Only the value 1 turns showOnlyFb on; 0, 2 or a missing key (optInt gives 0) all give
		// false.
		return new LoginNetRespondBean(jsonObj.optString("retcode"), jsonObj.optInt("is_show_only_fb") == 1, extButtons);
	}
}
