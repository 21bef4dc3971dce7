/*
 * Adapts a Future to the request handle interface: cancel interrupts the running task, and idle
 * reports whether the future has finished.
 */
package com.beldelin.sns.core.channel;

import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;

import java.util.concurrent.Future;

/**
 * SDK指令请求的控制类, 用于取消请求
 *
 */
public class SDKRequestHandleOfFuture implements INetRequestHandle {

    private final Future<?> future;

    public SDKRequestHandleOfFuture(Future<?> future) {
        this.future = future;
    }

    @Override
    public void cancel() {
        // The argument true lets a thread already running the task be interrupted.
        future.cancel(true);
    }

    @Override
    public boolean idle() {
        // isDone is also true after cancel, so a cancelled request counts as idle.
        return future.isDone();
    }
}
