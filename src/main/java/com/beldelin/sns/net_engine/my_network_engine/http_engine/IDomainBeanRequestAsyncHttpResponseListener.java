/*
 * An engine-level callback for domain-bean requests. Each call carries a check that lets the
 * receiver ask whether the request was cancelled.
 */
package com.beldelin.sns.net_engine.my_network_engine.http_engine;

/**
 * http引擎层对 DomainBean 请求的回调
 */
public interface IDomainBeanRequestAsyncHttpResponseListener {

    void onSuccess(INetRequestIsCancelled netRequestIsCancelled, Object netRespondPackagedRawEntityData);

    void onFailure(INetRequestIsCancelled netRequestIsCancelled, int statusCode, Throwable error);
}
