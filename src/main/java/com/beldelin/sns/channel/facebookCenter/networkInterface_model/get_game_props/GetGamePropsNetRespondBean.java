/*
 * Immutable result of claiming game props, holding only the server's message text.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_game_props;

/**
 * 领取物品的返回Bean
 */
public final class GetGamePropsNetRespondBean {

	// 服务端返回的提示信息
	private final String retmsg;

	public GetGamePropsNetRespondBean(String retmsg) {
		this.retmsg = retmsg;
	}

	public String getRetmsg() {
		return retmsg;
	}
}
