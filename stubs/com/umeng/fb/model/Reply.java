// Stand-in for the Umeng feedback SDK's com.umeng.fb.model.Reply (not available here): one reply of a feedback conversation.
package com.umeng.fb.model;

public class Reply {
	public static final String TYPE_USER_REPLY = "user_reply";
	public static final String TYPE_DEV_REPLY = "dev_reply";

	public final String content;
	public final String type;

	public Reply(String content, String type) {
		this.content = content;
		this.type = type;
	}
}
