/*
 * Generic over the response bean type V, so each request delivers its own parsed bean on success
 * or an SDK error bean on failure.
 */
package com.beldelin.sns.net_engine.my_network_engine;

import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

/**
 * 业务Bean的异步回调(在主线程执行)
 */
public interface IRespondBeanAsyncResponseListener<V> {

    void onSuccess(V respondBean);

    void onFailure(BeldelinSNSErrorBean error);
}
