/*
 * Turns a GetGamePropsNetRequestBean into the string map the engine sends. It fails fast with
 * IllegalArgumentException on a null bean, a bean of another type, or incomplete fields.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_game_props;

import android.text.TextUtils;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

public final class GetGamePropsParseDomainBeanToDD implements
		IParseNetRequestBeanToDataDictionary {

	
	public Map<String, String> parseNetRequestBeanToDataDictionary(
			Object netRequestDomainBean) {

		if (netRequestDomainBean == null)
			throw new IllegalArgumentException("netRequestDomainBean is null!");

		// 判断类型是否相符
		if (!(netRequestDomainBean instanceof GetGamePropsNetRequestBean)) {

			throw new IllegalArgumentException("传入的业务Bean的类型不符 !");
		}

		GetGamePropsNetRequestBean requestBean = (GetGamePropsNetRequestBean) netRequestDomainBean;

		// requestid, type and actionid must be non-null and non-empty, but receiverid only needs
		// to be non-null. So "" passes for receiverid and is sent as an empty value.
		String requestid = requestBean.getRequestid();
		String type = requestBean.getType();
		String receiverid = requestBean.getReceiverid();
		String actionid = requestBean.getActionid();

		// 数据校验
		if (TextUtils.isEmpty(requestid) || TextUtils.isEmpty(type)
				|| receiverid == null || TextUtils.isEmpty(actionid))
			throw new IllegalArgumentException("必须的数据字段不完整 ! ");

		// The keys match the bean's field names, and each call builds a new map.
		Map<String, String> dd = new HashMap<String, String>();
		dd.put("requestid", requestid);
		dd.put("type", type);
		dd.put("receiverid", receiverid);
		dd.put("actionid", actionid);

		return dd;
	}
}
