/*
 * Pairs the single Facebook Center SDK command, showing the floating button, with its handle
 * strategy. Both sides are fully qualified class names, in the same kvMapping table the network
 * mapping uses.
 */
package com.beldelin.sns.channel.facebookCenter;

import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowHandleStrategy;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRequestBean;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.AbstractRequestBeanAndStrategyBeanMapping;

/**
 * Facebook Center 的 SDK 指令: 请求模型 -> 指令处理策略
 */
public final class SdkCommandRequestBeanAndStrategyMappingForFacebookCenter extends AbstractRequestBeanAndStrategyBeanMapping {

	/**
	 * Only the show command is registered; any other command bean has no strategy in this table.
	 */
	public SdkCommandRequestBeanAndStrategyMappingForFacebookCenter() {
		// 显示悬浮窗
		kvMapping.put(FacebookCenterShowRequestBean.class.getName(), FacebookCenterShowHandleStrategy.class.getName());
	}
}
