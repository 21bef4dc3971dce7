/*
 * Wires the message-list request into the engine. Requests go through
 * GetMsgListParseDomainBeanToDD, which sends no parameters, and replies are parsed by
 * GetMsgListParseNetResponseToDomainBean into a GetMsgListNetRespondBean.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.IDomainBeanHelper;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

public final class GetMsgListDomainBeanHelper implements IDomainBeanHelper {//获取消息列表

	@SuppressWarnings("rawtypes")
	public IParseNetRequestBeanToDataDictionary getParseNetRequestBeanToDDStrategyObject() {
		
		return new GetMsgListParseDomainBeanToDD();
	}

	@SuppressWarnings("rawtypes")
	public IParseNetResponseDataToNetRespondBean getParseNetResponseDataToNetRespondBeanStrategyObject() {
		return new GetMsgListParseNetResponseToDomainBean();
	}

	/**
	 * Returns the fixed path "get_msg_list" whatever bean is passed, so every message-list request
	 * goes to the same endpoint.
	 */
	public String getSpecialPath(Object netRequestBean) {
		return "get_msg_list";
	}
}
