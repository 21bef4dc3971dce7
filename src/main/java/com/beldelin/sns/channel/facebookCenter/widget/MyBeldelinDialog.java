/*
 * Dialog that shows one URL in a full-screen, JavaScript-enabled WebView without a title bar. When
 * the dialog is dismissed, the WebView is destroyed and the listener is called with 0 and the URL.
 */
package com.beldelin.sns.channel.facebookCenter.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldelin.platform.android.Beldelin;

/**
 * 以对话框中的 WebView 显示一个网页, 对话框关闭时回调 onComplete
 */
public class MyBeldelinDialog extends Dialog {

	private final String url;

	public MyBeldelinDialog(Activity activity, String url) {
		super(activity);
		this.url = url;
		// Called in the constructor, which is before any content is set; Android requires window
		// features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void showWeb(final Beldelin.DialogListener listener) {
		final WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在对话框中打开
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The WebView is destroyed on every dismiss, so showWeb must build a new one each
				// time it is called.
				webView.destroy();
				if (listener != null) {
					listener.onComplete(0, url);
				}
			}
		});
		webView.loadUrl(url);
		show();
		// Applied after show() so the shown window is stretched to fill the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
