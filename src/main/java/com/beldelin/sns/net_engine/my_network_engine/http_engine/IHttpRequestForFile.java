/*
 * The engine contract for file transfers: downloading into a target file, with a flag to resume,
 * or uploading a given file. Each takes a method, packaged parameters and a listener, and returns
 * a request handle.
 */
package com.beldelin.sns.net_engine.my_network_engine.http_engine;

import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;

import java.io.File;

/**
 * http引擎: 文件下载和上传
 */
public interface IHttpRequestForFile {

    INetRequestHandle requestFileDownload(String url, boolean isResume, String requestMethod, Object requestParams, File targetFile,
                                          IFileRequestAsyncHttpResponseListener fileRequestAsyncHttpResponseListener);

    INetRequestHandle requestFileUpload(String url, String requestMethod, Object requestParams, File uploadFile,
                                        IFileRequestAsyncHttpResponseListener fileRequestAsyncHttpResponseListener);
}
