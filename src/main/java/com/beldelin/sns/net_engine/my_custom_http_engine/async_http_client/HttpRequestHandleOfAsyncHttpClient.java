/*
 * Serves both as the AsyncHttpResponseHandler handed to the library and as the INetRequestHandle
 * returned to callers, so one object holds a request's finished and cancelled flags and the
 * RequestHandle used to abort it. The engine attaches the RequestHandle after starting the call,
 * and subclass callbacks set finished.
 */
package com.beldelin.sns.net_engine.my_custom_http_engine.async_http_client;

import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.INetRequestIsCancelled;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import org.apache.http.Header;

public class HttpRequestHandleOfAsyncHttpClient extends AsyncHttpResponseHandler
		implements INetRequestHandle, INetRequestIsCancelled {
	private boolean isFinished = false;
	private boolean isCancelled = false;
	private RequestHandle requestHandle;

	public HttpRequestHandleOfAsyncHttpClient() {
		super();
	}

	public HttpRequestHandleOfAsyncHttpClient(RequestHandle requestHandle) {
		this.requestHandle = requestHandle;
	}

	@Override
	public void cancel() {
		// The flag is set even when no RequestHandle is attached yet, so idle() reports true at
		// once.
		isCancelled = true;
		if (requestHandle != null) {
			requestHandle.cancel(true);
		}
	}

	@Override
	public boolean idle() {
		return isFinished || isCancelled;
	}

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	public void setRequestHandle(RequestHandle requestHandle) {
		this.requestHandle = requestHandle;
	}

	/**
	 * Empty defaults; the engine's subclasses override both callbacks.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] errorResponse, Throwable e) {

	}

	@Override
	public boolean isCancelled() {
		return isCancelled;
	}
}
