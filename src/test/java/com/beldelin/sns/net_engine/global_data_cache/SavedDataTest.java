/*
 * Checks the values GlobalDataCacheForNeedSaveToDisk saves in SharedPreferences. Writing the
 * first-start version turns isFirstStartApp false, the last kuid and the token pair read back as
 * written, and an empty access token clears both tokens. The SDK is initialised first, and the
 * first isFirstStartApp assertion depends on nothing having written that key in this test's fresh
 * Robolectric application.
 */
package com.beldelin.sns.net_engine.global_data_cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldelin.sns.SnsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved first-start flag, last kuid and token pair; isFirstStartApp follows the flag. */
@RunWith(RobolectricTestRunner.class)
public class SavedDataTest {

    @Test
    public void savedDataIsWrittenReadBackAndClearedByAnEmptyToken() throws Exception {
        SnsTestSupport.initSdk(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter")));
        assertTrue(GlobalDataCacheForMemorySingleton.getInstance.isFirstStartApp());
        GlobalDataCacheForNeedSaveToDisk.writeIsFirstStartApp("1.0");
        assertFalse(GlobalDataCacheForMemorySingleton.getInstance.isFirstStartApp());

        GlobalDataCacheForNeedSaveToDisk.writeLastKKuid("kuid-7");
        GlobalDataCacheForNeedSaveToDisk.writeAccessTokenAndRefreshToken("at", "rt");
        // Opens the preferences file named GlobalConstant.APP_NAME directly, to check the stored
        // key name and value and not only the reader method.
        SharedPreferences disk = RuntimeEnvironment.getApplication().getSharedPreferences(GlobalConstant.APP_NAME, Context.MODE_PRIVATE);
        assertEquals("1.0", disk.getString("IsFirstStartApp", ""));
        assertEquals("kuid-7", GlobalDataCacheForNeedSaveToDisk.readLastKKuid());
        assertEquals("at", GlobalDataCacheForNeedSaveToDisk.readKakaoAccessToken());
        assertEquals("rt", GlobalDataCacheForNeedSaveToDisk.readKakaoRefreshToken());

        // Only the access token is empty, yet both reads are expected to return null.
        GlobalDataCacheForNeedSaveToDisk.writeAccessTokenAndRefreshToken("", "rt");
        assertNull(GlobalDataCacheForNeedSaveToDisk.readKakaoAccessToken());
        assertNull(GlobalDataCacheForNeedSaveToDisk.readKakaoRefreshToken());
    }
}
