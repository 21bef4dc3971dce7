/*
 * Supplies image bytes to the Universal Image Loader through the app's shared AsyncHttpClient's
 * underlying HttpClient instead of the base downloader's own connection, logging the URI first.
 * Any failure is logged and comes out as an IOException.
 */
package com.beldelin.sns.net_engine.image_loader;

import android.content.Context;

import com.beldelin.sns.net_engine.my_network_engine.http_engine.HttpEngineFactoryMethodSingleton;
import com.beldelin.sns.net_engine.toolutils.DebugLog;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;

public class MyImageDownloader extends BaseImageDownloader {
	private final String TAG = getClass().getSimpleName();

	public MyImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra)
			throws IOException {
		DebugLog.e(TAG, "开始请求图片 -----> ");
		DebugLog.e(TAG, imageUri);
		InputStream stream = null;
		try {
			// The GET runs synchronously on the calling loader thread, and the entity stream is
			// returned open for the loader to read.
			stream = HttpEngineFactoryMethodSingleton.getInstance
					.getSharedAsyncHttpClient()
					.getHttpClient()
					.execute(
							new HttpGet(imageUri)).getEntity()
					.getContent();
		} catch (IOException e) {
			DebugLog.e(TAG, e.getLocalizedMessage());
			throw e;
		} catch (Exception e) {
			DebugLog.e(TAG, e.getLocalizedMessage());
			// Non-IO errors, such as the IllegalArgumentException HttpGet throws for a malformed
			// URI, are wrapped so the method still throws only IOException.
			throw new IOException(e);
		}
		return stream;
	}
}
