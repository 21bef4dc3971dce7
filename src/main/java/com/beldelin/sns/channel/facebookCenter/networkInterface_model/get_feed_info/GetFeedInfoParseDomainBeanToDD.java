/*
 * Turns a feed-info request bean into its parameter map, which is always empty because this
 * request adds no parameters.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_feed_info;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取App的上一条Feed内容的请求Bean转换类
 */
public final class GetFeedInfoParseDomainBeanToDD implements IParseNetRequestBeanToDataDictionary {

    @Override
    public Map<String, String> parseNetRequestBeanToDataDictionary(Object netRequestDomainBean) {
        // Null input and any object that is not a GetFeedInfoNetRequestBean both throw
        // IllegalArgumentException, so only the matching bean gives a map.
        if (netRequestDomainBean == null) {
            throw new IllegalArgumentException("netRequestDomainBean is null!");
        }

        if (netRequestDomainBean instanceof GetFeedInfoNetRequestBean) {
            final Map<String, String> map = new HashMap<String, String>();

            return map;
        }

        throw new IllegalArgumentException("传入的业务Bean的类型不符 !");
    }

}
