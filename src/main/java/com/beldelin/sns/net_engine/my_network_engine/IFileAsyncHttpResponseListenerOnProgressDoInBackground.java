/*
 * Extends the download callback with byte progress reported on a background thread.
 */
package com.beldelin.sns.net_engine.my_network_engine;

/**
 * 文件下载的回调, 在后台线程回调下载进度
 */
public interface IFileAsyncHttpResponseListenerOnProgressDoInBackground extends IFileAsyncHttpResponseListener {

    void onProgressDoInBackground(long bytesWritten, long totalSize);
}
