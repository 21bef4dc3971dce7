/*
 * Provides the channel's server base URL and the API action names as constants. getMainUrl reads
 * the location and debug state, but its result depends only on a system property and its default.
 */
package com.beldelin.sns.channel.facebookCenter;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.IUrlForChannel;

public final class UrlForFacebookCenter implements IUrlForChannel {

    /**
     * Each constant is a short action name. How it combines with the base URL depends on code that
     * reads these constants.
     */
    public static final String initServiceUrl = "user_login";// 初始化
    
    public static final String getMessageListUrl = "get_msg_list";// 获取消息列表

    public static final String getPresentListUrl = "get_app_friends";// 获取应用好友列表
    
    public static final String presentGiftUrl = "set_propslog";// 赠送礼包
    
    public static final String receiveItemUrl = "get_game_props";// 领取物品
    
    public static final String getNewMessgeUrl = "get_no_read";// 获取最新消息
    
    public static final String getFbFriendListUrl = "get_all_friends";// 获取facebook好友列表
    
    public static final String getFeedInfoUrl = "get_feed_info";//获取分享信息
    
    public static final String uploadFbShareLogUrl = "feed_log";//上传分享记录
    
    public static final String fbFansPageUrl = "jump_fanspage";//获取fb粉丝页链接
    

    @Override
    public String getMainUrl() {
        String loction = Beldelin.getLocation();
        // The debug/world check has no effect; the same address is always returned
        if (BeldelinSNS.getInstance.isDebugModel() && loction.contains("world")) {
        }

        // When beldelin.sns.mainUrl is unset, the built-in address ending in "act=index." is
        // returned.
        return System.getProperty("beldelin.sns.mainUrl", "https://sdkserver.example/api/api/?act=index.");
    }
}
