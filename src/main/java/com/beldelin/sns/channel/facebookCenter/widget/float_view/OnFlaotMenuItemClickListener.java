package com.beldelin.sns.channel.facebookCenter.widget.float_view;

import android.view.View;

/**
 * 悬浮窗菜单项的点击回调, FloatView 按菜单项的 methodName 调用对应方法
 */
public interface OnFlaotMenuItemClickListener {

	void onShareLayoutClick(View view);           // 分享

	void onFriendRequestLayoutClick(View view);   // 邀请好友

	void onOperationLayoutClick(View view);       // 运营页面

	void onMessageCenterLayoutClick(View view);   // 消息中心

	void onFriendCircleLayoutClick(View view);    // 好友圈

	void onHideButtonLayoutClick(View view);      // 隐藏悬浮按钮
}
