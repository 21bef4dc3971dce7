/*
 * One item of the floating menu as configured by the server: its text, page link, icon name, page
 * orientation and the name of the listener method to call.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login;

import java.io.Serializable;

/**
 * 悬浮窗菜单项
 */
public class FloatMenuItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized items readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 4721694062845637115L;

	private String title;      // 菜单文字

	private String url;        // 运营页面链接

	private String picname;    // 图标的 drawable 名

	/**
	 * Parsed with a default of 1 when the server omits it.
	 */
	private int screen;        // 运营页面方向: 1 竖屏, 2 横屏

	private String methodName; // 点击时调用的 OnFlaotMenuItemClickListener 方法名

	public FloatMenuItem(String title, String url, String picname, int screen, String methodName) {
		this.title = title;
		this.url = url;
		this.picname = picname;
		this.screen = screen;
		this.methodName = methodName;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getPicname() {
		return picname;
	}

	public int getScreen() {
		return screen;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
