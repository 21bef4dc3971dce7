/*
 * Supplies the network engine with the Facebook-center versions of its pluggable pieces. These are
 * parameter building, response unpacking and validity checks, URL splicing, the channel
 * initializer, URLs and SDK params. The two request-to-strategy mappings are created once per
 * helper and returned on every call, so callers share them. Every other getter builds a new object
 * on each call, so nothing is shared between calls. getSdkParams can throw, because building
 * FacebookCenterSdkParams from the extras bundle may fail.
 */
package com.beldelin.sns.channel.facebookCenter;

import android.os.Bundle;

import com.beldelin.sns.channel.facebookCenter.engine_helper.DomainBeanRequestPublicParameterForFacebookCenter;
import com.beldelin.sns.channel.facebookCenter.engine_helper.NetRequestParamsPackageForFacebookCenter;
import com.beldelin.sns.channel.facebookCenter.engine_helper.NetRespondEntityDataUnpackForFacebookCenter;
import com.beldelin.sns.channel.facebookCenter.engine_helper.ServerRespondDataTestForFacebookCenter;
import com.beldelin.sns.channel.facebookCenter.engine_helper.SpliceFullUrlByDomainBeanSpecialPathForFacebookCenter;
import com.beldelin.sns.core.channel.IChannelInitializer;
import com.beldelin.sns.core.channel.IEngineHelperForSdk;
import com.beldelin.sns.core.channel.SdkParams;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.IUrlForChannel;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IDomainBeanRequestPublicParams;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.INetRequestParamsPackage;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.INetRespondRawEntityDataUnpack;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IRequestBeanAndStrategyMapping;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IServerResponseDataValidityTest;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.ISpliceFullUrlByDomainBeanSpecialPath;

public class EngineHelperForFacebookCenter implements IEngineHelperForSdk {

    /**
     * Built with the helper and returned by getSdkCommandRequestBeanAndStrategyMapping. Each call
     * sees the same instance.
     */
    private final SdkCommandRequestBeanAndStrategyMappingForFacebookCenter  publicStrategyMapping  = new SdkCommandRequestBeanAndStrategyMappingForFacebookCenter();
    /**
     * Built with the helper and returned by getNetWorkRequestBeanAndStrategyMapping. Each call
     * sees the same instance.
     */
    private final NetWorkRequestBeanAndStrategyMappingForFacebookCenter     privateStrategyMapping = new NetWorkRequestBeanAndStrategyMappingForFacebookCenter();

    @Override
    public IDomainBeanRequestPublicParams getDomainBeanRequestPublicParamsFunction() {
        // A new instance on every call, so no state carries over between requests through this
        // object.
        return new DomainBeanRequestPublicParameterForFacebookCenter();
    }

    @Override
    public IChannelInitializer getIChannelInitializer() {
        // The returned initializer loads the language packs when the engine initializes the
        // channel.
        return new FacebookCenterChannelInitializer();
    }

    @Override
    public INetRequestParamsPackage getNetRequestParamsPackageFunction() {
        return new NetRequestParamsPackageForFacebookCenter();
    }

    @Override
    public INetRespondRawEntityDataUnpack getNetRespondEntityDataUnpackFunction() {
        return new NetRespondEntityDataUnpackForFacebookCenter();
    }

    @Override
    public IRequestBeanAndStrategyMapping getNetWorkRequestBeanAndStrategyMapping() {
        return privateStrategyMapping;
    }

    @Override
    public IRequestBeanAndStrategyMapping getSdkCommandRequestBeanAndStrategyMapping() {
        return publicStrategyMapping;
    }

    @Override
    public SdkParams getSdkParams(Bundle extras) throws Exception {
        // Builds the params object that BeldelinProxyStubImpl4facebookCenter later casts to
        // FacebookCenterSdkParams when storing the Facebook id. Exceptions from the constructor
        // reach the caller.
        return new FacebookCenterSdkParams(extras);
    }

    @Override
    public IServerResponseDataValidityTest getServerRespondDataTestFunction() {
        return new ServerRespondDataTestForFacebookCenter();
    }

    @Override
    public ISpliceFullUrlByDomainBeanSpecialPath getSpliceFullUrlByDomainBeanSpecialPathFunction() {
        // A new splicer is built per call, so it holds no state between URL builds.
        return new SpliceFullUrlByDomainBeanSpecialPathForFacebookCenter();
    }

    @Override
    public IUrlForChannel getUrlForChannel() {
        // The returned object decides the server base URL for this channel.
        return new UrlForFacebookCenter();
    }
}
