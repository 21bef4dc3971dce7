/*
 * Lists every supported location string with its server host and its language pack. It offers two
 * lookups by location string. Both scan all constants without stopping, so a later constant with
 * the same string would win; every string listed here is distinct. Misses return a fallback rather
 * than throwing. The host lookup gives "" and logs the bad value, and the language lookup gives
 * the default pack.
 */
package com.beldelin.sns.channel.facebookCenter;

import static com.beldelin.sns.channel.facebookCenter.LanguageRepository.*;

import android.text.TextUtils;

import com.beldelin.sns.net_engine.toolutils.DebugLog;

public enum LoctionEnum {

	debug("debug","host01-test.example", LANGUAGE_NONE),
	tw("tw","host02.example",LANGUAGE_TW),
	jp("jp","host03.example",LANGUAGE_JA), 
	kr("kr", "host04.example", LANGUAGE_KR), 
	th("th", "host05.example", LANGUAGE_TH), 
	/**
	 * The same country can differ by suffix. "th" gives the Thai pack, while "th-en" gives the
	 * English pack.
	 */
	th_en("th-en", "host06.example", LANGUAGE_EN),
	vn("vn", "host07.example", LANGUAGE_VN), 
	vn2("vn2", "host07.example", LANGUAGE_VN),
	en("en", "host06.example", LANGUAGE_EN),
	fr("fr", "host06.example", LANGUAGE_FR),
	de("de", "host06.example", LANGUAGE_DE),
	it("it", "host06.example", LANGUAGE_IT),
	tr("tr", "host08.example", LANGUAGE_TR),
	allstargames_en("allstargames-en", "host06.example", LANGUAGE_EN),
	eu_en("eu-en", "host06.example", LANGUAGE_EN),
	id_en("id-en", "host09.example", LANGUAGE_EN),
	allstargames_fr("allstargames-fr", "host06.example", LANGUAGE_FR),
	allstargames_de("allstargames-de", "host06.example", LANGUAGE_DE),
	allstargames_it("allstargames-it", "host06.example", LANGUAGE_IT),
	pt("pt", "host06.example", LANGUAGE_PT),
	es("es", "host06.example", LANGUAGE_ES),
	pl("pl", "host06.example", LANGUAGE_PL),
	/**
	 * Unlike "debug", which uses the default pack, "world-debug" loads the Taiwanese pack.
	 */
	world_debug("world-debug", "host10-test.example", LANGUAGE_TW),
	world_tw("world-tw", "host10.example", LANGUAGE_TW),
	world_kr("world-kr", "host11.example", LANGUAGE_KR),
	world_jp("world-jp", "host12.example", LANGUAGE_JA),
	world_ru("world-ru", "host13.example", LANGUAGE_RU), 
	world_eu("world-eu", "host14.example", LANGUAGE_EN), 
	world_sgp("world-sgp", "host15.example", LANGUAGE_EN),
	world_br("world-br", "host16.example", LANGUAGE_PT),	
	world_us("world-us","host17.example",LANGUAGE_EN);
	;
	
	private String loaction;
	private String host;
	private int languageId;

	private LoctionEnum(String loaction, String host, int languageId) {
		this.loaction = loaction;
		this.host = host;
		this.languageId = languageId;

	}

	/**
	 * A null or unknown location matches nothing and returns "", after logging a message asking to
	 * check the location value.
	 */
	public static String getHostByLocation(String location) {
		String host = "";

		LoctionEnum[] loctionArr = LoctionEnum.values();

		for (LoctionEnum loction : loctionArr) {
			if (loction.loaction.equals(location)) {
				host = loction.host;
			}
		}
		if (TextUtils.isEmpty(host)) {
			DebugLog.e(DebugLog.TAG, ">>>>>>>>>>>>>> host为空,  location:  " + location + "  请排查该值是否正确  <<<<<<<<<<<<<<");
		} else {
			DebugLog.e(DebugLog.TAG, "域名地址: " + host);
		}

		return host;
	}

	/**
	 * Returns LANGUAGE_NONE when nothing matches. BeldelinSnsLanguageConfigs.initLanguage then
	 * loads the default pack.
	 */
	public static int getLanguageIdByLocation(String location) {
		int languageId = LANGUAGE_NONE;

		LoctionEnum[] loctionArr = LoctionEnum.values();

		for (LoctionEnum temp_location : loctionArr) {
			if (temp_location.loaction.equals(location)) {
				languageId = temp_location.languageId;
			}
		}
		return languageId;
	}
}
