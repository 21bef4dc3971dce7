package com.beldelin.sns.net_engine.my_network_engine.engine_helper;

import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IDomainBeanRequestPublicParams;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.INetRequestParamsPackage;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.INetRespondRawEntityDataUnpack;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IRequestBeanAndStrategyMapping;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IServerResponseDataValidityTest;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.ISpliceFullUrlByDomainBeanSpecialPath;

/**
 * 网络引擎的助手, 由外界传入, 用于确定网络请求和解析的过程
 */
public interface IEngineHelper {

    /** 公有参数 */
    IDomainBeanRequestPublicParams getDomainBeanRequestPublicParamsFunction();

    /** 请求参数的封装 */
    INetRequestParamsPackage getNetRequestParamsPackageFunction();

    /** 返回数据的解包 */
    INetRespondRawEntityDataUnpack getNetRespondEntityDataUnpackFunction();

    /** 网络请求Bean与业务Bean助手的映射 */
    IRequestBeanAndStrategyMapping getNetWorkRequestBeanAndStrategyMapping();

    /** 服务器返回数据的合法性检测 */
    IServerResponseDataValidityTest getServerRespondDataTestFunction();

    /** 完整url的拼接 */
    ISpliceFullUrlByDomainBeanSpecialPath getSpliceFullUrlByDomainBeanSpecialPathFunction();
}
