package com.beldelin.sns.net_engine.my_network_engine.domainbean_helper;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 业务Bean助手: 一个网络接口的请求参数解析, 响应数据解析和特定路径
 */
public interface IDomainBeanHelper {

    /** 将请求Bean解析成请求参数字典的策略 */
    IParseNetRequestBeanToDataDictionary getParseNetRequestBeanToDDStrategyObject();

    /** 将服务器返回的数据解析成响应Bean的策略 */
    IParseNetResponseDataToNetRespondBean getParseNetResponseDataToNetRespondBeanStrategyObject();

    /** 网络接口的特定路径 */
    String getSpecialPath(Object netRequestBean);
}
