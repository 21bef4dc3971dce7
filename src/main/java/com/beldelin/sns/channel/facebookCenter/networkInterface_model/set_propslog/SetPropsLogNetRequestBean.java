package com.beldelin.sns.channel.facebookCenter.networkInterface_model.set_propslog;

/**记录已发出的 Facebook 请求(送礼/索要/邀请)的请求Bean
 */
public final class SetPropsLogNetRequestBean {

	private final String senderid;   // 发送者 fb id

	private final String receiverid; // 接收者 fb id, 多个以逗号分隔

	private final String actionid;   // 动作类型, 见 GlobalConstant.ActionTypeEnum

	private final String objectid;   // 礼物的 fb object id

	private final String requestid;  // Facebook 返回的 request id

	public SetPropsLogNetRequestBean(String senderid, String receiverid, String actionid, String objectid, String requestid) {
		this.senderid = senderid;
		this.receiverid = receiverid;
		this.actionid = actionid;
		this.objectid = objectid;
		this.requestid = requestid;
	}

	public String getActionid() {
		return actionid;
	}

	public String getObjectid() {
		return objectid;
	}

	public String getReceiverid() {
		return receiverid;
	}

	public String getRequestid() {
		return requestid;
	}

	public String getSenderid() {
		return senderid;
	}
}
