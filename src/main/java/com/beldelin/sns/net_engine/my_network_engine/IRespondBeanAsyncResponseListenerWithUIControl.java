/*
 * Adds onBegin and onEnd hooks that bracket a request, alongside its success and failure results.
 */
package com.beldelin.sns.net_engine.my_network_engine;

/**
 * 带有UI控制(开始/结束加载提示)的业务Bean的异步回调
 */
public interface IRespondBeanAsyncResponseListenerWithUIControl<V> extends IRespondBeanAsyncResponseListener<V> {

    void onBegin();

    void onEnd();
}
