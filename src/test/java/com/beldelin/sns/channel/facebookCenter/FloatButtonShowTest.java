package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldelin.server.SnsServer;
import com.beldelin.sns.R;
import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.widget.float_view.FloatMenuItemEnum;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRespondBean;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;


/** Show the float button. */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonShowTest {

    @Test
    public void showNeedsAServerIdThenAddsTheServerMenuAndTheUnreadIcon() throws Exception {
        Activity activity = SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter"));
        SnsTestSupport.initSdk(activity);
        // No server id has been set yet, so show fails and no window is added.
        BeldelinSNSErrorBean error = (BeldelinSNSErrorBean) SnsTestSupport.show(activity);
        assertEquals(FacebookCenterErrorCodeEnum.SHOW_FLOAT_BUTTON_ERROR.getCode(), error.getCode());
        assertEquals(null, SnsTestSupport.floatView());

        // 服务器的菜单里没有消息中心: 有未读消息时只换浮动按钮的图标
        JSONObject answers = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/sns_server.json")), "UTF-8"));
        // Index 3 of ext_buttons in the answers file is the message center entry.
        answers.getJSONObject("user_login").getJSONArray("ext_buttons").remove(3);
        File file = File.createTempFile("sns_server", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), answers.toString().getBytes("UTF-8"));
        SnsServer noMessageCenter = new SnsServer(file.getPath());
        noMessageCenter.start();
        SnsTestSupport.showFloatButton(activity);
        SnsTestSupport.idleUntil(() -> R.drawable.beldelin_fb_float_new_message
                == shadowOf(SnsTestSupport.floatView().findViewById(R.id.beldelin_fb_float_present_button).getBackground()).getCreatedFromResId());
        noMessageCenter.stop();
        // Points the SDK's main URL back at the shared server for the rest of the test.
        System.setProperty("beldelin.sns.mainUrl", SnsTestSupport.server.getMainUrl());
        // Drops the menu built from the earlier answer, so the next show builds it afresh.
        FloatMenuItemEnum.getInstance.clearFloatMenu();

        assertTrue(SnsTestSupport.showFloatButton(activity) instanceof FacebookCenterShowRespondBean);
        // user_login carries the server id that showFloatButton set.
        assertEquals("s1", SnsTestSupport.server.lastParams("user_login").get("serverid"));
        // five buttons from user_login, then the hide item
        ViewGroup menu = (ViewGroup) SnsTestSupport.floatView().findViewById(R.id.beldelin_fb_float_menu_layout);
        assertEquals(6, menu.getChildCount());
        assertEquals(BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_TITLE),
                ((TextView) ((ViewGroup) menu.getChildAt(5)).getChildAt(1)).getText().toString());

        // get_no_read answers 2 unread messages
        SnsTestSupport.idleUntil(() -> R.drawable.beldelin_fb_float_new_message
                == shadowOf(SnsTestSupport.floatView().findViewById(R.id.beldelin_fb_float_present_button).getBackground()).getCreatedFromResId());
    }
}
