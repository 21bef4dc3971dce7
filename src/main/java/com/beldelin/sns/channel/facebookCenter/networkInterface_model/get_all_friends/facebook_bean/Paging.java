/*
 * Read-only holder for paging links and cursors; its values are set only through a constructor.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean;

public class Paging {
	private Cursors cursors;
	private String next;
	private String previous;

	/**
	 * The defaults are empty strings and a new Cursors, so callers need no null checks when a
	 * response has no paging section.
	 */
	public Paging() {
		this.next = "";
		this.previous = "";
		this.cursors = new Cursors();
	}
	
	public Paging(String next,String previous,Cursors cursors) {
		this.next = next;
		this.previous = previous;
		this.cursors = cursors;
	}

	public Cursors getCursors() {
		return cursors;
	}

	public String getNext() {
		return next;
	}

	public String getPrevious() {
		return previous;
	}
}
