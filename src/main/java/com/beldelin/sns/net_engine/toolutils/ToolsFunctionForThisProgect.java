/*
 * Builds the HTTP User-Agent in the form APP_NAME/SDK_VERSION (Linux; Android RELEASE; MODEL) from
 * the SDK constants and the Build fields.
 */
package com.beldelin.sns.net_engine.toolutils;

import android.os.Build;

import com.beldelin.sns.net_engine.global_data_cache.GlobalConstant;

/**
 * 本项目的公用工具方法
 */
public final class ToolsFunctionForThisProgect {

    private ToolsFunctionForThisProgect() {
    }

    /** http 请求的 User-Agent */
    public static String getUserAgent() {
        return GlobalConstant.APP_NAME + "/" + GlobalConstant.SDK_VERSION + " (Linux; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }
}
