/*
 * Prepares the channel by loading language data and then reports to the listener. It loads by
 * location first and by language second. The second load replaces the first, so the language
 * setting decides the final strings. Any exception from either step becomes a failure with code
 * -1. onSuccess runs only when both steps succeed.
 */
package com.beldelin.sns.channel.facebookCenter;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.core.channel.IChannelInitializer;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.toolutils.DebugLog;

public class FacebookCenterChannelInitializer implements IChannelInitializer {

    @Override
    public void initialize(Activity activity, IChannelInitializer.OnInitializeListener listener) {

        try {
            /*
             * 初始化多语言相关数据
             */

            BeldelinSnsLanguageConfigs.initLanguage(Beldelin.getLocation());

            // Overwrites the location-based pack and clears the float menu list. If this throws,
            // the first pack stays loaded but the listener still gets a failure.
            BeldelinSnsLanguageConfigs.setLanguage();

            listener.onSuccess();

        } catch (Exception e) {

            // The exception message can be null, and the null then becomes the error message as it
            // is.
            String errorCause = e != null ? e.getMessage() : "未知";

            DebugLog.e(DebugLog.TAG, "语言包加载异常,原因 -----------------------------> ");
            DebugLog.e(DebugLog.TAG, errorCause);

            BeldelinSNSErrorBean error = new BeldelinSNSErrorBean();
            error.setCode(-1);
            error.setMsg(errorCause);

            listener.onFailure(error);
        }
    }
}
