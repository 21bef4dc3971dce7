/*
 * Submits one line of user feedback through the Umeng feedback SDK on the activity's UI thread.
 * The two-argument SendMessage creates a FeedbackAgent, adds the text as a user reply to the
 * default conversation and syncs it. Both sync callbacks leave their lists unused, so the caller
 * gets no result and no error.
 */
package com.velrara.sdk;

import android.app.Activity;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

public class UMengManager {
    
    /** 投诉与建议 sdk：发送一条用户反馈 */
     
    public static void SendMessage (final Activity act , final String message){
        
 
        // runOnUiThread runs the block at once if called on the UI thread; otherwise it queues the
        // block there, and SendMessage returns before the reply is sent.
        act.runOnUiThread(new Runnable() {
            public void run() {
                    FeedbackAgent agent = new FeedbackAgent(act);
                    Conversation defaultConversation = agent.getDefaultConversation();
                    defaultConversation.addUserReply(message);
                    // The sync carries the reply just added; the empty callbacks mean any replies
                    // it returns are dropped.
                    defaultConversation.sync(new Conversation.SyncListener() {
                        @Override
                        public void onSendUserReply(List<Reply> replies) {
                        }

                        @Override
                        public void onReceiveDevReply(List<DevReply> devReplies) {
                        }
                    });
    
            }
    
        });
    }

    
    public static void SendMessage (final Activity act){
        act.runOnUiThread(new Runnable() {
            public void run() {
            }
    
        });

    }
}
