/*
 * Picture details of one friend: whether it is a silhouette, and its URL.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean;

public class PictureData {
	private boolean is_silhouette;
	private String url;

	/**
	 * The defaults are "not a silhouette" and an empty URL, not null.
	 */
	public PictureData() {
		this.is_silhouette = false;
		this.url = "";
	}

	public PictureData(boolean is_silhouette, String url) {
		this.is_silhouette = is_silhouette;
		this.url = url;
	}

	public boolean isIs_silhouette() {
		return is_silhouette;
	}

	public String getUrl() {
		return url;
	}
}
