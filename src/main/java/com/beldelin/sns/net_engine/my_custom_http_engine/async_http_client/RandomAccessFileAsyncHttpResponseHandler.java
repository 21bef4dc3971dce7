/*
 * Resumes a file download. A reply with status 300 or above is reported as a failure and leaves
 * the file untouched. A 206 reply is written after the bytes already in the file, and any other
 * success rewrites the file from its start. getResponseData streams the body into the target file
 * through a RandomAccessFile and reports progress, then returns no bytes, because the data lives
 * in the file.
 */
package com.beldelin.sns.net_engine.my_custom_http_engine.async_http_client;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;

/**
 * 支持断点续传的文件下载: 从文件已有的长度处接着写入返回的数据
 */
public abstract class RandomAccessFileAsyncHttpResponseHandler extends FileAsyncHttpResponseHandler {

    // 文件中已经下载的长度
    private long startLength;

    /**
     * startLength is the number of bytes already in the file; writing begins there when the reply
     * is 206.
     */
    public RandomAccessFileAsyncHttpResponseHandler(java.io.File file, long startLength) {
        super(file);
        this.startLength = startLength;
    }

    // 错误的返回(状态码 >= 300)不写入文件, 文件保持原样
    @Override
    public void sendResponseMessage(HttpResponse response) throws IOException {
        StatusLine status = response.getStatusLine();
        if (status.getStatusCode() >= 300) {
            // The failure carries a null body and an HttpResponseException holding the status code
            // and reason phrase.
            sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), null,
                    new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
        } else {
            // 服务器没有按 Range 返回部分内容(206)时, 返回的是整个文件, 从头写入
            if (status.getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
                startLength = 0;
            }
            // The superclass then calls getResponseData, which reads startLength, so the reset
            // above must happen before this call.
            super.sendResponseMessage(response);
        }
    }

    @Override
    protected byte[] getResponseData(HttpEntity entity) throws IOException {
        if (entity != null) {
            try (InputStream inputStream = entity.getContent();
                    RandomAccessFile randomAccessFile = new RandomAccessFile(getTargetFile(), "rw")) {
                long contentLength = entity.getContentLength();
                // Cutting the file to startLength drops any bytes past it before writing resumes;
                // with startLength 0 the file is emptied. For example, 1000 bytes kept plus a
                // 500-byte body leaves a file 1500 bytes long.
                randomAccessFile.setLength(startLength);
                randomAccessFile.seek(startLength);
                byte[] buffer = new byte[4096];
                long count = startLength;
                int length;
                // The loop stops at the end of the stream or when the thread is interrupted, and
                // the file keeps whatever was written so far.
                while ((length = inputStream.read(buffer)) != -1 && !Thread.currentThread().isInterrupted()) {
                    randomAccessFile.write(buffer, 0, length);
                    count += length;
                    // Progress counts from the start of the file, and the total is startLength
                    // plus the body length. For example, with 1000 bytes kept and a 5000-byte
                    // body, the first 4096-byte chunk reports 5096 of 6000.
                    sendProgressMessage((int) count, (int) (startLength + contentLength));
                }
            }
        }
        // Returns null because the bytes went to the target file and were not kept in memory.
        return null;
    }
}
