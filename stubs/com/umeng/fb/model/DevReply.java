// Stand-in for the Umeng feedback SDK's com.umeng.fb.model.DevReply (not available here): a developer's reply.
package com.umeng.fb.model;

public class DevReply extends Reply {
	public DevReply(String content) {
		super(content, TYPE_DEV_REPLY);
	}
}
