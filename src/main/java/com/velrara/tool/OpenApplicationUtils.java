/*
 * Opens QQ or WeChat by platform name, "QQ" or "WX", and copies a message to the clipboard.
 * openAPP checks with isAvilible whether the matching package is installed, and launches it if so.
 * Otherwise it shows a toast and opens the vendor's page in a browser through jumpToWeb.
 * superVIPFunc calls openAPP and then copyToClipboard; both post their work to the activity's UI
 * thread, so the launch attempt runs first. Names other than "QQ" and "WX" make openAPP do
 * nothing.
 */
package com.velrara.tool;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

/*
 * 打开第三方软件操作类 1.检测设备是否安装了第三方QQ 微信 ，若是有安装则打开第三方应用  2.当未安装第三方应用的时候通过官方的网页进行下载安装
 * 
 * 参数：activity 、platname   ( QQ  、 WX)
 * 
 */
public class OpenApplicationUtils {
	// 检测设备是否安装指定的第三方应用
	public static boolean isAvilible(Activity act, String pkgName) {
		final PackageManager packageManager = act.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		// A linear scan over every installed package, stopping at the first exact match; a null
		// pkgName never matches.
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals(pkgName)) {
					return true;
				}
			}
		}
		return false;
	}

	// 通过第三方平台官方网址跳转至第三方平台官方网站。
	public static void jumpToWeb(Activity act, String platname) {
		// Only "QQ" and "WX" select a URL; any other name leaves url as the empty string.
		String url = "";
		if (platname.equals("QQ")) {
			url = "http://im.qq.com/mobileqq/";
		} else if (platname.equals("WX")) {
			url = "http://weixin.qq.com/";
		}
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		act.startActivity(i);

	}

	// 打开本机上安装的第三方应用
	public static void openAPP(final Activity act, final String platname) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				// The comparison is case-sensitive, so "qq" matches neither branch, and a null
				// platname throws NullPointerException on the UI thread.
				if (platname.equals("QQ")) {
					if (isAvilible(act, "com.tencent.mobileqq")) {
						Intent intent = act.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
						act.startActivity(intent);
					} else {
						Toast.makeText(act, "您尚未安装QQ ,请先下载安装", Toast.LENGTH_LONG).show();
						jumpToWeb(act, platname);
					}

				} else if (platname.equals("WX")) {

					if (isAvilible(act, "com.tencent.mm")) {
						Intent intent = act.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
						act.startActivity(intent);
					} else {
						Toast.makeText(act, "您尚未安装微信 ,请先下载安装", Toast.LENGTH_LONG).show();
						jumpToWeb(act, platname);
					}
				}
			}
		});
	}

	/**
	 * Both calls queue Runnables on the UI thread in this order, or run them at once if already on
	 * it, so the copy never comes before the launch attempt.
	 */
	public static void superVIPFunc(Activity act, String message, String platname) {
		// 打开本机上安装的第三方应用
		openAPP(act, platname);
		// 最后拷贝至剪切板
		copyToClipboard(act, message);
	}

	public static void copyToClipboard(final Activity act,final String message) {

	    act.runOnUiThread(new Runnable() {
			public void run () {
				ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Activity.CLIPBOARD_SERVICE);
				// trim removes leading and trailing whitespace before copying, so "  abc\n" is
				// copied as "abc"; a null message throws NullPointerException.
				clipboard.setText(message.trim());
			}
		 });
	}
}
