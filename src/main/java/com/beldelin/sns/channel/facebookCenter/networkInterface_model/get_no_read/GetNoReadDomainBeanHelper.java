/*
 * Binds the unread-count interface to its two parsing strategies and its path, so the network
 * engine can turn a GetNoReadNetRequestBean into request parameters and the server's reply into a
 * response bean.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_no_read;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.IDomainBeanHelper;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

/**获取未读消息数的领域Bean助手
 */
public final class GetNoReadDomainBeanHelper implements IDomainBeanHelper {

    /**
     * Returns a new strategy on each call; that strategy rejects any bean other than a
     * GetNoReadNetRequestBean.
     */
    @Override
    public IParseNetRequestBeanToDataDictionary getParseNetRequestBeanToDDStrategyObject()
    {
        return new GetNoReadParseDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean getParseNetResponseDataToNetRespondBeanStrategyObject()
    {
        return new GetNoReadParseNetResponseToDomainBean();
    }

    /**
     * The path is fixed and ignores the bean passed in.
     */
    @Override
    public String getSpecialPath(Object netRequestDomainBean)
    {
        return "get_no_read";
    }
}
