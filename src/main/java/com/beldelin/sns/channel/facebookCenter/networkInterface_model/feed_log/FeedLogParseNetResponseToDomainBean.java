/*
 * Builds the response bean for the feed-log call.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetResponseDataToNetRespondBean;

/**返回结果转换为领域Bean
 * 
 *
 */
public final class FeedLogParseNetResponseToDomainBean implements IParseNetResponseDataToNetRespondBean<FeedLogNetRespondBean> {

    @Override
    public FeedLogNetRespondBean parseNetResponseDataToNetRespondBean(Object result) throws Exception
    {
        // The result argument is not read; each call returns a new, default-constructed
        // FeedLogNetRespondBean.
        return new FeedLogNetRespondBean();
    }
}
