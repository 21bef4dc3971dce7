/*
 * Runs file downloads and uploads through the net engine against a local HttpServer that records
 * the last request's method, Range header and body in fields the tests assert on. Before each test
 * the SDK is initialised if it has not been, and the server starts on a free port; after each test
 * the server stops. The path decides the answer: /file serves CONTENT from a Range offset, /whole
 * ignores Range, /upload and /refuse return JSON with retcode 0 or 5, and anything else gets 404.
 * The listener classes set a done flag that SnsTestSupport.idleUntil waits on while it runs the
 * main looper.
 */
package com.beldelin.sns.net_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.my_network_engine.IFileAsyncHttpResponseListenerOnProgressDoInBackground;
import com.beldelin.sns.net_engine.my_network_engine.IFileAsyncHttpResponseListenerOnProgressDoInUIThread;
import com.beldelin.sns.net_engine.my_network_engine.IFileUploadAsyncHttpResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;
import com.beldelin.sns.net_engine.my_network_engine.SimpleNetworkEngineSingleton;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.IFileRequestAsyncHttpResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorCodeEnum;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** File download (resumed with Range) and upload through the net engine, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadUploadTest {

    /**
     * 36 ASCII characters, so the byte count equals the character count and a Range offset is also
     * a substring index.
     */
    private static final String CONTENT = "0123456789abcdefghijklmnopqrstuvwxyz";

    private HttpServer server;
    private String url;
    /**
     * The server thread writes these on each request, so they hold only the latest request; a test
     * reads them after its listener has finished.
     */
    private String range;
    private String method;
    private String body;

    @Before
    public void startSdkAndServer() throws Exception {
        if (!BeldelinSNS.getInstance.hasInited()) {
            assertNull(SnsTestSupport.initSdk(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter"))));
        }
        // Port 0 asks the system for a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            range = exchange.getRequestHeaders().getFirst("Range");
            // The body is read for every request, so a request without a body records an empty
            // string.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/file")) {
                // Strips every non-digit from the header, so "bytes=10-" gives 10 and the answer
                // is CONTENT from index 10 with status 206; no Range means offset 0 and status
                // 200.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                answer(exchange, range == null ? 200 : 206, CONTENT.substring(from));
            } else if (path.equals("/whole")) {
                answer(exchange, 200, CONTENT);
            } else if (path.equals("/upload")) {
                answer(exchange, 200, "{\"retcode\":0,\"data\":{\"fileurl\":\"http://files/1.png\"}}");
            } else if (path.equals("/refuse")) {
                answer(exchange, 200, "{\"retcode\":5,\"retmsg\":\"too big\"}");
            } else {
                answer(exchange, 404, "none");
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The exact byte length is sent as Content-Length before the body is written.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Download listener with both progress forms; keeps the file or the error. */
    private static class Download implements IFileAsyncHttpResponseListenerOnProgressDoInBackground,
            IFileAsyncHttpResponseListenerOnProgressDoInUIThread {
        /**
         * A one-element array so the same object can be handed to idleUntil as the flag that ends
         * the wait.
         */
        final boolean[] done = new boolean[1];
        File file;
        BeldelinSNSErrorBean error;
        long background;
        long ui;
        boolean onMainThread;

        /**
         * Records whether success ran on the main looper's thread; the download started from a
         * plain worker thread checks this.
         */
        public void onSuccess(File file) { this.file = file; onMainThread = Looper.myLooper() == Looper.getMainLooper(); done[0] = true; }
        public void onFailure(BeldelinSNSErrorBean error) { this.error = error; done[0] = true; }
        /**
         * background keeps totalSize and ui keeps bytesWritten, so the tests see each callback's
         * final value; both are expected to end at 36.
         */
        public void onProgressDoInBackground(long bytesWritten, long totalSize) { background = totalSize; }
        public void onProgressDoInUIThread(long bytesWritten, long totalSize) { ui = bytesWritten; }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private File target() throws IOException {
        // Each call makes a fresh empty temp file whose path is the download target.
        return File.createTempFile("download", ".bin");
    }

    @Test
    public void downloadSavesTheBodyAndPostsItsParameters() throws Exception {
        File target = target();
        Download listener = new Download();
        Map<String, String> params = new HashMap<>();
        params.put("name", "a.bin");
        // With false as the fourth argument the test expects a POST with params as the form body
        // and no Range header, unlike the resumed GET below.
        INetRequestHandle handle = SimpleNetworkEngineSingleton.getInstance.requestFileDownlaod(url + "/file", params, target.getPath(), false, listener);
        SnsTestSupport.idleUntil(listener.done);
        // Expects the handle to report idle once the success callback has run.
        assertTrue(handle.idle());
        assertEquals(target, listener.file);
        assertEquals(CONTENT, read(target));
        assertEquals("POST", method);
        assertEquals("name=a.bin", body);
        assertNull(range);
        assertEquals(CONTENT.length(), listener.background);
        assertEquals(CONTENT.length(), listener.ui);

        Download missing = new Download();
        // The overload without params; the 404 must leave the earlier download in the file
        // untouched, as checked two lines below.
        SimpleNetworkEngineSingleton.getInstance.requestFileDownlaod(url + "/missing", target.getPath(), missing);
        SnsTestSupport.idleUntil(missing.done);
        assertEquals(404, missing.error.getCode());
        assertEquals(CONTENT, read(target));

        // 地址不合法, 请求发不出去: 回调失败, 可以照常取消
        Download bad = new Download();
        // The test still waits for the failure callback after cancel, and expects code 0 because
        // no HTTP status was ever received.
        SimpleNetworkEngineSingleton.getInstance.requestFileDownlaod(url + "/a|b", target.getPath(), bad).cancel();
        SnsTestSupport.idleUntil(bad.done);
        assertEquals(0, bad.error.getCode());

        // 从没有 Looper 的后台线程下载: 回调照样在主线程
        Download fromWorker = new Download();
        // The thread ends right after it queues the request; idleUntil then runs the main looper
        // until the callback sets done.
        new Thread(() -> SimpleNetworkEngineSingleton.getInstance.requestFileDownlaod(url + "/file", target.getPath(), fromWorker)).start();
        SnsTestSupport.idleUntil(fromWorker.done);
        assertTrue(fromWorker.onMainThread);
    }

    @Test
    public void resumedDownloadAsksForTheRestAndWritesOn() throws Exception {
        File target = target();
        // Seeds the target with the first 10 characters, so a resume must ask for bytes=10- and
        // add the other 26.
        Files.write(target.toPath(), CONTENT.substring(0, 10).getBytes(StandardCharsets.UTF_8));
        // a resume answered with an error leaves the part as it was
        Download missing = new Download();
        SimpleNetworkEngineSingleton.getInstance.requestFileDownlaod(url + "/missing", new HashMap<String, String>(), target.getPath(), true, missing);
        SnsTestSupport.idleUntil(missing.done);
        assertEquals(404, missing.error.getCode());
        assertEquals(CONTENT.substring(0, 10), read(target));

        Download listener = new Download();
        SimpleNetworkEngineSingleton.getInstance.requestFileDownlaod(url + "/file", new HashMap<String, String>(), target.getPath(), true, listener);
        SnsTestSupport.idleUntil(listener.done);
        // The resumed request is a GET whose Range starts at the existing file length, 10 here.
        assertEquals("bytes=10-", range);
        assertEquals("GET", method);
        assertEquals(CONTENT, read(target));
        // totalSize is expected to be the whole 36 bytes, not just the 26 sent, so progress counts
        // the part already on disk.
        assertEquals(CONTENT.length(), listener.background);

        // 服务器不理 Range, 返回整个文件: 从头写, 不接在已有的部分后面
        Files.write(target.toPath(), CONTENT.substring(0, 10).getBytes(StandardCharsets.UTF_8));
        Download whole = new Download();
        // /whole answers 200 with all 36 characters despite the Range header; a file of 46
        // characters would mean the answer had been appended.
        SimpleNetworkEngineSingleton.getInstance.requestFileDownlaod(url + "/whole", new HashMap<String, String>(), target.getPath(), true, whole);
        SnsTestSupport.idleUntil(whole.done);
        assertEquals(CONTENT, read(target));

        // Range 只属于那次下载: 之后的请求不带它
        Upload upload = new Upload();
        SimpleNetworkEngineSingleton.getInstance.requestFileUpload(url + "/upload", new HashMap<String, String>(), picture(), upload);
        SnsTestSupport.idleUntil(upload.done);
        assertNull(range);
    }

    /** Upload listener; keeps the file url or the error. */
    private static class Upload implements IFileUploadAsyncHttpResponseListener {
        /**
         * A one-element array, like Download's, so idleUntil can wait on it.
         */
        final boolean[] done = new boolean[1];
        String fileUrl;
        BeldelinSNSErrorBean error;

        /**
         * Only the url given by the server is kept; the file argument is not used.
         */
        public void onSuccess(File file, String fileUrl) { this.fileUrl = fileUrl; done[0] = true; }
        public void onFailure(BeldelinSNSErrorBean error) { this.error = error; done[0] = true; }
    }

    private File picture() throws IOException {
        File file = File.createTempFile("picture", ".png");
        // Plain text in a .png file: the server does not check it, and the test only looks for
        // "PNGDATA" in the multipart body.
        Files.write(file.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void uploadPostsTheFileAndParametersBothForms() throws Exception {
        Upload listener = new Upload();
        Map<String, String> params = new HashMap<>();
        params.put("title", "me");
        SimpleNetworkEngineSingleton.getInstance.requestFileUpload(url + "/upload", params, picture(), listener);
        SnsTestSupport.idleUntil(listener.done);
        assertEquals("http://files/1.png", listener.fileUrl);
        assertEquals("POST", method);
        // The file part must be named upfile; the first argument prints the body if the assertion
        // fails.
        assertTrue(body, body.contains("name=\"upfile\"") && body.contains("PNGDATA"));
        // The test does not pass productid or 1001, so they are expected to be added by the engine
        // alongside the caller's title.
        assertTrue(body, body.contains("name=\"title\"") && body.contains("name=\"productid\"") && body.contains("1001"));

        final byte[][] answer = new byte[1][];
        final boolean[] done = new boolean[1];
        // This overload takes a FileWrapper, whose third argument names the form part ("photo"),
        // and a raw listener that gets the response bytes rather than a parsed url.
        INetRequestHandle handle = SimpleNetworkEngineSingleton.getInstance.requestFileUpload(url + "/upload", new HashMap<String, String>(),
                new RequestParams.FileWrapper(picture(), "image/png", "photo"), new IFileRequestAsyncHttpResponseListener() {
                    public void onSuccess(File file, byte[] data) { answer[0] = data; done[0] = true; }
                    // Failure also sets done so the wait ends; answer[0] then stays null and the
                    // assertion below throws.
                    public void onFailure(int statusCode, Throwable error) { done[0] = true; }
                    public void onProgress(long bytesWritten, long totalSize) { }
                });
        SnsTestSupport.idleUntil(done);
        assertTrue(handle.idle());
        assertTrue(new String(answer[0], StandardCharsets.UTF_8).contains("fileurl"));
        assertTrue(body, body.contains("name=\"photo\"") && body.contains("PNGDATA"));
    }

    @Test
    public void refusedUploadFailsWithTheServersCodeAndMessage() throws Exception {
        Upload listener = new Upload();
        SimpleNetworkEngineSingleton.getInstance.requestFileUpload(url + "/refuse", new HashMap<String, String>(), picture(), listener);
        SnsTestSupport.idleUntil(listener.done);
        // HTTP status is 200, yet retcode 5 and retmsg become the error's code and message.
        assertEquals(5, listener.error.getCode());
        assertEquals("too big", listener.error.getMsg());

        // 要上传的文件不存在: 回调客户端错误
        Upload missing = new Upload();
        // A relative path that does not exist; the expected code is the client error enum's, not
        // an HTTP status.
        SimpleNetworkEngineSingleton.getInstance.requestFileUpload(url + "/upload", new HashMap<String, String>(), new File("missing.png"), missing);
        SnsTestSupport.idleUntil(missing.done);
        assertEquals(BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), missing.error.getCode());
    }
}
