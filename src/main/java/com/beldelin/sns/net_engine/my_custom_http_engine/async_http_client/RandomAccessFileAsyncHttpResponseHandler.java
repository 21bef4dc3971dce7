package com.beldelin.sns.net_engine.my_custom_http_engine.async_http_client;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;

/**
 * 支持断点续传的文件下载: 从文件已有的长度处接着写入返回的数据
 */
public abstract class RandomAccessFileAsyncHttpResponseHandler extends FileAsyncHttpResponseHandler {

    // 文件中已经下载的长度
    private final long startLength;

    public RandomAccessFileAsyncHttpResponseHandler(java.io.File file, long startLength) {
        super(file);
        this.startLength = startLength;
    }

    // 错误的返回(状态码 >= 300)不写入文件, 文件保持原样
    @Override
    public void sendResponseMessage(HttpResponse response) throws IOException {
        StatusLine status = response.getStatusLine();
        if (status.getStatusCode() >= 300) {
            sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), null,
                    new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
        } else {
            super.sendResponseMessage(response);
        }
    }

    @Override
    protected byte[] getResponseData(HttpEntity entity) throws IOException {
        if (entity != null) {
            InputStream inputStream = entity.getContent();
            long contentLength = entity.getContentLength();
            RandomAccessFile randomAccessFile = new RandomAccessFile(getTargetFile(), "rw");
            try {
                randomAccessFile.setLength(startLength);
                randomAccessFile.seek(startLength);
                byte[] buffer = new byte[4096];
                long count = startLength;
                int length;
                while ((length = inputStream.read(buffer)) != -1 && !Thread.currentThread().isInterrupted()) {
                    randomAccessFile.write(buffer, 0, length);
                    count += length;
                    sendProgressMessage((int) count, (int) (startLength + contentLength));
                }
            } finally {
                inputStream.close();
                randomAccessFile.close();
            }
        }
        return null;
    }
}
