/*
 * Immutable command bean for showing the floating button: the host Activity and the starting
 * corner.
 */
package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

import android.app.Activity;

/**
 * 显示悬浮窗的请求模型
 */
public final class FacebookCenterShowRequestBean {

	// 显示悬浮窗的 Activity
	private final Activity activity;

	// 悬浮窗初始位置
	private final FacebookCenterPositionEnum location;

	/**
	 * The position argument is stored as location and read back through getLocation.
	 */
	public FacebookCenterShowRequestBean(Activity activity, FacebookCenterPositionEnum position) {
		this.activity = activity;
		this.location = position;
	}

	public Activity getActivity() {
		return activity;
	}

	public FacebookCenterPositionEnum getLocation() {
		return location;
	}

	@Override
	public String toString() {
		return "FacebookCenterShowRequestBean [activity=" + activity + ", location=" + location + "]";
	}
}
