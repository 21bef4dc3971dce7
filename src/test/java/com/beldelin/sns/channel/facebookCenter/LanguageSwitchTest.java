/*
 * Shows the float button, switches the platform location to German and reloads the language pack,
 * then checks that the menu is rebuilt on the next show and that an unknown location falls back to
 * English.
 */
package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login.FloatMenuItem;
import com.beldelin.sns.channel.facebookCenter.widget.float_view.FloatMenuItemEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** setLanguage loads the platform language's pack and clears the float menu; the next show fetches it again. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {

    @Test
    public void setLanguageLoadsThePackAndTheNextShowRefetchesTheMenu() throws Exception {
        Activity activity = SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter"));
        SnsTestSupport.showFloatButton(activity);
        // The location is set before setLanguage, which loads the pack that matches it.
        Beldelin.setLocation("de", "de");
        BeldelinSnsLanguageConfigs.setLanguage();
        assertEquals("Ausblenden", BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_TITLE));
        // An empty menu right after the switch shows the cached items were dropped, so titles in
        // the old language cannot linger.
        assertTrue(FloatMenuItemEnum.getInstance.getFloatMenu().isEmpty());

        SnsTestSupport.show(activity);
        List<FloatMenuItem> menu = FloatMenuItemEnum.getInstance.getFloatMenu();
        // After the switch, the first item's title stays "Share" while the sixth item, the hide
        // item, takes the German pack's title.
        assertEquals("Share", menu.get(0).getTitle());
        assertEquals("Ausblenden", menu.get(5).getTitle());

        // 未知语言使用英语
        Beldelin.setLocation("xx", "xx");
        BeldelinSnsLanguageConfigs.setLanguage();
        assertEquals("Hide", BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_TITLE));
    }
}
