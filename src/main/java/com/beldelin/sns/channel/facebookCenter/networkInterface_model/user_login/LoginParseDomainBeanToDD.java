/*
 * Checks that the bean is a LoginNetRequestBean; the login/init request sends no fields of its
 * own.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

/**领域业务Bean转换为键-值字典
 */
public final class LoginParseDomainBeanToDD implements IParseNetRequestBeanToDataDictionary {

	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(Object netRequestDomainBean) {
		if (netRequestDomainBean == null)
			throw new IllegalArgumentException("netRequestDomainBean is null!");
		if (!(netRequestDomainBean instanceof LoginNetRequestBean))
			throw new IllegalArgumentException("传入的业务Bean的类型不符 !");

		// A new, empty, mutable map is returned on every call, so callers may add to it.
		return new HashMap<String, String>();
	}
}
