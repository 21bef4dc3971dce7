/*
 * Holds a before and after paging position pair; the no-argument constructor sets both to empty
 * strings, so its getters return no null.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean;

public class Cursors {
	private String before;
	private String after;

	public Cursors() {
		this.before = "";
		this.after = "";
	}

	public Cursors(String before, String after) {
		this.before = before;
		this.after = after;
	}

	public String getAfter() {
		return after;
	}

	public String getBefore() {
		return before;
	}
}
