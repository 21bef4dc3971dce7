/*
 * Supplies the get_all_friends call with a request encoder that sends no parameters, a response
 * decoder that produces a GetAllFriendsNetRespondBean, and a constant path segment.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.IDomainBeanHelper;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

/**获取该游戏所有好友列表的领域Bean助手
 * 
 *
 */
public final class GetAllFriendsDomainBeanHelper implements IDomainBeanHelper {

	/**
	 * Each call returns a new strategy instance, so nothing is shared between requests.
	 */
	@Override
	public IParseNetRequestBeanToDataDictionary getParseNetRequestBeanToDDStrategyObject() {
		return new GetAllFriendsParseDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean getParseNetResponseDataToNetRespondBeanStrategyObject() {
		return new GetAllFriendsParseNetResponseToDomainBean();
	}

	@Override
	public String getSpecialPath(Object netRequestDomainBean) {
		// The path is the same for every request bean, and the argument is not used.
		return "get_all_friends";
	}

}
