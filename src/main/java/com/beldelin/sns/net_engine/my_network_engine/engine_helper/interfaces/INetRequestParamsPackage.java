/*
 * Wraps the full URL and the parameter map into an engine-specific request parameter object.
 */
package com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces;

import java.util.Map;

/**
 * 对请求参数再次封装
 */
public interface INetRequestParamsPackage {
    Object packageNetRequestParams(String fullUrl, Map<String, String> parametersMap);
}
