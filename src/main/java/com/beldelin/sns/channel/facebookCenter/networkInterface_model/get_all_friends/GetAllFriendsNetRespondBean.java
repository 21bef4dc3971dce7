/*
 * Serializable result of the get-all-friends call: a list of Award entries plus six strings copied
 * from the response JSON keys of the same names. The only way to build it is the all-arguments
 * constructor. objectid has a getter but no setter, so it keeps the value given at construction.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends;

import java.io.Serializable;
import java.util.List;

/**获取该游戏所有好友列表的返回领域Bean
 * 
 *
 */
public final class GetAllFriendsNetRespondBean implements Serializable {

	/**
	 * A fixed serialization id keeps stored instances readable across builds. Serializing the
	 * awards list also needs Award to be Serializable, and the parser supplies an ArrayList, which
	 * is Serializable.
	 */
	private static final long serialVersionUID = 5870070659528922774L;

	/**
	 * When built by GetAllFriendsParseNetResponseToDomainBean this list may be empty but is never
	 * null. The list is stored exactly as passed, not copied.
	 */
	private List<Award> awards;
	private String request_friend_hint;
	private String logo_url;
	private String request_dialog_title;
	private String request_dialog_message;
	private String retmsg;
	private String objectid;

	/**
	 * The parameter order differs from the field order: title, message, retmsg and objectid come
	 * last. They are all Strings, so a call with the order wrong still compiles and silently swaps
	 * values.
	 */
	public GetAllFriendsNetRespondBean(List<Award> awards, String request_friend_hint, String logo_url,
                                       String request_dialog_title, String request_dialog_message, String retmsg, String objectid) {
		this.awards = awards;
		this.request_friend_hint = request_friend_hint;
		this.logo_url = logo_url;
		this.request_dialog_title = request_dialog_title;
		this.request_dialog_message = request_dialog_message;
		this.retmsg = retmsg;
		this.objectid = objectid;
	}

	/**
	 * Static accessor for the serialization constant; it is not part of the response data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<Award> getAwards() {
		return awards;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public String getObjectid() {
		return objectid;
	}

	public String getRequest_dialog_message() {
		return request_dialog_message;
	}

	public String getRequest_dialog_title() {
		return request_dialog_title;
	}

	public String getRequest_friend_hint() {
		return request_friend_hint;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public void setAwards(List<Award> awards) {
		this.awards = awards;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public void setRequest_dialog_message(String request_dialog_message) {
		this.request_dialog_message = request_dialog_message;
	}

	public void setRequest_dialog_title(String request_dialog_title) {
		this.request_dialog_title = request_dialog_title;
	}

	public void setRequest_friend_hint(String request_friend_hint) {
		this.request_friend_hint = request_friend_hint;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

}
