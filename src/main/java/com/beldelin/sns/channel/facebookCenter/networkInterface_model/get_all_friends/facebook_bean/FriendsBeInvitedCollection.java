/*
 * One page of invitable Facebook friends: the friend items together with the paging data that
 * points to the next page.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean;

import java.util.List;

/**
 * 一页可邀请的 Facebook 好友及分页信息
 */
public class FriendsBeInvitedCollection {
	/**
	 * The list is kept as passed in, so the caller and this object share the same list.
	 */
	private List<FriendBeInvitedItem> data;
	private Paging paging;

	public FriendsBeInvitedCollection(List<FriendBeInvitedItem> data, Paging paging) {
		this.data = data;
		this.paging = paging;
	}

	public List<FriendBeInvitedItem> getData() {
		return data;
	}

	public Paging getPaging() {
		return paging;
	}
}
