/*
 * Opens the message center from the float menu and drives a single ListView through a whole
 * session. The session covers a home-key bounce during the first load, the first page, the title
 * image request, the spread page, a gift receive, paging by more_url until the last page, a
 * receive that fails once the server stops, and the invite button. The list field is assigned once
 * the activity is visible, and every helper reads it, so the helpers work only after that point.
 * Each step's row counts and positions depend on the row removals and page loads of the steps
 * before it.
 */
package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelin.sns.R;
import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbFriendRequestAcitvity;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbMessageCenterActivity;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbOpterationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The message center from the float menu: its list, paging, receive/give, invite and spread items. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /**
     * The list field is shared by all helpers and is assigned after the activity has restarted and
     * become visible.
     */
    private ListView list;

    /** Idles the main looper (the net engine answers from its threads) until the list has count rows, or the time is up. */
    private void idleForRows(int count) throws InterruptedException {
        // Runs at most 1500 rounds, each giving 20 ms of looper time and 10 ms of real sleep,
        // about 15 s of real waiting. This lets network threads answer and their callbacks run on
        // the main looper. Footer views are not counted as rows.
        for (int i = 0; i < 1500 && list.getAdapter().getCount() - list.getFooterViewsCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // An extra 100 ms of looper time lets pending posts run after the count is reached. If the
        // loop timed out instead, the assert reports the actual count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(count, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    private View row(int position) {
        // getChildAt takes an index among the visible children, so the adapter position is shifted
        // by the first visible position. A row scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private Button button(int position, int id) {
        return (Button) row(position).findViewById(id);
    }

    /** Drags the list upwards, as a user pulls for more at its end. */
    private void dragUp() {
        // All three events share one timestamp; moving from y 300 to y 100 makes a 200 px upward
        // drag.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listPagesReceivesInvitesOpensSpreadAndToastsFailure() throws Exception {
        SnsTestSupport.showFloatButton(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter")));
        SnsTestSupport.tapMenuItem("Messages");
        // 第一页还在加载时离开 (home 键) 再回来: 列表照样加载出来
        ActivityController<BeldelinFbMessageCenterActivity> controller = Robolectric.buildActivity(BeldelinFbMessageCenterActivity.class, nextStarted())
                .create().start().resume().pause().stop();
        // The half-second real sleep while stopped gives the first page request time to answer on
        // its thread before the activity restarts.
        Thread.sleep(500);
        BeldelinFbMessageCenterActivity screen = controller.restart().start().resume().visible().get();
        list = (ListView) screen.findViewById(R.id.beldelin_fb_message_listview);
        // 第一页: 隐藏的 spread 消息 (isshow 0) 不显示
        idleForRows(3);
        // The title view shows the string with its line breaks replaced by spaces.
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.MESSAGE_CENTER_TITLE).replace("\n", " "),
                ((TextView) screen.findViewById(R.id.beldelin_fb_title_content)).getText().toString());
        assertEquals("Gifts from your friends", ((TextView) screen.findViewById(R.id.beldelin_fb_message_center_hint)).getText().toString());
        assertEquals("Alice sent you a gift", ((TextView) row(0).findViewById(R.id.beldelin_fb_message_content)).getText().toString());
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.RECEVICE_BUTTON), button(0, R.id.beldelin_fb_message_btn).getText().toString());
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.GIVE_BUTTON), button(1, R.id.beldelin_fb_message_btn).getText().toString());
        // Of the three rows, only row 0 shows the invite button.
        assertEquals(View.VISIBLE, button(0, R.id.inviteFriends_Button).getVisibility());
        assertEquals(View.GONE, button(1, R.id.inviteFriends_Button).getVisibility());
        assertEquals(View.GONE, button(2, R.id.inviteFriends_Button).getVisibility());
        // 标题图片经 ImageLoader 与 MyImageDownloader 向服务器请求
        for (int i = 0; i < 1500 && SnsTestSupport.server.lastParams("msg_logo") == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(SnsTestSupport.server.lastParams("msg_logo"));

        // spread 消息打开运营页面 (默认竖屏)
        button(2, R.id.beldelin_fb_message_btn).performClick();
        Intent spread = nextStarted();
        // The spread row passes the server's spread address in the "url" extra.
        assertEquals(SnsTestSupport.server.getMainUrl() + "spread", spread.getStringExtra("url"));
        BeldelinFbOpterationActivity operation = Robolectric.buildActivity(BeldelinFbOpterationActivity.class, spread).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, operation.getRequestedOrientation());

        // 领取: get_game_props 后移除该条, 提示服务器的信息
        button(0, R.id.beldelin_fb_message_btn).performClick();
        // Receiving removes row 0, so the count drops from 3 to 2 and the later rows move up one
        // position.
        idleForRows(2);
        Map<String, String> props = SnsTestSupport.server.lastParams("get_game_props");
        // The request carries the request id, type, receiver and action of the received row.
        assertEquals("req1", props.get("requestid"));
        assertEquals("g1", props.get("type"));
        assertEquals("1001", props.get("receiverid"));
        assertEquals("1", props.get("actionid"));
        assertEquals("Gift received", ShadowToast.getTextOfLatestToast());

        // 拖到底部加载 more_url 的下一页; 最后一页 (more_url 为空) 关闭刷新
        dragUp();
        // The next page adds one row to the two that remain, giving 3; row 2 is the new message.
        idleForRows(3);
        assertEquals("Carol sent you a gift", ((TextView) row(2).findViewById(R.id.beldelin_fb_message_content)).getText().toString());
        // Having no footer after the last page is the sign that loading more has been turned off.
        assertEquals(0, list.getFooterViewsCount());
        Map<String, String> lastPage = SnsTestSupport.server.lastParams("get_msg_list_2");
        dragUp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // assertSame compares the recorded map by identity, so it proves the second drag sent no
        // new get_msg_list_2 request.
        assertSame(lastPage, SnsTestSupport.server.lastParams("get_msg_list_2"));

        // 领取失败 (服务器不可达) 提示 RECEVICE_FAILD, 消息保留
        SnsTestSupport.server.stop();
        button(0, R.id.beldelin_fb_message_btn).performClick();
        for (int i = 0; i < 1500 && !BeldelinSnsLanguageConfigs.getString(StringEnum.RECEVICE_FAILD).equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.RECEVICE_FAILD), ShadowToast.getTextOfLatestToast());
        // getCount includes footers here, but there are none after the last page, so 3 means no
        // row was removed.
        assertEquals(3, list.getAdapter().getCount());

        // 邀请按钮打开邀请好友界面
        button(2, R.id.inviteFriends_Button).performClick();
        assertEquals(BeldelinFbFriendRequestAcitvity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the invite screen also finishes the message center.
        assertTrue(screen.isFinishing());
    }
}
