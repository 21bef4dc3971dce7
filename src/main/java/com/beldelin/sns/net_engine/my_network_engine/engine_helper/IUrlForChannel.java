/*
 * Supplies the channel server's base URL.
 */
package com.beldelin.sns.net_engine.my_network_engine.engine_helper;

/**
 * 渠道服务器的主地址
 */
public interface IUrlForChannel {
    String getMainUrl();
}
