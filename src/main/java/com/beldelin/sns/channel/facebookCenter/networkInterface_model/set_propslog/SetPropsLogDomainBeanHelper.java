/*
 * Ties the Facebook request log interface to its request and response parsing strategies and to
 * the fixed path set_propslog; FriendCircleTest reads the parameters sent on that path back after
 * a gift.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.set_propslog;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.IDomainBeanHelper;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

/**记录 Facebook 请求的领域Bean助手
 */
public final class SetPropsLogDomainBeanHelper implements IDomainBeanHelper {

	/**
	 * Each call builds a new strategy object, so no state is shared between requests.
	 */
	@Override
	public IParseNetRequestBeanToDataDictionary getParseNetRequestBeanToDDStrategyObject() {
		return new SetPropsLogParseDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean getParseNetResponseDataToNetRespondBeanStrategyObject() {
		return new SetPropsLogParseNetResponseToDomainBean();
	}

	/**
	 * The path does not depend on the bean passed in.
	 */
	@Override
	public String getSpecialPath(Object netRequestDomainBean) {
		return "set_propslog";
	}
}
