/*
 * Receives the end of a file download: either the downloaded file or an SDK error bean.
 */
package com.beldelin.sns.net_engine.my_network_engine;

import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

import java.io.File;

/**
 * 文件下载的回调
 */
public interface IFileAsyncHttpResponseListener {

    void onSuccess(File file);

    void onFailure(BeldelinSNSErrorBean error);
}
