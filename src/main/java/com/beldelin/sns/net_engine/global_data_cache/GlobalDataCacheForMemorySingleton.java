/*
 * Holds the in-memory global state of the SDK, the Application and a CookieStore, in a
 * single-constant enum. setApplication must run before getApplication is used, since
 * GlobalDataCacheForNeedSaveToDisk builds its preferences from it. isFirstStartApp asks that disk
 * cache on every call instead of caching the answer.
 */
package com.beldelin.sns.net_engine.global_data_cache;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.sns.net_engine.toolutils.DebugLog;

import org.apache.http.client.CookieStore;

/**
 * 主要目的: 统一管理SDK所需全局的数据
 */
public enum GlobalDataCacheForMemorySingleton {
	getInstance;

	private CookieStore cookieStore;
	private Application application;

	/** 请勿删除 */
	public Application getApplication() {
		// Assertions only run when the VM enables them, so otherwise a null Application is
		// returned silently.
		assert application != null : "getApplication() 返回null, application还未初始化完成.";
		return application;
	}

	/** 请勿删除 */
	// ///////////发送和接收Cookie///////////////
	public CookieStore getCookieStore() {
		return cookieStore;
	}

	private boolean isFirstStartApp = false;

	public boolean isFirstStartApp() {
		Log.e(DebugLog.TAG, "IsFirstStartApp: "
				+ GlobalDataCacheForNeedSaveToDisk.readIsFirstStartApp());
		// An absent key reads back as "", which counts as a first start. Any stored non-empty
		// string counts as a later start.
		if (TextUtils.isEmpty(GlobalDataCacheForNeedSaveToDisk
				.readIsFirstStartApp())) {
			isFirstStartApp = true;
		} else {
			isFirstStartApp = false;
		}
		return isFirstStartApp;
	}

	public void setApplication(Application application) {
		// This guard only fires with assertions on; otherwise a second call simply replaces the
		// Application.
		assert this.application == null : "不能重复调用setApplication()方法";
		this.application = application;
	}

	/** 请勿删除 */
	public void setCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}
}
