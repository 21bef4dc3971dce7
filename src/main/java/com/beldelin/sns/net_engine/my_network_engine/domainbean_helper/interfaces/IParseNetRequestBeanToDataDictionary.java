/*
 * Flattens a request bean into a map of string request parameters.
 */
package com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces;

import java.util.Map;

/**
 * 将请求Bean解析成请求参数字典
 */
public interface IParseNetRequestBeanToDataDictionary {
    Map<String, String> parseNetRequestBeanToDataDictionary(Object netRequestBean);
}
