/*
 * Immutable result of logging a Facebook request, holding the server's retmsg text.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.set_propslog;

/**记录 Facebook 请求的返回Bean
 */
public final class SetPropsLogNetRespondBean {

	private final String retmsg;

	public SetPropsLogNetRespondBean(String retmsg) {
		this.retmsg = retmsg;
	}

	public String getRetmsg() {
		return retmsg;
	}
}
