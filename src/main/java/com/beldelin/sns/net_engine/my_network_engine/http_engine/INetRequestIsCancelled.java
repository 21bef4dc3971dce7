/*
 * Lets callbacks ask whether their request has been cancelled.
 */
package com.beldelin.sns.net_engine.my_network_engine.http_engine;

/**
 * 网络请求是否已经被取消
 */
public interface INetRequestIsCancelled {
    boolean isCancelled();
}
