/*
 * Wraps a friend's picture data; the no-arg constructor creates a default PictureData, so getData
 * is not null through that path.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean;

public class Picture {
	private PictureData data;

	public Picture() {
		this.data = new PictureData();
	}

	public Picture(PictureData data) {
		this.data = data;
	}

	public PictureData getData() {
		return data;
	}
}
