/*
 * Holds the feed content returned by the feed-info request: name, picture, caption, description
 * and link strings. The parser creates it through the constructor, and since there are no setters
 * the values stay as passed.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_feed_info;

import java.io.Serializable;

/**
 * 获取App的上一条Feed内容的返回数据结构
 * 
 */
public final class GetFeedInfoNetRespondBean implements Serializable {
	private static final long serialVersionUID = -6734036350546342446L;

	private String beldelin_fb_feed_name;

	private String beldelin_fb_feed_picture;

	private String beldelin_fb_feed_caption;

	private String beldelin_fb_feed_description;

	private String beldelin_fb_feed_link;

	/**
	 * The parser passes an empty string for any key the response lacks, so fields built there are
	 * never null.
	 */
	public GetFeedInfoNetRespondBean(String beldelin_fb_feed_name, String beldelin_fb_feed_picture,
			String beldelin_fb_feed_caption, String beldelin_fb_feed_description, String beldelin_fb_feed_link) {

		this.beldelin_fb_feed_name = beldelin_fb_feed_name;
		this.beldelin_fb_feed_picture = beldelin_fb_feed_picture;
		this.beldelin_fb_feed_caption = beldelin_fb_feed_caption;
		this.beldelin_fb_feed_description = beldelin_fb_feed_description;
		this.beldelin_fb_feed_link = beldelin_fb_feed_link;

	}

	public String getBeldelin_fb_feed_caption() {
		return beldelin_fb_feed_caption;
	}

	public String getBeldelin_fb_feed_description() {
		return beldelin_fb_feed_description;
	}

	public String getBeldelin_fb_feed_link() {
		return beldelin_fb_feed_link;
	}

	public String getBeldelin_fb_feed_name() {
		return beldelin_fb_feed_name;
	}

	public String getBeldelin_fb_feed_picture() {
		return beldelin_fb_feed_picture;
	}

}
