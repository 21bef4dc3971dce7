package com.beldelin.sns.core.channel;

import android.os.Bundle;

import com.beldelin.sns.net_engine.my_network_engine.engine_helper.IEngineHelper;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.IUrlForChannel;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IRequestBeanAndStrategyMapping;

/**
 * 各个渠道提供给SDK的引擎助手
 *
 */
public interface IEngineHelperForSdk extends IEngineHelper {

    /** 渠道的初始化类 */
    IChannelInitializer getIChannelInitializer();

    /** SDK指令的请求模型与处理策略的映射 */
    IRequestBeanAndStrategyMapping getSdkCommandRequestBeanAndStrategyMapping();

    /** 解析 AndroidManifest.xml 中的配置, 得到SDK必要参数 */
    SdkParams getSdkParams(Bundle extras) throws Exception;

    /** 渠道的服务器地址 */
    IUrlForChannel getUrlForChannel();
}
