package com.beldelin.sns.channel.facebookCenter;

/**
 * 多语言文案的键, 与语言包(res/raw/language*)中的键名一致
 */
public enum StringEnum {
	ASK_GIFT_BUTTON,         // 索要礼物按钮
	AUTHORIZATION_MESSAGE,   // 请求 Facebook 授权提示
	BACK_TO_GAME_BUTTON,     // 返回游戏按钮
	BELDELIN_FB_HTTPERROR,   // 获取 Facebook 好友失败
	FB_REQUEST_ERROR_MSG,    // 发送请求失败
	FB_SHARE_ERROR_MSG,      // 分享失败
	FRIENDS_REQUEST_TITLE,   // 邀请好友标题
	FRIEND_CIRCLE_TITLE,     // 好友圈标题
	GIVE_BUTTON,             // 赠送按钮
	GIVE_GIFT_BUTTON,        // 送礼按钮
	HIDE_BUTTON_CANCEL,      // 取消
	HIDE_BUTTON_MESSAGE,     // 隐藏悬浮按钮提示
	HIDE_BUTTON_OK,          // 确定
	HIDE_BUTTON_TITLE,       // 隐藏菜单项标题
	HTTP_ERROR,              // 网络错误
	INVITE_FRIENDS_BUTTON,   // 邀请好友按钮
	INVITE_FRIENDS_MESSAGE,  // 邀请人数上限提示
	LOADING_MSG,             // 加载中
	MESSAGE_CENTER_TITLE,    // 消息中心标题
	RECEVICE_BUTTON,         // 领取按钮
	RECEVICE_FAILD,          // 领取失败
	REQUEST_SEND_SUCCESS,    // 邀请发送成功
	SELECT_FRIENDS_MSG,      // 请选择好友
	SEND_REQUEST_BUTTON,     // 发送邀请按钮
	fB_REQUEST_SUCCESS_MSG,  // 送礼成功
	fB_SHARE_SUCCESS_MSG     // 分享成功
}
