/*
 * Wraps the request parameter map in a loopj RequestParams for the HTTP client.
 */
package com.beldelin.sns.channel.facebookCenter.engine_helper;

import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.INetRequestParamsPackage;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Facebook Center 框架中实现的, 对请求参数再次封装的实现类
 */
public class NetRequestParamsPackageForFacebookCenter implements INetRequestParamsPackage {

    @Override
    public Object packageNetRequestParams(String fullUrl, Map<String, String> parametersMap) {

        // 将参数包装成 RequestParams 的类型
        RequestParams requestParams;
        // A null or empty map yields an empty RequestParams, so the caller always receives a
        // non-null object.
        if (parametersMap != null && parametersMap.size() > 0) {
            requestParams = new RequestParams(parametersMap);
        } else {
            requestParams = new RequestParams();
        }

        return requestParams;
    }
}
