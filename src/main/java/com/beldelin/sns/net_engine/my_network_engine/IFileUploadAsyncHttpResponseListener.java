/*
 * Receives the end of a file upload: on success the uploaded file plus the URL the server
 * returned, otherwise an SDK error bean.
 */
package com.beldelin.sns.net_engine.my_network_engine;

import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

import java.io.File;

/**
 * 文件上传的回调
 */
public interface IFileUploadAsyncHttpResponseListener {

    /**
     * @param file 上传的文件
     * @param fileUrl 服务器返回的文件地址
     */
    void onSuccess(File file, String fileUrl);

    void onFailure(BeldelinSNSErrorBean error);
}
