/*
 * Links the in-app friends request to its handlers. One object turns the request bean into a
 * parameter map, and another turns the response text into GetAppFriendsNetRespondBean. Each getter
 * returns a new instance on every call.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.IDomainBeanHelper;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 获取游戏内好友列表的域Bean 适配器 。
 */
public final class GetAppFriendsDomainBeanHelper implements IDomainBeanHelper {

    @Override
    public IParseNetRequestBeanToDataDictionary getParseNetRequestBeanToDDStrategyObject() {

        return new GetAppFriendsParseDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean getParseNetResponseDataToNetRespondBeanStrategyObject() {

        return new GetAppFriendsParseNetResponseToDomainBean();
    }

    @Override
    public String getSpecialPath(Object netRequestDomainBean) {

        // The request bean is ignored, so every request uses this same fixed path.
        return "get_app_friends";
    }

}
