/*
 * Runs the friend circle screen end to end against SnsServer. First, a screen closed while still
 * loading must stay empty. Then the Friends item opens a list of two friends, a drag at the bottom
 * fetches a third through more_url, and a gift to the first friend is logged with set_propslog,
 * disables its button and leaves a reused row enabled. Last, a server whose get_app_friends answer
 * has an empty objectid makes the gift fail with the error toast and no log call.
 */
package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelin.server.SnsServer;
import com.beldelin.sns.R;
import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbFriendCircleActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/** The friend circle screen from the float menu: friends, the next page by more_url, a gift; no object id refuses the gift. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {

    /**
     * Taps Friends, builds the activity the tap started, and waits until the list holds exactly
     * the expected number of friends, footers excluded.
     */
    private static ListView openFriends(int friends) throws Exception {
        SnsTestSupport.tapMenuItem("Friends");
        BeldelinFbFriendCircleActivity screen = Robolectric.buildActivity(BeldelinFbFriendCircleActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.beldelin_fb_friend_circle_listview);
        SnsTestSupport.idleUntil(() -> friends(list) == friends);
        return list;
    }

    /**
     * The adapter count includes footer rows, so they are subtracted: 3 items with 1 footer mean 2
     * friends.
     */
    private static int friends(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Builds the row for that position with no view to recycle, clicks its gift button and returns
     * the button for later checks.
     */
    private static Button giftButton(ListView list, int position) {
        Button gift = list.getAdapter().getView(position, null, list).findViewById(R.id.beldelin_fb_friend_circle_btn_present);
        gift.performClick();
        return gift;
    }

    @Test
    public void friendsPagedGiftLoggedAndNoObjectIdRefused() throws Exception {
        SnsTestSupport.showFloatButton(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter")));
        // 还在加载时离开界面: 请求取消, 不再改动界面
        ActivityController<BeldelinFbFriendCircleActivity> left = Robolectric.buildActivity(BeldelinFbFriendCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeldelinFbFriendCircleActivity.class)).create().start().resume();
        ListView leftList = left.get().findViewById(R.id.beldelin_fb_friend_circle_listview);
        // The activity is torn down right after resume, while its friends request may still be
        // running.
        left.pause().stop().destroy();
        // A real one-second wait gives the network threads time to finish before the main looper
        // runs their callbacks; the list must still be empty afterwards.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(0, friends(leftList));

        // The first page holds two friends.
        ListView list = openFriends(2);
        assertEquals("Send gifts to your friends",
                ((TextView) ((android.app.Activity) list.getContext()).findViewById(R.id.beldelin_fb_friend_circle_title_hint)).getText().toString());

        // 拖到底部: more_url 取下一页
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Down at y 300 and up at y 100 is an upward drag that reaches the end of the short list.
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 100, 0));
        // The third friend, Frank, comes from the next page and lands at position 2.
        SnsTestSupport.idleUntil(() -> friends(list) == 3);
        assertEquals("Frank", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.beldelin_fb_friend_circle_usernickname)).getText().toString());

        Button gift = giftButton(list, 0);
        // The disabled button marks the gift as done; only then are the logged parameters read.
        SnsTestSupport.idleUntil(() -> !gift.isEnabled());
        Map<String, String> log = SnsTestSupport.server.lastParams("set_propslog");
        assertEquals("12345", log.get("senderid"));
        // The receiver is the id of the friend at position 0.
        assertEquals("2001", log.get("receiverid"));
        // The action id sent for a gift is 1.
        assertEquals("1", log.get("actionid"));
        assertEquals("obj_gift", log.get("objectid"));
        // requestid only has to be non-empty, since its value comes from the Facebook request.
        assertFalse(log.get("requestid").isEmpty());
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.fB_REQUEST_SUCCESS_MSG), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.beldelin_fb_btn_disable, shadowOf(gift.getBackground()).getCreatedFromResId());
        // 这一行复用给还能送礼的好友: 按钮不再是送过的样子
        Button reused = list.getAdapter().getView(2, (View) gift.getParent(), list).findViewById(R.id.beldelin_fb_friend_circle_btn_present);
        // Passing the gifted row as the view to reuse for position 2 checks that the adapter
        // resets the enabled state and background instead of carrying them over.
        assertTrue(reused.isEnabled());
        assertEquals(R.drawable.beldelin_fb_selector_btn, shadowOf(reused.getBackground()).getCreatedFromResId());

        // 服务端未给 object id: 不发请求, 提示失败
        JSONObject answers = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/sns_server.json")), "UTF-8"));
        // Blanks objectid in a copy of the server's answers; the copy is written to a temp file
        // deleted on exit, and the original file stays unchanged.
        answers.getJSONObject("get_app_friends").put("objectid", "");
        File file = File.createTempFile("sns_server", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), answers.toString().getBytes("UTF-8"));
        SnsServer noObjectId = new SnsServer(file.getPath());
        // Started before the friend list is reopened, so the second openFriends loads from this
        // server.
        noObjectId.start();
        Button refused = giftButton(openFriends(2), 0);
        // Runs posted work so the toast is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.FB_REQUEST_ERROR_MSG), ShadowToast.getTextOfLatestToast());
        // The refused gift leaves its button enabled.
        assertTrue(refused.isEnabled());
        // null means no set_propslog request reached this server.
        assertNull(noObjectId.lastParams("set_propslog"));
        // Only this server is stopped; the shared one in SnsTestSupport keeps running.
        noObjectId.stop();
    }
}
