// Stand-in for the Umeng feedback SDK's com.umeng.fb.FeedbackAgent (not available here): gives the app's default feedback conversation,
// which the feedback service keeps for the whole process.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private static final Conversation defaultConversation = new Conversation();

	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return defaultConversation;
	}
}
