/*
 * Base for one asynchronous SDK operation that turns request bean K into response V. The caller
 * hands in the request bean, the Future, a main-looper Handler and a listener through the setters
 * before the subclass's run executes. The subclass reports its outcome through onSdkSuccess or
 * onSdkFailure. Both post to the main thread, skip the result callback when the Future was
 * cancelled, close any UI listener with onEnd, and then drop every reference. After that the
 * object needs its setters called again before reuse.
 */
package com.beldelin.sns.core.channel;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.sns.core.sdk_log_collection.SdkLogCollectionSingleton;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListenerWithUIControl;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorCodeEnum;
import com.beldelin.sns.net_engine.toolutils.DebugLog;

import java.util.concurrent.Future;

/**
 * 共用Strategy抽象类<br>
 *
 */
public abstract class PublisherHandleStrategy<K, V> implements Runnable {
    private String TAG = getClass().getSimpleName();

    // 网络请求参数Bean
    protected K requestBean;

    // 网络请求Future
    protected Future<V> future;

    // 操作主线程Looper的Handler对象
    protected Handler handlerInMainLooper;

    // 操作对象V的响应监听器
    private IRespondBeanAsyncResponseListener<V> domainBeanAsyncHttpResponseListener;

    // 释放引用,防止内存泄漏
    private void releaseReferenceLooper() {
        // Runs at the end of each posted callback on the main thread. It nulls all four
        // collaborators, so a second onSdkSuccess or onSdkFailure on the same object has no
        // handler to post to.
        this.requestBean = null;
        this.future = null;
        this.domainBeanAsyncHttpResponseListener = null;
        this.handlerInMainLooper = null;
    }

    /**
     * 打印日志信息
     *
     * @param tag       TAG
     * @param logInfo   日志信息
     * @param debugInfo 调试信息
     */
    protected void logDebugMsg(String tag, String logInfo, String debugInfo) {
        // Each part is skipped when it is null or empty. logInfo always goes to Log.e, while
        // debugInfo goes through DebugLog.
        if (!TextUtils.isEmpty(logInfo)) {
            Log.e(tag, " ----------------- " + logInfo + " ----------------- ");
        }

        if (!TextUtils.isEmpty(debugInfo)) {
            // 打印日志信息
            DebugLog.e(tag, " ================= " + debugInfo + " ================= ");
        }
    }

    /**
     * SDK相关操作失败回调
     *
     * @param tag
     * @param errorBean BeldelinSNS异常封装对象
     */
    public void onSdkFailure(final String tag, final BeldelinSNSErrorBean errorBean) {
        // handlerInMainLooper must be set, because the listener is invoked on the main thread. The
        // failure is sent to the log collector even when no listener is attached.
        handlerInMainLooper.post(
                // 处理handler消息
                new Runnable() {
                    @Override
                    public void run() {
                        SdkLogCollectionSingleton.getInstance.recordLog(tag, "onSdkFailure", errorBean.getMsg());

                        if (domainBeanAsyncHttpResponseListener != null) {
                            // future must be set whenever a listener is. A cancelled Future
                            // suppresses onFailure, but onEnd below still runs, so a loading
                            // dialog is always closed.
                            if (!future.isCancelled()) {
                                // 回调失败函数
                                domainBeanAsyncHttpResponseListener
                                        .onFailure(errorBean);
                            }

                            if (domainBeanAsyncHttpResponseListener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {
                                // 结束加载动画框或提示框
                                ((IRespondBeanAsyncResponseListenerWithUIControl) domainBeanAsyncHttpResponseListener)
                                        .onEnd();
                            }
                        }

                        // 释放引用，防止内存泄漏
                        releaseReferenceLooper();

                    }
                });
    }

    /**
     * Wraps any exception as a client error whose message is the exception's localized message,
     * then follows the errorBean path.
     */
    public void onSdkFailure(final String tag, final Exception e) {

        BeldelinSNSErrorBean errorBean = new BeldelinSNSErrorBean(
                BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(),
                e.getLocalizedMessage());

        onSdkFailure(tag, errorBean);
    }

    /**
     * SDK相关操作成功回调
     *
     * @param respondBean BeldelinSNS操作响应对象V
     */
    public void onSdkSuccess(final V respondBean) {

        // Runs on the calling thread before posting. respondBean must be non-null, because
        // getClass and toString are called on it. Beans that don't implement IRespondDataTransform
        // log a fixed placeholder instead of JSON.
        String jsonInfo = (respondBean instanceof IRespondDataTransform) ? ((IRespondDataTransform) respondBean)
                .toJSON().toString() : "无JSON数据体";
        DebugLog.e(
                TAG,
                " ============ " + "响应模型"
                        + respondBean.getClass().getSimpleName()
                        + " ============ " + "\n"
                        + respondBean.toString()
                        + "\n ============ " + "JSON数据体" + " ============ "
                        + "\n" + jsonInfo);


        handlerInMainLooper.post(
                // 处理handler消息
                new Runnable() {
                    @Override
                    public void run() {
                        if (domainBeanAsyncHttpResponseListener != null) {
                            // Future已取消时不回调成功函数
                            if (!future.isCancelled()) {
                                // 回调成功函数
                                try {
                                    // A ClassCastException here usually means the listener's type
                                    // argument doesn't match the actual response. It is reported
                                    // as a client error rather than crashing the main thread.
                                    domainBeanAsyncHttpResponseListener
                                            .onSuccess(respondBean);
                                } catch (ClassCastException e) {
                                    BeldelinSNSErrorBean errorBean = new BeldelinSNSErrorBean(
                                            BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Client_RespondBeanClassCastEception
                                                    .getCode(),
                                            BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Client_RespondBeanClassCastEception
                                                    .getMessage()
                                    );

                                    // The return leaves onEnd and the reference release to the
                                    // failure callback this posts. Running them here would null
                                    // the handler before the failure's Runnable runs.
                                    onSdkFailure("", errorBean);
                                    return;
                                }
                            }

                            // 处理UI相关操作
                            if (domainBeanAsyncHttpResponseListener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {
                                // 结束加载动画框或提示框
                                ((IRespondBeanAsyncResponseListenerWithUIControl) domainBeanAsyncHttpResponseListener)
                                        .onEnd();
                            }
                        }

                        // 释放引用，防止内存泄漏
                        releaseReferenceLooper();

                    }
                });
    }

    /**
     * 设置网络请求响应回调
     *
     * @param domainBeanAsyncHttpResponseListener
     */
    public void setDomainBeanAsyncHttpResponseListener(
            IRespondBeanAsyncResponseListener<V> domainBeanAsyncHttpResponseListener) {
        // Set this before the subclass runs. With a null listener, results are dropped, but
        // references are still released.
        this.domainBeanAsyncHttpResponseListener = domainBeanAsyncHttpResponseListener;
    }

    /**
     * 设置网络请求Future
     *
     * @param future
     */
    public void setFuture(Future<V> future) {
        this.future = future;
    }

    /**
     * 设置网络请求主线程Handler
     *
     * @param handlerInMainLooper
     */
    public void setHandlerInMainLooper(Handler handlerInMainLooper) {
        this.handlerInMainLooper = handlerInMainLooper;
    }

    /**
     * 设置网络请求参数对象
     *
     * @param requestBean
     */
    public void setNetRequestBean(K requestBean) {
        this.requestBean = requestBean;
    }
}
