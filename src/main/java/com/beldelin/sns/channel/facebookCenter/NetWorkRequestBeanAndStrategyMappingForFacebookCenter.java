/*
 * Registers the Facebook Center network requests with the engine's mapping base class. Each
 * request bean's fully qualified class name is paired with the fully qualified name of the
 * domain-bean helper that serves it, in the inherited kvMapping. Lookups must use Class.getName()
 * of the exact request class; a simple name or a subclass name finds nothing. A request bean left
 * out of this table has no helper here.
 */
package com.beldelin.sns.channel.facebookCenter;

import com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log.FeedLogDomainBeanHelper;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log.FeedLogNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.GetAllFriendsDomainBeanHelper;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.GetAllFriendsNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends.GetAppFriendsDomainBeanHelper;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends.GetAppFriendsNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_feed_info.GetFeedInfoDomainBeanHelper;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_feed_info.GetFeedInfoNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_game_props.GetGamePropsDomainBeanHelper;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_game_props.GetGamePropsNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list.GetMsgListDomainBeanHelper;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list.GetMsgListNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_no_read.GetNoReadDomainBeanHelper;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_no_read.GetNoReadNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.set_propslog.SetPropsLogDomainBeanHelper;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.set_propslog.SetPropsLogNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login.LoginDomainBeanHelper;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login.LoginNetRequestBean;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.AbstractRequestBeanAndStrategyBeanMapping;

/**
 * Facebook Center 的网络接口: 请求Bean -> 领域Bean助手
 */
public final class NetWorkRequestBeanAndStrategyMappingForFacebookCenter extends AbstractRequestBeanAndStrategyBeanMapping {

	/**
	 * Fills all nine pairs at construction, so the mapping is complete as soon as an instance
	 * exists.
	 */
	public NetWorkRequestBeanAndStrategyMappingForFacebookCenter() {
		// kvMapping.put replaces an earlier value, so registering the same request class twice
		// keeps only the helper from the last put.
		kvMapping.put(LoginNetRequestBean.class.getName(), LoginDomainBeanHelper.class.getName());                 // 初始化(菜单)
		kvMapping.put(GetNoReadNetRequestBean.class.getName(), GetNoReadDomainBeanHelper.class.getName());         // 未读消息数
		kvMapping.put(GetMsgListNetRequestBean.class.getName(), GetMsgListDomainBeanHelper.class.getName());       // 消息列表
		kvMapping.put(GetGamePropsNetRequestBean.class.getName(), GetGamePropsDomainBeanHelper.class.getName());   // 领取物品
		kvMapping.put(GetAppFriendsNetRequestBean.class.getName(), GetAppFriendsDomainBeanHelper.class.getName()); // 游戏好友
		kvMapping.put(GetAllFriendsNetRequestBean.class.getName(), GetAllFriendsDomainBeanHelper.class.getName()); // 邀请好友
		kvMapping.put(SetPropsLogNetRequestBean.class.getName(), SetPropsLogDomainBeanHelper.class.getName());     // 请求记录
		kvMapping.put(GetFeedInfoNetRequestBean.class.getName(), GetFeedInfoDomainBeanHelper.class.getName());     // 分享信息
		kvMapping.put(FeedLogNetRequestBean.class.getName(), FeedLogDomainBeanHelper.class.getName());             // 分享记录
	}
}
