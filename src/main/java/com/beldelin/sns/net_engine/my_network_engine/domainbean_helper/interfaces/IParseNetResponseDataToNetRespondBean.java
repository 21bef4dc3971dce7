/*
 * Turns raw server response data into a typed response bean and may throw if parsing fails.
 */
package com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces;

/**
 * 将服务器返回的数据解析成响应Bean
 */
public interface IParseNetResponseDataToNetRespondBean<T> {
    T parseNetResponseDataToNetRespondBean(Object netResponseData) throws Exception;
}
