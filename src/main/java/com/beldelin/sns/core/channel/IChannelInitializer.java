/*
 * Declares how a channel SDK is initialized against the main activity, with the result reported
 * once through a listener as success or an SDK error bean.
 */
package com.beldelin.sns.core.channel;

import android.app.Activity;

import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

/**
 * 各个渠道SDK的初始化接口
 *
 */
public interface IChannelInitializer {

    /**
     * 初始化渠道SDK
     *
     * @param activity Android主Activity对象
     * @param listener 初始化结果回调
     */
    void initialize(Activity activity, OnInitializeListener listener);

    /**
     * 初始化结果回调
     */
    interface OnInitializeListener {
        void onSuccess();

        void onFailure(BeldelinSNSErrorBean bean);
    }
}
