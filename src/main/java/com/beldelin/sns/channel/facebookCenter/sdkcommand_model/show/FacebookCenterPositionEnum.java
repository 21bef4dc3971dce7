/*
 * Each constant pairs a horizontal Gravity with a vertical one and a vertical offset in pixels;
 * the two centered positions use offset 0 and the other four use 100.
 */
package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

import android.view.Gravity;

/**
 * 悬浮窗的初始位置: 左右, 上下, 及纵向偏移(px)
 */
public enum FacebookCenterPositionEnum {
	/**
	 * values()[0], which is LEFT_TOP, is the position the tests' show command passes.
	 */
	LEFT_TOP(Gravity.LEFT, Gravity.TOP, 100),
	LEFT_CENTER(Gravity.LEFT, Gravity.CENTER_VERTICAL, 0),
	LEFT_BOTTOM(Gravity.LEFT, Gravity.BOTTOM, 100),
	RIGHT_TOP(Gravity.RIGHT, Gravity.TOP, 100),
	RIGHT_CENTER(Gravity.RIGHT, Gravity.CENTER_VERTICAL, 0),
	RIGHT_BOTTOM(Gravity.RIGHT, Gravity.BOTTOM, 100);

	private final int rl;
	private final int tb;
	private final int y;

	private FacebookCenterPositionEnum(int rl, int tb, int y) {
		this.rl = rl;
		this.tb = tb;
		this.y = y;
	}

	public int getRL() {
		return rl;
	}

	public int getTB() {
		return tb;
	}

	public int getY() {
		return y;
	}
}
