/*
 * Static helpers: a debug logger with a fixed tag, and a reader that returns manifest application
 * meta-data as a string.
 */
package com.velrara.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class TMUtils {
	// 插件日志
	public static void Log(String msg) {
		android.util.Log.d("tmsk", msg);
	}

	// 读取 AndroidManifest.xml 中 application 的 meta-data，未配置时返回 ""
	public static String GetAppMetaValue(Context context, String name) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Non-string values go through String.valueOf, so an integer 3 becomes "3". A missing
			// value, or a package that cannot be found, yields an empty string.
			if (metaData != null && metaData.get(name) != null) {
				return String.valueOf(metaData.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log("GetAppMetaValue error " + e.toString());
		}
		return "";
	}
}
