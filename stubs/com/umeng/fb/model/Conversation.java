// Stand-in for the Umeng feedback SDK's com.umeng.fb.model.Conversation (not available here): keeps the user's replies;
// sync sends the ones not sent yet and hands them to the listener (the stand-in service has no developer replies).
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<Reply> replyList = new ArrayList<Reply>();
	private int sentCount = 0;

	public interface SyncListener {
		void onSendUserReply(List<Reply> replies);

		void onReceiveDevReply(List<DevReply> replies);
	}

	public synchronized void addUserReply(String content) {
		replyList.add(new Reply(content, Reply.TYPE_USER_REPLY));
	}

	public synchronized List<Reply> getReplyList() {
		return new ArrayList<Reply>(replyList);
	}

	public void sync(SyncListener listener) {
		List<Reply> sent;
		synchronized (this) {
			sent = new ArrayList<Reply>(replyList.subList(sentCount, replyList.size()));
			sentCount = replyList.size();
		}
		listener.onSendUserReply(sent);
		listener.onReceiveDevReply(new ArrayList<DevReply>());
	}
}
