/*
 * Maps a request bean name to its strategy object; the lookup may throw.
 */
package com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces;

/**
 * 通过请求Bean的名字找到对应的处理策略
 */
public interface IRequestBeanAndStrategyMapping {
    Object getStrategyByRequestBeanName(String requestBeanName) throws Exception;
}
