/*
 * Supplies parameters added to every request; building them may throw.
 */
package com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces;

import java.util.Map;

/**
 * 每个网络请求都要带上的公有参数
 */
public interface IDomainBeanRequestPublicParams {
    Map<String, String> getPublicParameter() throws Exception;
}
