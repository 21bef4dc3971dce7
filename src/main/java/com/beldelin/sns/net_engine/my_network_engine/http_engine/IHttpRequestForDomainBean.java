/*
 * The engine contract for sending a domain-bean request with a URL, an HTTP method and packaged
 * parameters. It returns a handle for controlling the request while it runs.
 */
package com.beldelin.sns.net_engine.my_network_engine.http_engine;

import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;

/**
 * http引擎: DomainBean 请求
 */
public interface IHttpRequestForDomainBean {

    INetRequestHandle requestDomainBean(String url, String requestMethod, Object requestParams,
                                        IDomainBeanRequestAsyncHttpResponseListener domainBeanRequestAsyncHttpResponseListener);
}
