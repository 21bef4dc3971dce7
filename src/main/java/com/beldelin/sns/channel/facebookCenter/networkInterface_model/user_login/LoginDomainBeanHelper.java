/*
 * Ties the initialization call that fetches the float menu to its request and response parsing
 * strategies and to the fixed path user_login, for the network engine to use.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.IDomainBeanHelper;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

/**初始化(获取悬浮窗菜单)的领域Bean助手
 */
public final class LoginDomainBeanHelper implements IDomainBeanHelper {

	/**
	 * Each call builds a new strategy object, so requests share no state.
	 */
	@Override
	public IParseNetRequestBeanToDataDictionary getParseNetRequestBeanToDDStrategyObject() {
		return new LoginParseDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean getParseNetResponseDataToNetRespondBeanStrategyObject() {
		return new LoginParseNetResponseToDomainBean();
	}

	/**
	 * The path is the same for every bean passed in.
	 */
	@Override
	public String getSpecialPath(Object netRequestDomainBean) {
		return "user_login";
	}
}
