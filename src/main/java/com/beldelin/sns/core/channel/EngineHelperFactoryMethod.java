/*
 * Chooses and holds the single channel engine helper for the process. The constructor fills the
 * inherited kvMapping with channel name to helper class name pairs taken from ChannelEnum.
 * initWithSNSChannel builds a throwaway instance so that table exists, then asks the inherited
 * getStrategyByRequestBeanName for the channel's name and casts the result to IEngineHelperForSdk.
 * It stores the helper in a static field. getEngineHelper returns null until initWithSNSChannel
 * has completed.
 */
package com.beldelin.sns.core.channel;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.AbstractRequestBeanAndStrategyBeanMapping;

/**
 * 渠道AbstractEngineHelperForSdk获取工厂方法<br>
 * 该工厂方法是通过反射机制获取的具体渠道命名空间类<br>
 *
 */
public final class EngineHelperFactoryMethod extends AbstractRequestBeanAndStrategyBeanMapping {

    // 日志输出TAG
    private static final String TAG = AbstractRequestBeanAndStrategyBeanMapping.class.getSimpleName();

    /**
     * Shared by every caller. It is written only inside the class-level lock in
     * initWithSNSChannel.
     */
    private static IEngineHelperForSdk engineHelper;

    // 必须将所有SNSChannel引擎类添加进 kvMapping,否则无法加载到对应的EngineHelper类对象
    public EngineHelperFactoryMethod() {
        // Only these five channels are registered; ggplus is not put into the table.
        kvMapping.put(ChannelEnum.kakao.getName(), ChannelEnum.kakao.getIngineHelperForSdkClassName());
        kvMapping.put(ChannelEnum.facebook.getName(), ChannelEnum.facebook.getIngineHelperForSdkClassName());
        kvMapping.put(ChannelEnum.facebookCenter.getName(), ChannelEnum.facebookCenter.getIngineHelperForSdkClassName());
        kvMapping.put(ChannelEnum.line.getName(), ChannelEnum.line.getIngineHelperForSdkClassName());
        kvMapping.put(ChannelEnum.KLCCN.getName(), ChannelEnum.KLCCN.getIngineHelperForSdkClassName());
    }

    public static IEngineHelperForSdk getEngineHelper() {
        return engineHelper;
    }

    /**
     * The class lock makes the check and the assignment one step, so two threads can't both
     * initialise. A second call throws IllegalStateException even when it names a different
     * channel. If the lookup throws or yields null, the field stays null and a later call may try
     * again.
     */
    public static void initWithSNSChannel(final ChannelEnum mChannelEnum) throws Exception {

        synchronized (EngineHelperFactoryMethod.class) {
            // 避免重复调用此方法
            if (engineHelper != null) {
                throw new IllegalStateException(TAG
                        + "--> 不能重复调用 initWithSNSChannel 方法进行初始化工作.");
            }

            // 初始化EngineHelperForSdk
            engineHelper = (IEngineHelperForSdk) new EngineHelperFactoryMethod()
                    .getStrategyByRequestBeanName(mChannelEnum.getName());

        }

    }

}
