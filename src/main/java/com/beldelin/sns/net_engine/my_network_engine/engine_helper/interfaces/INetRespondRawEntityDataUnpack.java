/*
 * Unpacks a raw response entity into data ready for parsing.
 */
package com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces;

/**
 * 返回的数据解包
 */
public interface INetRespondRawEntityDataUnpack {
    Object unpackNetRespondRawEntityData(Object entity);
}
