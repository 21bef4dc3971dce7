/*
 * A do-nothing request handle: cancel has no effect and idle always reports true, so callers can
 * skip null checks on returned handles.
 */
package com.beldelin.sns.net_engine.my_network_engine;

/**
 * 空的网络请求控制类, 防止方法的返回值为空, 造成空指针异常.
 */
public class NetRequestHandleNilObject implements INetRequestHandle {

    @Override
    public void cancel() {
    }

    @Override
    public boolean idle() {
        return true;
    }
}
