/*
 * Extends the download callback with byte progress reported on the main thread.
 */
package com.beldelin.sns.net_engine.my_network_engine;

/**
 * 文件下载的回调, 在主线程回调下载进度
 */
public interface IFileAsyncHttpResponseListenerOnProgressDoInUIThread extends IFileAsyncHttpResponseListener {

    void onProgressDoInUIThread(long bytesWritten, long totalSize);
}
