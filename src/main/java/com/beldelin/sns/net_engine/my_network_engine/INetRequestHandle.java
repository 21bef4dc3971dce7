package com.beldelin.sns.net_engine.my_network_engine;

/**
 * 网络请求的控制类, 用于取消请求
 */
public interface INetRequestHandle {

    /** 取消请求 */
    void cancel();

    /** 请求是否已经结束(完成或者被取消) */
    boolean idle();
}
