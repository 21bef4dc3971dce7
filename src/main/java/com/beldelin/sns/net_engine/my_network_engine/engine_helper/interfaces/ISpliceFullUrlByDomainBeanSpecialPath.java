package com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces;

/**
 * 通过 DomainBean 的特定路径, 配合主地址, 拼装网络请求完整地址
 */
public interface ISpliceFullUrlByDomainBeanSpecialPath {
    String getFullUrlByDomainBeanSpecialPath(String path);
}
