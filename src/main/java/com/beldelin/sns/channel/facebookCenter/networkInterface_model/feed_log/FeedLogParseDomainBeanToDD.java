/*
 * Checks a feed-log request bean and turns it into a parameter map with one entry.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log;

import android.text.TextUtils;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

/**领域业务Bean转换为键-值字典
 */
public final class FeedLogParseDomainBeanToDD implements IParseNetRequestBeanToDataDictionary {

    @Override
    public Map<String, String> parseNetRequestBeanToDataDictionary(Object netRequestDomainBean)
    {
        // Null and any object that is not a FeedLogNetRequestBean are rejected with
        // IllegalArgumentException before the cast, so the cast below cannot fail.
        if(netRequestDomainBean == null) throw new IllegalArgumentException("netRequestDomainBean is null!");
        if(!(netRequestDomainBean instanceof FeedLogNetRequestBean))  throw new IllegalArgumentException("传入的业务Bean的类型不符 !");

        String requestId = ((FeedLogNetRequestBean)netRequestDomainBean).getPostId();
        // TextUtils.isEmpty treats both null and "" as missing, so a bean without a post id fails
        // here and no empty parameter is sent.
        if(TextUtils.isEmpty(requestId)) throw new IllegalArgumentException("必要的字段不完整 !");

        // The post id is the only entry and is stored under the key "requestid". Each call returns
        // a new HashMap.
        Map<String, String> params = new HashMap<String, String>();
/**------------------------------必选参数-------------------------------*/
        params.put("requestid", requestId);

        return params;
    }

}
