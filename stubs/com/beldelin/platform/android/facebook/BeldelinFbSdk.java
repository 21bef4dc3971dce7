// Stand-in for the maker's platform SDK, its Facebook part (com.beldelin.platform.android.facebook, not available here): Facebook login, share,
// game requests and invitable friends. Login and share open the Facebook screen for a result and answer when the activity hands that result to
// getCallbackManager(). Nobody is logged in to Facebook until a test or the example names the account with setNextLogin; the invitable friends
// are the ones handed over with setInvitableFriends, paged by cursor.
package com.beldelin.platform.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.beldelin.platform.android.Beldelin;
import com.facebook.AccessToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class BeldelinFbSdk {
	public static final int LOGIN_REQUEST_CODE = 64206;
	public static final int SHARE_REQUEST_CODE = 64207;
	public static final String ACTION_LOGIN = "com.facebook.LOGIN";
	public static final String ACTION_SHARE = "com.facebook.SHARE";

	// 是否正在分享
	public static boolean isShare = false;

	private static BeldelinFbSdk sdk;
	private static String nextUserId;
	private static JSONArray invitableFriends = new JSONArray();
	private static final AtomicLong requestIds = new AtomicLong(System.currentTimeMillis());

	private final CallbackManager callbackManager = new CallbackManager();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized BeldelinFbSdk instance(Activity activity) {
		if (sdk == null) {
			sdk = new BeldelinFbSdk();
		}
		return sdk;
	}

	// 下一次 Facebook 登录的账号 (由测试/示例指定)
	public static void setNextLogin(String facebookUserId) {
		nextUserId = facebookUserId;
	}

	// 当前账号可邀请的好友: [{"id":..,"name":..,"picture":{"data":{"url":..}}}, ...]
	public static void setInvitableFriends(JSONArray friends) {
		invitableFriends = friends;
	}

	private static boolean isLogined() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		return token != null && !token.isExpired();
	}

	public CallbackManager getCallbackManager() {
		return callbackManager;
	}

	public void doLogin(Activity activity, Beldelin.DialogListener listener) {
		callbackManager.loginListener = listener;
		activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
	}

	public void share(Bundle content, Activity activity, Beldelin.DialogListener listener) {
		isShare = true;
		callbackManager.shareListener = listener;
		activity.startActivityForResult(new Intent(ACTION_SHARE).putExtras(content), SHARE_REQUEST_CODE);
	}

	// 替身中令牌由登录直接设定, 无需跟踪
	public void startTracking() {
	}

	public void stopTracking() {
	}

	/**
	 * 游戏请求弹出框: params 中 "to" 为逗号分隔的接收者 id; 成功时回传 "request" 与 "to"(接收者列表)
	 */
	public void requestDialog(Bundle params, Beldelin.FbInviteListener listener) {
		if (!isLogined()) {
			listener.onError("facebook not login");
			return;
		}
		ArrayList<String> recipients = new ArrayList<String>();
		String to = params.getString("to");
		for (String id : (to == null ? "" : to).split(",")) {
			if (!TextUtils.isEmpty(id.trim())) {
				recipients.add(id.trim());
			}
		}
		if (recipients.isEmpty()) {
			listener.onError("no recipients");
			return;
		}
		Bundle result = new Bundle();
		result.putString("request", String.valueOf(requestIds.incrementAndGet()));
		result.putStringArrayList("to", recipients);
		listener.onSuccess(result);
	}

	/**
	 * 可邀请好友 (me/invitable_friends), 每页 limit 个, after 为上一页的游标; 非本替身给出的游标从第一页开始
	 */
	public void getInvitableFriends(final String after, final int limit, final Beldelin.RequestListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isLogined()) {
					listener.onIOException(new IOException("facebook not login"));
					return;
				}
				int count = invitableFriends.length();
				int start = 0;
				for (int i = 0; i < count; i++) {
					if (cursor(i).equals(after)) {
						start = i + 1;
					}
				}
				int end = Math.min(start + limit, count);
				try {
					JSONArray data = new JSONArray();
					JSONObject cursors = new JSONObject();
					JSONObject paging = new JSONObject().put("cursors", cursors);
					for (int i = start; i < end; i++) {
						data.put(invitableFriends.get(i));
					}
					if (end > start) {
						cursors.put("before", cursor(start)).put("after", cursor(end - 1));
					}
					if (end < count) {
						paging.put("next", "me/invitable_friends?limit=" + limit + "&after=" + cursor(end - 1));
					}
					listener.onComplete(new JSONObject().put("data", data).put("paging", paging).toString());
				} catch (JSONException e) {
					listener.onIOException(new IOException(e));
				}
			}
		});
	}

	private static String cursor(int index) {
		return Base64.encodeToString(invitableFriends.optJSONObject(index).optString("id").getBytes(), Base64.NO_WRAP);
	}

	/**
	 * 接收 Facebook 界面的返回结果 (由 Activity.onActivityResult 转交)
	 */
	public class CallbackManager {
		private Beldelin.DialogListener loginListener;
		private Beldelin.DialogListener shareListener;

		public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode == LOGIN_REQUEST_CODE && loginListener != null) {
				Beldelin.DialogListener listener = loginListener;
				loginListener = null;
				if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(nextUserId)) {
					AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(), nextUserId));
					listener.onComplete(0, "login success");
				} else {
					listener.onComplete(-1, "login cancel");
				}
				return true;
			}
			if (requestCode == SHARE_REQUEST_CODE && shareListener != null) {
				Beldelin.DialogListener listener = shareListener;
				shareListener = null;
				isShare = false;
				if (resultCode == Activity.RESULT_OK && isLogined()) {
					listener.onComplete(0, AccessToken.getCurrentAccessToken().getUserId() + "_" + requestIds.incrementAndGet());
				} else {
					listener.onComplete(-1, "share cancel");
				}
				return true;
			}
			return false;
		}
	}
}
