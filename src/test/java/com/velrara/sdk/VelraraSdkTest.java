/*
 * Starts the splash activities and the feedback call the way the game would, and checks what they
 * visibly do. LogoActivity is launched from the UnityPlayer's activity, and each splash shows a
 * picture and finishes only after its own delay. A sent message becomes the single user reply in
 * the default feedback conversation.
 */
package com.velrara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Splash screens and feedback, started as Unity starts them. */
@RunWith(RobolectricTestRunner.class)
public class VelraraSdkTest {

    /** Shows the activity's asset picture, then checks it finishes after its delay (not before). */
    private static void showsPictureThenFinishes(Class<? extends Activity> type, Intent intent, long delayMs) {
        Activity logo = Robolectric.buildActivity(type, intent).setup().get();
        // The picture is expected as the first child of the activity's content view.
        ImageView image = (ImageView) ((ViewGroup) logo.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(image.getDrawable());
        // The clock runs to 100 ms before the delay with the activity still open, then 200 ms
        // more, which ends 100 ms past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMs - 100));
        assertFalse(logo.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(logo.isFinishing());
    }

    @Test
    public void v5_logoScreensShowTheirPictureAndFinish() {
        Activity game = Robolectric.setupActivity(Activity.class);
        // Building a UnityPlayer on the game activity gives ShowLogo an activity to start from, so
        // the started intent is read from that activity's shadow.
        new UnityPlayer(game);
        LogoActivity.ShowLogo();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), started.getComponent().getClassName());
        showsPictureThenFinishes(LogoActivity.class, started, 3000);
        // CallLogoActivity is started directly, with a delay of 2500 ms instead of 3000.
        showsPictureThenFinishes(CallLogoActivity.class, new Intent(game, CallLogoActivity.class), 2500);
    }

    @Test
    public void v6_sendMessageAddsAndSyncsTheUserReply() {
        Activity game = Robolectric.setupActivity(Activity.class);
        UMengManager.SendMessage(game, "游戏卡顿");
        // A separate FeedbackAgent reads the conversation back, so the check sees what SendMessage
        // left in the default conversation.
        List<Reply> replies = new FeedbackAgent(game).getDefaultConversation().getReplyList();
        assertEquals(1, replies.size());
        assertEquals("游戏卡顿", replies.get(0).content);
        assertEquals(Reply.TYPE_USER_REPLY, replies.get(0).type);
    }
}
