/*
 * Its single method inspects the server's reply and returns an error bean when the reply is bad,
 * or null when it is good.
 */
package com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces;

import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

/**
 * 服务端返回的数据是否是正确的数据, 正确时返回null
 */
public interface IServerResponseDataValidityTest {
    BeldelinSNSErrorBean testServerRespondDataError(Object respondData);
}
