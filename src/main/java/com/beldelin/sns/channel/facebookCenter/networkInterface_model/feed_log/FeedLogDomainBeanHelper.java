/*
 * Bundles the pieces for the feed_log call: a strategy that turns a FeedLogNetRequestBean into
 * request parameters, a strategy that turns the response into a FeedLogNetRespondBean, and a fixed
 * path segment.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.IDomainBeanHelper;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

/**日志功能的领域Bean助手
 *
 */
public final class FeedLogDomainBeanHelper implements IDomainBeanHelper {

    /**
     * Each call creates a new strategy instance, so no state is shared between requests.
     */
    @Override
    public IParseNetRequestBeanToDataDictionary getParseNetRequestBeanToDDStrategyObject()
    {
        return new FeedLogParseDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean getParseNetResponseDataToNetRespondBeanStrategyObject()
    {
        return new FeedLogParseNetResponseToDomainBean();
    }

    @Override
    public String getSpecialPath(Object netRequestDomainBean)
    {
        // The argument is ignored, and every request gets the same path.
        return "feed_log";
    }
}
