/*
 * Drives the share item. Tapping it waits for the feed request to start the share screen, and that
 * screen starts a Facebook share for result carrying title, description, image and link extras.
 * RESULT_OK gives the success toast and posts feed_log, and RESULT_CANCELED gives the error toast.
 * A screen started with incomplete extras toasts the error, starts nothing and finishes. tapShare
 * runs twice on the same float button, so the menu has to keep working after the first share.
 */
package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The share item fetches the feed, the share screen shares it through Facebook and uploads feed_log. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    // 点击分享项, 等待 get_feed_info 后打开的分享界面
    private static ShadowActivity tapShare() throws Exception {
        SnsTestSupport.tapMenuItem("Share");
        // A lambda cannot assign a local variable, so the intent is kept in a one-slot array. The
        // wait stops at the first non-null intent, because getNextStartedActivity removes each
        // intent it returns.
        final Intent[] started = new Intent[1];
        SnsTestSupport.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // setup() creates the share screen, which has already started the share for result when
        // the caller inspects it.
        return shadowOf(Robolectric.buildActivity(BeldelinFbShareActivity.class, started[0]).setup().get());
    }

    private static void idleUntilToast(String text) throws Exception {
        SnsTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareItemSharesTheFeedAndLogsIt() throws Exception {
        SnsTestSupport.showFloatButton(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter")));
        ShadowActivity screen = tapShare();
        // The four extras carry the feed: title, description, image address and link.
        Intent share = screen.getNextStartedActivityForResult().intent;
        assertEquals("My game", share.getStringExtra("share_title"));
        assertEquals("I am playing My game, join me!", share.getStringExtra("share_description"));
        assertEquals(SnsTestSupport.server.getMainUrl() + "feed_picture", share.getStringExtra("share_image"));
        assertEquals(SnsTestSupport.server.getMainUrl() + "feed_link", share.getStringExtra("share_link"));
        // Returning RESULT_OK as the share's result takes the success path.
        screen.receiveResult(share, Activity.RESULT_OK, null);
        idleUntilToast(BeldelinSnsLanguageConfigs.getString(StringEnum.fB_SHARE_SUCCESS_MSG));
        // requestid is read from the most recent feed_log request the server recorded.
        assertEquals("123", SnsTestSupport.server.lastParams("feed_log").get("requestid"));

        // 分享失败 (-1)
        screen = tapShare();
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idleUntilToast(BeldelinSnsLanguageConfigs.getString(StringEnum.FB_SHARE_ERROR_MSG));

        // 缺少分享字段: 提示错误, 不分享
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // These extras are not enough to share, so the screen must refuse before it starts
        // anything.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), BeldelinFbShareActivity.class)
                .putExtra("feedName", "n").putExtra("feedCaption", "c").putExtra("feedDescription", "d").putExtra("feedLink", "l");
        BeldelinFbShareActivity incomplete = Robolectric.buildActivity(BeldelinFbShareActivity.class, missing).setup().get();
        // Null means no activity was started for a result.
        assertNull(shadowOf(incomplete).getNextStartedActivityForResult());
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.FB_SHARE_ERROR_MSG), ShadowToast.getTextOfLatestToast());
        assertTrue(incomplete.isFinishing());
    }
}
