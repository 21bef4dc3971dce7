/*
 * An engine-level callback for file transfers: the final file with the raw response bytes, the
 * status code and error, or byte progress.
 */
package com.beldelin.sns.net_engine.my_network_engine.http_engine;

import java.io.File;

/**
 * http引擎层对文件上传/下载请求的回调
 */
public interface IFileRequestAsyncHttpResponseListener {

    void onSuccess(File file, byte[] netRespondPackagedRawEntityData);

    void onFailure(int statusCode, Throwable error);

    void onProgress(long bytesWritten, long totalSize);
}
