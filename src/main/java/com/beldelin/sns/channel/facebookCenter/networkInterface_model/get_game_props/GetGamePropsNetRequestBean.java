/*
 * Holds the four string parameters of the game-props request, which
 * GetGamePropsParseDomainBeanToDD reads. The fields cannot change after construction.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_game_props;

public class GetGamePropsNetRequestBean {

	private String requestid = "";

	private String type = "";

	private String receiverid = "";

	private String actionid = "";

	/**
	 * The arguments replace the "" defaults, so passing null leaves a null field, which the
	 * converter then rejects.
	 */
	public GetGamePropsNetRequestBean(String requestid, String type,
			String receiverid, String actionid) {

		this.requestid = requestid;
		this.type = type;
		this.receiverid = receiverid;
		this.actionid = actionid;

	}

	public String getActionid() {
		return actionid;
	}

	public String getReceiverid() {
		return receiverid;
	}

	public String getRequestid() {
		return requestid;
	}

	public String getType() {
		return type;
	}
}
