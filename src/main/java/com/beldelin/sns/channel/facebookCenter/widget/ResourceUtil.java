package com.beldelin.sns.channel.facebookCenter.widget;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public final class ResourceUtil {

	private ResourceUtil() {
	}

	/**
	 * @param type 资源类型, 如 "id", "layout", "drawable"
	 * @param name 资源名
	 * @return 资源 id, 找不到时为 0
	 */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
