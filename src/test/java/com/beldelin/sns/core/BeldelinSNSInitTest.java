/*
 * Checks SDK initialization in a fixed order. A manifest with no channel, and a channel that has
 * no engine, both fail and leave the SDK uninitialized. The facebookCenter channel then succeeds
 * with its product id, its share channel and the German pack picked from the platform location,
 * and a second init fails. As the asserts read it, initSdk returns null on success and non-null on
 * refusal.
 */
package com.beldelin.sns.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.BeldelinSnsLanguageConfigs;
import com.beldelin.sns.channel.facebookCenter.StringEnum;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** The SDK's initialization. The SDK keeps its state for the JVM, so the cases run in order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BeldelinSNSInitTest {

    @Test
    public void a_manifestWithoutChannelFails() throws Exception {
        assertNotNull(SnsTestSupport.initSdk(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData(null))));
        // A failed init leaves hasInited false, so case c still starts uninitialized.
        assertEquals(false, BeldelinSNS.getInstance.hasInited());
    }

    @Test
    public void b_channelWithoutEngineFails() throws Exception {
        assertNotNull(SnsTestSupport.initSdk(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("kakao"))));
        assertEquals(false, BeldelinSNS.getInstance.hasInited());
    }

    @Test
    public void c_initSucceedsWithThePlatformLanguage() throws Exception {
        // The location is set before init, which uses it to pick the language pack.
        Beldelin.setLocation("de", "de");
        assertNull(SnsTestSupport.initSdk(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter"))));
        assertEquals(true, BeldelinSNS.getInstance.hasInited());
        assertEquals("1001", BeldelinSNS.getInstance.getSdkParams().getProductId());
        assertEquals("facebook", BeldelinSNS.getInstance.getShareChannel());
        assertEquals(GERMAN_HIDE_TITLE, BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_TITLE));
    }

    @Test
    public void d_secondInitFails() throws Exception {
        // This runs after case c, so the SDK is already initialized and the non-null result is the
        // refusal.
        assertNotNull(SnsTestSupport.initSdk(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter"))));
    }

    /**
     * This is the German hide-button title expected after init with the "de" location.
     */
    private static final String GERMAN_HIDE_TITLE = "Ausblenden";
}
