package com.beldelin.sns.net_engine.my_network_engine;

/**
 * 拥有 "自定义的 url" (翻页地址) 的请求Bean
 */
public interface IMoreUrlNetRequestBean {
    String getMoreUrl();
}
