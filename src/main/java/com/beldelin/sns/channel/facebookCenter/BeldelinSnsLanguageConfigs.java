/*
 * Holds the current language pack as one static Properties object that every getString call reads.
 * initLanguage picks a raw resource through LoctionEnum from a location string. setLanguage picks
 * one through LanguageRepository from Beldelin.getLang() and then clears the float menu list. Both
 * routes go through loadLanguageData, so whichever runs last decides the strings. Until a pack
 * loads, every lookup returns an empty string.
 */
package com.beldelin.sns.channel.facebookCenter;

import android.annotation.SuppressLint;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.channel.facebookCenter.widget.float_view.FloatMenuItemEnum;
import com.beldelin.sns.net_engine.global_data_cache.GlobalDataCacheForMemorySingleton;
import com.beldelin.sns.net_engine.toolutils.DebugLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class BeldelinSnsLanguageConfigs {

    private static final String        TAG             = BeldelinSnsLanguageConfigs.class.getSimpleName();
    private static Properties          stringProperties;
    public static final List<String>   allStarGamesLocation      = Arrays.asList("allstargames-en","allstargames-de","allstargames-fr","allstargames-it");

    public static String getString(StringEnum key) {
        // The key is the enum constant's name. A missing key and an unloaded pack both give "".
        return (stringProperties != null ? stringProperties.getProperty(key.name(), "") : "");
    }

    /**
     * Is true once any pack has loaded, even if that pack had no entries.
     */
    public static boolean hasInit(){
        return (null != stringProperties);
    }
    
    @SuppressLint("NewApi")
	public static void initLanguage(String location) throws Exception {
        /*
         * 初始化
         */

        DebugLog.e(TAG, "======================== 开始加载语言包 ========================");
        DebugLog.e(TAG, "\t传入的location为: " + location);

        // An unknown location falls back to LANGUAGE_NONE, the default pack, rather than failing.
        int languageId = LoctionEnum.getLanguageIdByLocation(location);

        loadLanguageData(languageId);
        DebugLog.e(TAG, "======================== 语言包加载结束 ========================");
    }

    /**
     * Loading errors, such as a bad resource id or a read failure, propagate to the caller as
     * exceptions.
     */
    private static void loadLanguageData(int languageFileId) throws Exception {
        /*
         * 加载指定的多语言文件
         */

        InputStream is = GlobalDataCacheForMemorySingleton.getInstance.getApplication().getResources().openRawResource(languageFileId);// 加载语言包

        // Decoding as UTF-8 through a Reader keeps non-Latin text intact. Properties.load on a raw
        // InputStream would read ISO-8859-1.
        InputStreamReader inputstreamreader = new InputStreamReader(is, "utf-8");
        BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
        // A fresh Properties replaces the old one, so keys from a previous pack do not linger.
        stringProperties = new Properties();
        stringProperties.load(bufferedreader);

        is.close();
        inputstreamreader.close();
        bufferedreader.close();
    }

    public static void setLanguage() throws Exception {
        /*
         * 重置多语言文件
         */
    	String language = Beldelin.getLang();
    	// A language code missing from LanguageRepository loads the English pack.
    	int languageId = LanguageRepository.getLanguageIdByLanguage(language);
    	loadLanguageData(languageId);
    	// Runs only after the new pack has loaded. If loading throws, the menu list is left as it
    	// was.
    	FloatMenuItemEnum.getInstance.clearFloatMenu();  // 清空悬浮窗列表
    }
}
