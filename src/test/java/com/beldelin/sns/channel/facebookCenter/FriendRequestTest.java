/*
 * Drives the invite screen under Robolectric. Forty invitable friends are seeded into the Facebook
 * SDK double, and the float menu's Invite item opens the screen. The test then walks the screen
 * through a lifecycle bounce while the first page loads, a send with nothing chosen, a drag that
 * loads the second page, a selection capped at 30, and the send that posts set_propslog. Every
 * step works on the same ListView and footer, so the order matters: positions 25 and above exist
 * only after the drag has loaded the second page. The last assertion runs the response parser on
 * its own.
 */
package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelin.platform.android.facebook.BeldelinFbSdk;
import com.beldelin.sns.R;
import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbFriendRequestAcitvity;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean.FriendBeInvitedItem;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean.FriendsBeInvitedParseNetResponseToDomainBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/** The invite screen from the float menu: get_all_friends, Facebook's invitable friends paged, at most 30 chosen, the request logged. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    /**
     * Counts only friend rows. The adapter count includes the footer views added to the list, so
     * they are subtracted; for example, 26 adapter rows with one footer give 25 friends.
     */
    private static int friends(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Builds a fresh row view through the adapter instead of taking a visible child, so rows
     * scrolled off screen can still be tapped. It returns the checkbox so the caller can see
     * whether the click was accepted.
     */
    private static CheckBox tapFriend(ListView list, int position) {
        CheckBox select = list.getAdapter().getView(position, null, list).findViewById(R.id.beldelin_fb_select);
        select.performClick();
        return select;
    }

    @Test
    public void invitableFriendsPagedThirtyChosenAtMostAndTheRequestLogged() throws Exception {
        // Ids run f0 to f39 and every picture url is empty. With 25 rows on the first page, the
        // other 15 must come from the next page, giving 25 + 15 = 40.
        JSONArray invitable = new JSONArray();
        for (int i = 0; i < 40; i++) {
            invitable.put(new JSONObject().put("id", "f" + i).put("name", "Friend " + i)
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", ""))));
        }
        // The friends are seeded before the menu opens, so the screen's first request already sees
        // them.
        BeldelinFbSdk.setInvitableFriends(invitable);
        SnsTestSupport.showFloatButton(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter")));
        SnsTestSupport.tapMenuItem("Invite");
        // get_all_friends 还在加载时离开 (home 键) 再回来: 提示照样加载出来
        BeldelinFbFriendRequestAcitvity screen = Robolectric.buildActivity(BeldelinFbFriendRequestAcitvity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume().pause().stop().restart().start().resume().visible().get();
        ListView list = screen.findViewById(R.id.beldelin_fb_friends_content_Layout);
        TextView hint = screen.findViewById(R.id.beldelin_fb_friend_request_hint_msg);
        // Both conditions are awaited together because either one may be met first; waiting for
        // only one of them could race.
        SnsTestSupport.idleUntil(() -> friends(list) == 25 && hint.getText().length() > 0);
        assertEquals("Invite friends to get rewards", hint.getText().toString());
        ViewGroup bottom = screen.findViewById(R.id.beldelin_fb_friend_circle_footer);
        // The footer's second child, at index 1, is the button clicked to send below.
        assertEquals(2, ((ViewGroup) bottom.getChildAt(0)).getChildCount());

        // 未选好友就发送
        bottom.getChildAt(1).performClick();
        // Sending with no friend chosen only shows this toast.
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.SELECT_FRIENDS_MSG), ShadowToast.getTextOfLatestToast());

        // 拖到底部: 按 after 游标取下一页
        list.setSelection(24);
        // Lets the list lay out at position 24, the last first-page row, so the drag below happens
        // at the list's end.
        ShadowLooper.idleMainLooper();
        // Down at y 300 and up at y 100 form a 200 px upward drag with no move event between them.
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 100, 0));
        SnsTestSupport.idleUntil(() -> friends(list) == 40);
        // Position 25 holds f25, which is the first row of the second page. This shows that no
        // first-page row was repeated in front of it.
        assertEquals("f25", ((FriendBeInvitedItem) list.getAdapter().getItem(25)).getId());

        HashSet<String> chosen = new HashSet<String>();
        // Taps exactly 30 rows, positions 0 to 29, which span both pages. The set records the ids
        // the log must contain.
        for (int i = 0; i < 30; i++) {
            tapFriend(list, i);
            chosen.add("f" + i);
        }
        // The 31st tap is refused: its box stays unchecked and INVITE_FRIENDS_MESSAGE is toasted.
        assertFalse(tapFriend(list, 30).isChecked());
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.INVITE_FRIENDS_MESSAGE), ShadowToast.getTextOfLatestToast());

        bottom.getChildAt(1).performClick();
        // The log request is posted off the test thread, so the test waits until the server has
        // recorded it before reading its parameters.
        SnsTestSupport.idleUntil(() -> SnsTestSupport.server.lastParams("set_propslog") != null);
        Map<String, String> log = SnsTestSupport.server.lastParams("set_propslog");
        assertEquals("12345", log.get("senderid"));
        // receiverid is a comma-joined list. Comparing it as a set ignores order, but a missing or
        // extra id still fails.
        assertEquals(chosen, new HashSet<String>(Arrays.asList(log.get("receiverid").split(","))));
        assertEquals("3", log.get("actionid"));
        assertEquals("obj_invite", log.get("objectid"));
        assertFalse(log.get("requestid").isEmpty());
        // The success toast is awaited separately, since it may appear after the log has been
        // recorded.
        SnsTestSupport.idleUntil(() -> BeldelinSnsLanguageConfigs.getString(StringEnum.REQUEST_SEND_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));

        // Facebook 的回答里没有 data: 没有好友, 不出错
        assertEquals(0, new FriendsBeInvitedParseNetResponseToDomainBean().parseNetResponseDataToNetRespondBean(new JSONObject("{}")).getData().size());
    }
}
