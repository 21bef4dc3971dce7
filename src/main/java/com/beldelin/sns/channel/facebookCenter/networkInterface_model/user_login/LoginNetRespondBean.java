/*
 * Immutable result of the init/login request: the return code, whether the floating button is
 * shown only to Facebook users, and the server-configured menu items.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login;

import java.util.List;

/**初始化(获取悬浮窗菜单)的返回Bean
 */
public final class LoginNetRespondBean {

	/**
	 * Kept as the server's string; the value is not checked here.
	 */
	private final String retcode;

	// 只对 Facebook 用户显示悬浮窗
	private final boolean showOnlyFb;

	// 服务端配置的菜单项
	private final List<FloatMenuItem> extButtons;

	public LoginNetRespondBean(String retcode, boolean showOnlyFb, List<FloatMenuItem> extButtons) {
		this.retcode = retcode;
		this.showOnlyFb = showOnlyFb;
		this.extButtons = extButtons;
	}

	public List<FloatMenuItem> getExtButtons() {
		return extButtons;
	}

	public String getRetcode() {
		return retcode;
	}

	public boolean isShowOnlyFb() {
		return showOnlyFb;
	}
}
