/*
 * Collects SDK diagnostic events while debug mode is on. recordLog prints the event through
 * DebugLog, builds a BeldelinSNSLogBean from the current SDK parameters and app state, and posts
 * it as form parameters on the shared AsyncHttpClient. The response is ignored, so recordLog
 * returns at once whether or not delivery succeeds.
 */
package com.beldelin.sns.core.sdk_log_collection;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.core.channel.SdkParams;
import com.beldelin.sns.net_engine.global_data_cache.GlobalDataCacheForMemorySingleton;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.HttpEngineFactoryMethodSingleton;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.toolutils.DebugLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public enum SdkLogCollectionSingleton {

    getInstance;

    /**
     * getSdkParams can be null before initialisation, in which case product, server and partner
     * stay null. Once parameters exist, their channel must be non-null for getName. The
     * Application must already be cached for the package name.
     */
    private BeldelinSNSLogBean createErrorLogBean(String tag, String method, String msg) {
        BeldelinSNSLogBean logBean = new BeldelinSNSLogBean();
        SdkParams sdkParams = BeldelinSNS.getInstance.getSdkParams();
        // 初始化之前(尚无SDK参数)也可能记录日志
        if (sdkParams != null) {
            logBean.setProductId(sdkParams.getProductId());
            logBean.setServerId(sdkParams.getServerID());
            // 合作商渠道(SNS渠道)与游戏接入的分享渠道
            logBean.setPartner(sdkParams.getSnsChannelEnum().getName());
        }
        logBean.setChannel(BeldelinSNS.getInstance.getShareChannel());
        logBean.setPackageName(GlobalDataCacheForMemorySingleton.getInstance.getApplication().getPackageName());
        logBean.setLocation(Beldelin.getLocation());
        logBean.setTag(tag);
        logBean.setMethod(method);
        logBean.setMessage(msg);
        return logBean;
    }

    /**
     * Logs only the bean's message text, so msg must be non-null.
     */
    public void recordLog(String tag, String method, BeldelinSNSErrorBean msg) {
        recordLog(tag, method, msg.getMsg());
    }

    /**
     * 调试模式下记录SDK相关的log信息并提交到服务器上
     *
     * @param tag
     * @param method
     * @param msg
     */
    public void recordLog(String tag, String method, String msg) {
        // Outside debug mode, nothing is printed or sent.
        if (BeldelinSNS.getInstance.isDebugModel()) {
            DebugLog.e(tag, tag + "--->" + method + " : " + msg);

            RequestParams requestParams = new RequestParams(createErrorLogBean(tag, method, msg).toMap());

            AsyncHttpClient mAsyncHttpClient = HttpEngineFactoryMethodSingleton.getInstance.getSharedAsyncHttpClient();

            // The URL comes from the beldelin.sns.logUrl system property, or the default when
            // unset. Both handlers are empty, so network failures are silently dropped.
            mAsyncHttpClient.post(System.getProperty("beldelin.sns.logUrl", "http://sdklog.example/?act=log.save&type=pub"), requestParams, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                }
            });
        }
    }

}
