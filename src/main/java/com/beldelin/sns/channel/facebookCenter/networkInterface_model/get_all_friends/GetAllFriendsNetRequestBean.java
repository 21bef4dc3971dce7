package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends;

/**获取该游戏所有好友列表的请求Bean(只需公共参数)
 * 
 *
 */
public final class GetAllFriendsNetRequestBean {
}
