/*
 * Checks that the request is a non-null GetMsgListNetRequestBean, then returns a parameter map
 * without reading anything from the bean.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

public final class GetMsgListParseDomainBeanToDD implements
		IParseNetRequestBeanToDataDictionary {

	
	public Map<String, String> parseNetRequestBeanToDataDictionary(
			Object netRequestDomainBean) {

		if (netRequestDomainBean == null)
			throw new IllegalArgumentException("netRequestDomainBean is null!");

		// 判断类型是否相符
		if (!(netRequestDomainBean instanceof GetMsgListNetRequestBean)) {

			throw new IllegalArgumentException("传入的业务Bean的类型不符 !");
		}

		// Each call returns a new empty map, so the request carries no parameters.
		Map<String, String> dd = new HashMap<String, String>();

		return dd;
	}
}
