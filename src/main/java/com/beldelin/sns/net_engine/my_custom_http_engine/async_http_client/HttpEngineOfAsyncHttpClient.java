/*
 * Implements the domain-bean, file download and file upload request interfaces on one
 * AsyncHttpClient set up with SSL, a project user agent, retry rules and circular redirects. Each
 * request builds its response handler through buildAsyncHttpResponseHandler, starts the call, and
 * returns an HttpRequestHandleOfAsyncHttpClient that callers use to cancel or check idle().
 * Handler callbacks forward results to the caller's listener and mark that handle finished.
 * Domain-bean and download requests use POST when asked and GET otherwise, uploads always POST,
 * and downloads can resume from the target file's current length via a Range header.
 */
package com.beldelin.sns.net_engine.my_custom_http_engine.async_http_client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.IDomainBeanRequestAsyncHttpResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.IFileRequestAsyncHttpResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.IHttpRequestForDomainBean;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.IHttpRequestForFile;
import com.beldelin.sns.net_engine.toolutils.DebugLog;
import com.beldelin.sns.net_engine.toolutils.ToolsFunctionForThisProgect;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;

import org.apache.http.Header;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicHeader;

public class HttpEngineOfAsyncHttpClient implements
		IHttpRequestForDomainBean, IHttpRequestForFile {
	private final String TAG = getClass().getSimpleName();

	/**
	 * Defers handler construction so buildAsyncHttpResponseHandler can run it on whichever thread
	 * it picks.
	 */
	private interface AsyncHttpResponseHandlerBuilder {
		AsyncHttpResponseHandler build();
	}

	/**
	 * Bound to the main looper and used only to post handler construction there from other
	 * threads.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One client, with its user agent, SSL factory and redirect setting, backs every request this
	 * engine makes.
	 */
	public final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	/** 构造器 */
	public HttpEngineOfAsyncHttpClient() {
		asyncHttpClient.setSSLSocketFactory(SSLSocketFactory
				.getSocketFactory());
		asyncHttpClient.setUserAgent(ToolsFunctionForThisProgect.getUserAgent());
		// These retry lists are static in AsyncHttpClient, so they apply to every client in the
		// process, not only this one.
		AsyncHttpClient.allowRetryExceptionClass(IOException.class);
		AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
		AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
		AsyncHttpClient.blockRetryExceptionClass(UnknownHostException.class);
		AsyncHttpClient
				.blockRetryExceptionClass(ConnectionPoolTimeoutException.class);

		// Lets a redirect chain revisit a URL instead of the underlying HttpClient rejecting it as
		// circular.
		asyncHttpClient.getHttpClient().getParams().setBooleanParameter(
				ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
	}

	// Handlers must be created on the main looper, so off-main callers wait for one built there
	private AsyncHttpResponseHandler buildAsyncHttpResponseHandler(
			final AsyncHttpResponseHandlerBuilder asyncHttpResponseHandlerBuilder) {
		Looper myLooper = Looper.myLooper();
		AsyncHttpResponseHandler res = null;
		if (Looper.getMainLooper() == myLooper) {
			res = asyncHttpResponseHandlerBuilder.build();
		} else {
			// A SynchronousQueue stores nothing, so put and take must meet: this thread resumes
			// only once the main thread has built the handler and handed it over.
			final BlockingQueue<AsyncHttpResponseHandler> blockingQueue = new SynchronousQueue<AsyncHttpResponseHandler>();
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					try {
						blockingQueue.put(asyncHttpResponseHandlerBuilder
								.build());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			try {
				res = blockingQueue.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * The handler passes itself to the listener along with the body, or the status and error, then
	 * marks itself finished.
	 */
	private AsyncHttpResponseHandler createAsyncHttpResponseHandler(
			final IDomainBeanRequestAsyncHttpResponseListener domainBeanRequestAsyncHttpResponseListener) {
		return new HttpRequestHandleOfAsyncHttpClient() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				domainBeanRequestAsyncHttpResponseListener.onSuccess(this,
						responseBody);
				setFinished(true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				domainBeanRequestAsyncHttpResponseListener.onFailure(this,
						statusCode, e);
				setFinished(true);
			}
		};
	}

	@Override
	public INetRequestHandle requestDomainBean(String url,
			String requestMethod, Object requestParams,
			final IDomainBeanRequestAsyncHttpResponseListener domainBeanRequestAsyncHttpResponseListener) {
		RequestHandle requestHandle;
		AsyncHttpResponseHandler asyncHttpResponseHandler = buildAsyncHttpResponseHandler(new AsyncHttpResponseHandlerBuilder() {
			@Override
			public AsyncHttpResponseHandler build() {
				return createAsyncHttpResponseHandler(domainBeanRequestAsyncHttpResponseListener);
			}
		});
		// Any other method, including null, falls back to GET, and equalsIgnoreCase also accepts
		// "post".
		if ("POST".equalsIgnoreCase(requestMethod)) {
			DebugLog.e(TAG, ">>>>> 开始执行POST请求 <<<<<");
			// requestParams is cast without a check, so it must be a RequestParams or this throws
			// ClassCastException.
			requestHandle = asyncHttpClient.post(url,
					(RequestParams) requestParams, asyncHttpResponseHandler);
		} else {
			DebugLog.e(TAG, ">>>>> 开始执行GET请求 <<<<<");
			requestHandle = asyncHttpClient.get(url,
					(RequestParams) requestParams, asyncHttpResponseHandler);
		}

		DebugLog.e(TAG, "url如下 --------------->");
		DebugLog.e(TAG, url);
		DebugLog.e(TAG, "requestParams如下 --------------->");
		DebugLog.e(TAG, requestParams.toString());

		// The handler built above is also the handle returned to the caller; giving it the library
		// RequestHandle is what lets cancel() abort the call.
		HttpRequestHandleOfAsyncHttpClient res = (HttpRequestHandleOfAsyncHttpClient) asyncHttpResponseHandler;
		res.setRequestHandle(requestHandle);
		res.setFinished(false);
		return res;
	}

	@Override
	public INetRequestHandle requestFileDownload(String url, boolean isResume,
			String requestMethod, Object requestParams, final File targetFile,
			final IFileRequestAsyncHttpResponseListener fileRequestAsyncHttpResponseListener) {
		DebugLog.i(TAG, "文件请求 : " + "sendHttpRequest->url=" + url
				+ ",requestMethod=" + requestMethod + ",requestParams="
				+ requestParams.toString());
		// An empty or null URL is rejected before any file is inspected or any handler built.
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("入参为空.");
		}
		long targetFileLength = 0;
		// Range 只加在这次请求上, 不留在共用的 asyncHttpClient 里
		Header[] rangeHeaders = null;
		// Resume applies only when the file already exists; otherwise the download starts from
		// byte 0 with no Range header. Example: a 4096-byte partial file sends "bytes=4096-" and
		// startLength 4096.
		if (isResume) {
			if (targetFile.exists()) {
				rangeHeaders = new Header[] { new BasicHeader("Range", "bytes="
						+ targetFile.length() + "-") };

				targetFileLength = targetFile.length();
			}
		}
		final long startLength = targetFileLength;
		// Unlike the other requests, the returned handle is a separate object from the response
		// handler, and the callbacks close over it to mark it finished.
		final HttpRequestHandleOfAsyncHttpClient res = new HttpRequestHandleOfAsyncHttpClient();
		RequestHandle requestHandle = null;
		try {
			AsyncHttpResponseHandler asyncHttpResponseHandler = buildAsyncHttpResponseHandler(new AsyncHttpResponseHandlerBuilder() {
				@Override
				public AsyncHttpResponseHandler build() {
					// Given the target file and the number of bytes it already holds on disk.
					return new RandomAccessFileAsyncHttpResponseHandler(
							targetFile, startLength) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								File file) {
							// A download has no response body to forward, so the listener gets the
							// file and null.
							fileRequestAsyncHttpResponseListener.onSuccess(file, null);
							res.setFinished(true);
						}

						@Override
						public void onProgress(int bytesWritten, int totalSize) {
							fileRequestAsyncHttpResponseListener.onProgress(
									bytesWritten, totalSize);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable e, File file) {
							fileRequestAsyncHttpResponseListener.onFailure(statusCode,
									e);
							res.setFinished(true);
						}
					};
				}
			});
			if ("POST".equalsIgnoreCase(requestMethod)) {
				// These full-signature calls carry per-request headers, with a null context and,
				// for POST, a null content type.
				requestHandle = asyncHttpClient.post(null, url, rangeHeaders,
						(RequestParams) requestParams, null, asyncHttpResponseHandler);
			} else {
				requestHandle = asyncHttpClient.get(null, url, rangeHeaders,
						(RequestParams) requestParams, asyncHttpResponseHandler);
			}
		} catch (Exception e) {
			// A failure while building the handler or starting the call reaches the listener with
			// status 0; the handle is still returned, with a null RequestHandle, so cancel() on it
			// only sets the flag.
			e.printStackTrace();
			fileRequestAsyncHttpResponseListener.onFailure(0, e);
			res.setFinished(true);
		}
		res.setRequestHandle(requestHandle);
		return res;
	}

	/**
	 * Same shape as the domain-bean handler, but success gives the listener the uploaded file
	 * along with the server's response body.
	 */
	private AsyncHttpResponseHandler createUploadHttpResponseHandler(
			final File uploadFile,
			final IFileRequestAsyncHttpResponseListener fileUploadRequestAsyncHttpResponseListener) {
		return new HttpRequestHandleOfAsyncHttpClient() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				fileUploadRequestAsyncHttpResponseListener.onSuccess(
						uploadFile, responseBody);
				setFinished(true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				fileUploadRequestAsyncHttpResponseListener.onFailure(
						statusCode, e);
				setFinished(true);
			}
		};
	}

	@Override
	public INetRequestHandle requestFileUpload(String url,
			String requestMethod, Object requestParams, final File uploadFile,
			final IFileRequestAsyncHttpResponseListener fileRequestAsyncHttpResponseListener) {
		AsyncHttpResponseHandler asyncHttpResponseHandler = buildAsyncHttpResponseHandler(new AsyncHttpResponseHandlerBuilder() {
			@Override
			public AsyncHttpResponseHandler build() {
				return createUploadHttpResponseHandler(uploadFile,
						fileRequestAsyncHttpResponseListener);
			}
		});
		HttpRequestHandleOfAsyncHttpClient res = (HttpRequestHandleOfAsyncHttpClient) asyncHttpResponseHandler;
		// Always POST whatever requestMethod says; uploadFile is used only in the success
		// callback, so the request sends only what requestParams holds.
		res.setRequestHandle(asyncHttpClient.post(url, (RequestParams) requestParams,
						asyncHttpResponseHandler));
		res.setFinished(false);
		return res;
	}
}
