/*
 * A single shared entry point for HTTP traffic. The enum's only constant owns one
 * HttpEngineOfAsyncHttpClient and passes domain-bean requests, file downloads and file uploads to
 * it unchanged. Because that engine is created once with the constant, all callers share one
 * engine and one AsyncHttpClient, and the client is exposed for callers that need it directly.
 * Each request method returns the engine's handle, which can cancel the request or report whether
 * it is idle.
 */
package com.beldelin.sns.net_engine.my_network_engine.http_engine;

import com.beldelin.sns.net_engine.my_custom_http_engine.async_http_client.HttpEngineOfAsyncHttpClient;
import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;

/**
 * http引擎的工厂方法, 用单例进行管理. 当前使用的http引擎是 AsyncHttpClient
 */
public enum HttpEngineFactoryMethodSingleton implements IHttpRequestForDomainBean, IHttpRequestForFile {
    /**
     * As an enum constant, this instance is created once by the JVM, thread-safely, when the class
     * is first used.
     */
    getInstance;

    private final HttpEngineOfAsyncHttpClient httpEngine = new HttpEngineOfAsyncHttpClient();

    /** 共用的 AsyncHttpClient */
    public AsyncHttpClient getSharedAsyncHttpClient() {
        return httpEngine.asyncHttpClient;
    }

    @Override
    public INetRequestHandle requestDomainBean(String url, String requestMethod, Object requestParams,
                                               IDomainBeanRequestAsyncHttpResponseListener domainBeanRequestAsyncHttpResponseListener) {
        return httpEngine.requestDomainBean(url, requestMethod, requestParams, domainBeanRequestAsyncHttpResponseListener);
    }

    @Override
    public INetRequestHandle requestFileDownload(String url, boolean isResume, String requestMethod, Object requestParams, File targetFile,
                                                 IFileRequestAsyncHttpResponseListener fileRequestAsyncHttpResponseListener) {
        // isResume and targetFile are passed through as they are; the engine decides how resuming
        // works.
        return httpEngine.requestFileDownload(url, isResume, requestMethod, requestParams, targetFile, fileRequestAsyncHttpResponseListener);
    }

    @Override
    public INetRequestHandle requestFileUpload(String url, String requestMethod, Object requestParams, File uploadFile,
                                               IFileRequestAsyncHttpResponseListener fileRequestAsyncHttpResponseListener) {
        return httpEngine.requestFileUpload(url, requestMethod, requestParams, uploadFile, fileRequestAsyncHttpResponseListener);
    }
}
