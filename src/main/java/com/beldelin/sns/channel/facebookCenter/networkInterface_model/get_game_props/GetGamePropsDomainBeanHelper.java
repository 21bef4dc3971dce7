/*
 * Supplies the network engine with two strategy objects and the path segment for the game-props
 * request. One converts the request bean to a dictionary and the other parses the response into a
 * bean, and each is created new on every call.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_game_props;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.IDomainBeanHelper;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

public final class GetGamePropsDomainBeanHelper implements IDomainBeanHelper {

	
	public IParseNetRequestBeanToDataDictionary getParseNetRequestBeanToDDStrategyObject() {
		
		return new GetGamePropsParseDomainBeanToDD();
	}

	
	@SuppressWarnings("rawtypes")
	public IParseNetResponseDataToNetRespondBean getParseNetResponseDataToNetRespondBeanStrategyObject() {
		
		return new GetGamePropsParseNetResponseToDomainBean();
	}

	
	/**
	 * The path is fixed, and the request bean argument is ignored.
	 */
	public String getSpecialPath(Object netRequestBean) {
		
		return "get_game_props";
	}

}
