/*
 * Static helpers over BeldelinFbSdk for paging invitable friends and for opening the game-request
 * dialog. The dialog result is repacked into a Bundle in the shape the caller's listener expects.
 */
package com.beldelin.sns.channel.facebookCenter.tools;

import android.app.Activity;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.facebook.BeldelinFbSdk;
import com.beldelin.sns.net_engine.toolutils.DebugLog;

import java.util.ArrayList;

/**
 * Facebook 平台接口的封装 (可邀请好友, 游戏请求弹出框)
 */
public final class FbSdkUtils {
	private final static String TAG = FbSdkUtils.class.getSimpleName();

	// 每页请求的可邀请好友数
	private final static int INVITABLE_FRIENDS_LIMIT = 25;

	private FbSdkUtils() {
	}

	/**
	 * 获取可邀请的好友 (after 为上一页返回的游标)
	 */
	public static void getInvitableFriends(Activity activity, String after, Beldelin.RequestListener listener) {
		DebugLog.i(TAG, "获取可邀请好友, after = " + after);
		// Each call asks for one page of 25 friends after the given cursor.
		BeldelinFbSdk.instance(activity).getInvitableFriends(after, INVITABLE_FRIENDS_LIMIT, listener);
	}

	/**
	 * 弹出游戏请求框 (邀请好友 / 赠送礼物)
	 */
	public static void sendRequestDialog(Activity activity, FbRequestBean requestBean, final Beldelin.FbInviteListener listener) {
		Bundle params = new Bundle();
		params.putString("to", requestBean.getTo());
		params.putString("title", requestBean.getTitle());
		params.putString("message", requestBean.getMessage());
		// Invites send only to, title and message. Gifts and ask-for requests also send the action
		// tag and the object id, which is "" when the builder never set one.
		if (!requestBean.isInvite()) {
			// 赠送/索取礼物需带上动作类型与礼物的 object id
			params.putString("action_type", requestBean.getAction().getTag());
			params.putString("object_id", requestBean.getObjectId());
		}
		BeldelinFbSdk.instance(activity).requestDialog(params, new Beldelin.FbInviteListener() {
			@Override
			public void onCancel() {
				listener.onCancel();
			}

			@Override
			public void onError(String error) {
				DebugLog.e(TAG, "发送 Request 失败: " + error);
				listener.onError(error);
			}

			@Override
			public void onSuccess(Bundle values) {
				// The Facebook request id is read from the "request" key of the dialog result.
				String requestId = values.getString("request");
				Bundle result = new Bundle();
				// 本次请求的 id
				result.putString("requst_id", requestId);
				// 接收者 id 与其请求对象 id (requestId_接收者id) 成对存放
				ArrayList<String> recipients = new ArrayList<String>();
				ArrayList<String> to = values.getStringArrayList("to");
				// A null "to" list leaves recipients empty rather than failing.
				if (to != null) {
					for (String id : to) {
						recipients.add(id);
						// Each recipient adds two entries: its id, then requestId_id. With request
						// "r1" sent to ["a","b"], the list becomes [a, r1_a, b, r1_b], so readers
						// must step by two.
						recipients.add(requestId + "_" + id);
					}
				}
				// Result keys are "requst_id", spelled as written here, and "request_recipients";
				// listeners must read those exact names.
				result.putStringArrayList("request_recipients", recipients);
				listener.onSuccess(result);
			}
		});
	}
}
