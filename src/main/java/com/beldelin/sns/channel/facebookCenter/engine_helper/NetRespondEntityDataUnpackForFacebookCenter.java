/*
 * Turns a raw response body into a UTF-8 string for later parsing.
 */
package com.beldelin.sns.channel.facebookCenter.engine_helper;

import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.INetRespondRawEntityDataUnpack;
import com.beldelin.sns.net_engine.toolutils.DebugLog;

import java.io.UnsupportedEncodingException;

/**
 *  Facebook Center 框架中实现的, 返回的数据解包转换的实现类
 */
public final class NetRespondEntityDataUnpackForFacebookCenter implements INetRespondRawEntityDataUnpack {
    private final String TAG = getClass().getSimpleName();
    @Override
    public Object unpackNetRespondRawEntityData(Object entity) {
        // The entity must be a byte[]; any other type throws ClassCastException.
        byte[] rst = (byte[]) entity;
        String resultJsonString = null;

        /**数据转换*/
        try {
            // UTF-8 is always supported in Java, so the catch should not run; if it did, null
            // would be returned.
            resultJsonString = new String(rst,"utf-8");
        } catch (UnsupportedEncodingException ex) {
            DebugLog.e(TAG, "解包 NetRespondRawEntityData 失败!");
        }
        return resultJsonString;
    }
}
