/*
 * Maps language codes to raw language-pack resource ids. Several codes share one pack, for example
 * "ko" and "kr" both give Korean, and "jp" and "ja" both give Japanese. Keys match exactly, so
 * "EN" or "zh-TW" is not found. Both lookups fall back to English on any miss. A null code also
 * misses, because the HashMap holds no null key.
 */
package com.beldelin.sns.channel.facebookCenter;

import com.beldelin.sns.R;

import java.util.HashMap;
import java.util.Map;

public class LanguageRepository {

	public static final int LANGUAGE_EN = R.raw.language_en; // 英语
	public static final int LANGUAGE_KR = R.raw.language_kr; // 韩语
	public static final int LANGUAGE_TH = R.raw.language_th; // 泰语
	public static final int LANGUAGE_VN = R.raw.language_vn; // 越南语
	public static final int LANGUAGE_TR = R.raw.language_tr; // 土耳其语
	public static final int LANGUAGE_TW = R.raw.language_tw; // 台湾语
	public static final int LANGUAGE_RU = R.raw.language_ru;// 俄罗斯
	public static final int LANGUAGE_CN = R.raw.language_cn;// 中文
	public static final int LANGUAGE_DE = R.raw.language_de;// 德国
	public static final int LANGUAGE_JA = R.raw.language_ja;// 日语
	public static final int LANGUAGE_FR = R.raw.language_fr;// 法语
	public static final int LANGUAGE_PT = R.raw.language_pt;//葡萄牙语
	public static final int LANGUAGE_IT = R.raw.language_it;//意大利语
	public static final int LANGUAGE_PL = R.raw.language_pl;//波兰语
	public static final int LANGUAGE_ES = R.raw.language_es;//西班牙语
	
	/**
	 * The default pack, reachable through the "none" key and used by LoctionEnum for unknown or
	 * debug locations.
	 */
	public static final int LANGUAGE_NONE = R.raw.language;//默认语言包

	/**
	 * Filled once in the static block below and only read afterwards.
	 */
	private static Map<String, Integer> languageLs           = new HashMap<String, Integer>();
	static {
		languageLs.put("cn", LANGUAGE_CN);
		languageLs.put("zh-cn", LANGUAGE_CN);
		languageLs.put("en", LANGUAGE_EN);
		languageLs.put("kr", LANGUAGE_KR);
		languageLs.put("ko", LANGUAGE_KR);
		languageLs.put("th", LANGUAGE_TH);
		languageLs.put("vn", LANGUAGE_VN);
		languageLs.put("vi", LANGUAGE_VN);
		languageLs.put("tr", LANGUAGE_TR);
		languageLs.put("tw", LANGUAGE_TW);
		languageLs.put("zh-tw", LANGUAGE_TW);
		languageLs.put("ru", LANGUAGE_RU);
		languageLs.put("de", LANGUAGE_DE);
		// The allstargames-* keys match the location strings of the same name, so those codes also
		// resolve here. There is no "allstargames-en" key, and that code falls back to English.
		languageLs.put("allstargames-de", LANGUAGE_DE);
		languageLs.put("fr", LANGUAGE_FR);
		languageLs.put("allstargames-fr", LANGUAGE_FR);
		languageLs.put("pt", LANGUAGE_PT);
		languageLs.put("it", LANGUAGE_IT);
		languageLs.put("allstargames-it", LANGUAGE_IT);
		languageLs.put("ja", LANGUAGE_JA);
		languageLs.put("jp", LANGUAGE_JA);
		languageLs.put("pl", LANGUAGE_PL);
		languageLs.put("es", LANGUAGE_ES);
		languageLs.put("none", LANGUAGE_NONE);
	}

	/**
	 * Normalizes a code: it returns the input if a pack exists for it, otherwise "en". For
	 * example, "vi" stays "vi" and "xx" becomes "en".
	 */
	public static String containLanguage(String language){
		boolean contain = languageLs.containsKey(language);
		return contain?language:"en";
	}

	/**
	 * Starts from English and replaces that only on a hit. For example, "zh-cn" gives LANGUAGE_CN
	 * and "es-mx" gives LANGUAGE_EN.
	 */
	public static int getLanguageIdByLanguage(String language){

		int languageId = LANGUAGE_EN;

		boolean contain = languageLs.containsKey(language);

		if(contain)
			languageId = languageLs.get(language);

		return languageId;
	}

}
