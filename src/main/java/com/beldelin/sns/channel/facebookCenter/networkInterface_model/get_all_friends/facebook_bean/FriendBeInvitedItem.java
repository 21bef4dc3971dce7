/*
 * Carries one invitable friend's id, name and picture as read-only values; the no-argument
 * constructor fills empty strings and a new Picture, so an instance built by it returns no null.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean;

/**
 * 可邀请的 Facebook 好友
 */
public class FriendBeInvitedItem {
	private String id;
	private String name;
	private Picture picture;

	public FriendBeInvitedItem() {
		this.id = "";
		this.name = "";
		this.picture = new Picture();
	}

	/**
	 * Stores the given values as they are, with no checks.
	 */
	public FriendBeInvitedItem(String id, String name, Picture picture) {
		this.id = id;
		this.name = name;
		this.picture = picture;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Picture getPicture() {
		return picture;
	}
}
