/*
 * Builds a request URL by appending a bean's path to the channel's main URL.
 */
package com.beldelin.sns.channel.facebookCenter.engine_helper;

import com.beldelin.sns.core.channel.EngineHelperFactoryMethod;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.ISpliceFullUrlByDomainBeanSpecialPath;

/**
 *  Facebook Center 框架中实现的, 通过 DomainBean 的特定路径, 配合主地址, 拼装网络请求完整地址的接口的实现类
 */
public class SpliceFullUrlByDomainBeanSpecialPathForFacebookCenter implements ISpliceFullUrlByDomainBeanSpecialPath {
    @Override
    public String getFullUrlByDomainBeanSpecialPath(final String path) {
        // The result always ends in '&'; e.g. main URL A and path B give AB&.
        return EngineHelperFactoryMethod.getEngineHelper().getUrlForChannel().getMainUrl() + path + "&";
    }
}
