/*
 * Shows the Facebook center's floating menu button and handles clicks on its menu entries. run()
 * checks that the SDK params carry a server ID and initialises the menu items. It then posts work
 * to the main looper that builds the hide and authorization dialogs from the request's activity
 * and shows the float view, reporting success or failure. A static initializer registers one click
 * listener on FloatView, and four of its six handlers first call checkIsLoginWithFacebook. That
 * check either starts Facebook login or shows the authorization dialog when the session is not
 * usable. Both dialogs are static fields, so handlers that show them rely on the posted block
 * having run.
 */
package com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.facebook.BeldelinFbSdk;
import com.beldelin.sns.channel.facebookCenter.FacebookCenterErrorCodeEnum;
import com.beldelin.sns.channel.facebookCenter.FacebookCenterSdkParams;
import com.beldelin.sns.channel.facebookCenter.BeldelinSnsLanguageConfigs;
import com.beldelin.sns.channel.facebookCenter.StringEnum;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbFBActivity;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbFriendCircleActivity;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbFriendRequestAcitvity;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbMessageCenterActivity;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbOpterationActivity;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbShareActivity;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_feed_info.GetFeedInfoNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_feed_info.GetFeedInfoNetRespondBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_no_read.GetNoReadNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_no_read.GetNoReadNetRespondBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login.FloatMenuItem;
import com.beldelin.sns.channel.facebookCenter.widget.float_view.FloatMenuItemEnum;
import com.beldelin.sns.channel.facebookCenter.widget.float_view.FloatView;
import com.beldelin.sns.channel.facebookCenter.widget.float_view.OnFlaotMenuItemClickListener;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.core.channel.PublisherHandleStrategy;
import com.beldelin.sns.core.channel.SdkParams;
import com.beldelin.sns.net_engine.global_data_cache.GlobalDataCacheForMemorySingleton;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListenerWithUIControl;
import com.beldelin.sns.net_engine.my_network_engine.SimpleNetworkEngineSingleton;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.toolutils.DebugLog;

/**
 * 显示悬浮窗模块的处理策略
 *
 */
public class FacebookCenterShowHandleStrategy extends PublisherHandleStrategy<FacebookCenterShowRequestBean, FacebookCenterShowRespondBean> {

	final static String TAG = FacebookCenterShowHandleStrategy.class.getSimpleName();

	static {
		// The listener is registered once, when the class loads, and only if the language configs
		// were already initialised at that moment; otherwise this class registers no menu handler
		// at all.
		if (BeldelinSnsLanguageConfigs.hasInit()) {
			FloatView.setOnFlaotMenuItemClickListener(new OnFlaotMenuItemClickListener() {

				@Override
				public void onShareLayoutClick(View view) {
					// The login check runs before the menu closes, so when it fails the menu stays
					// open while the login activity or the authorization dialog takes over.
					if (checkIsLoginWithFacebook(view)) {
						FloatView.closeMenuToOldLocation();
						GetFeedInfoNetRequestBean requestBean = new GetFeedInfoNetRequestBean();
						// The share screen opens only after the feed request succeeds; on failure
						// the error message is logged and nothing is opened.
						SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
								new IRespondBeanAsyncResponseListener<GetFeedInfoNetRespondBean>() {
									@Override
									public void onSuccess(GetFeedInfoNetRespondBean response) {
										Intent i = new Intent();
										// The shared BeldelinFbSdk.isShare flag is cleared each
										// time before the share screen is opened.
										BeldelinFbSdk.isShare = false;
										// FLAG_ACTIVITY_NEW_TASK is needed here because the
										// activity is started from the application context rather
										// than from an activity.
										i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										i.setClass(GlobalDataCacheForMemorySingleton.getInstance.getApplication(),
												BeldelinFbShareActivity.class);
										// The five feed fields from the response are passed to the
										// share activity under these extra keys.
										i.putExtra("feedName", response.getBeldelin_fb_feed_name());
										i.putExtra("feedCaption", response.getBeldelin_fb_feed_caption());
										i.putExtra("feedDescription", response.getBeldelin_fb_feed_description());
										i.putExtra("feedLink", response.getBeldelin_fb_feed_link());
										i.putExtra("feedPicture", response.getBeldelin_fb_feed_picture());
										GlobalDataCacheForMemorySingleton.getInstance.getApplication().startActivity(i);
									}

									@Override
									public void onFailure(BeldelinSNSErrorBean beldelinSNSError) {
										DebugLog.e(DebugLog.TAG, beldelinSNSError.getMsg());
									}
								});
						
					}
				}

				@Override
				public void onFriendRequestLayoutClick(View view) {
					if (checkIsLoginWithFacebook(view)) {
						FloatView.closeMenuToOldLocation();
						Intent intent = new Intent(GlobalDataCacheForMemorySingleton.getInstance.getApplication(),
								BeldelinFbFriendRequestAcitvity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						GlobalDataCacheForMemorySingleton.getInstance.getApplication().startActivity(intent);
					}
				}

				@Override
				public void onOperationLayoutClick(View view) {
					FloatView.closeMenuToOldLocation();
					// The clicked view's tag must hold a FloatMenuItem. This handler does no login
					// check, so operation pages open without a Facebook session.
					FloatMenuItem floatMenuItem = (FloatMenuItem) view.getTag();
					// A null or empty url only produces a log line; the menu has already been
					// closed at this point.
					if(!TextUtils.isEmpty(floatMenuItem.getUrl())){
						Log.e(TAG, "跳转url：" + floatMenuItem.getUrl());
						
						Intent intent = new Intent(GlobalDataCacheForMemorySingleton.getInstance.getApplication(),
								BeldelinFbOpterationActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("screen", floatMenuItem.getScreen());
						intent.putExtra("url", floatMenuItem.getUrl());
						GlobalDataCacheForMemorySingleton.getInstance.getApplication().startActivity(intent);
					}else{
						Log.e(TAG, "跳转失败,url为空！");
					}
				}

				@Override
				public void onMessageCenterLayoutClick(View view) {
					if (checkIsLoginWithFacebook(view)) {
						FloatView.closeMenuToOldLocation();
						// The message center icon is reset to its default before opening, which
						// undoes the new-message icons set by getNewMessage.
						FloatView.setDefaultMessageCenterIcon(GlobalDataCacheForMemorySingleton.getInstance.getApplication());
						Intent i = new Intent();
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setClass(GlobalDataCacheForMemorySingleton.getInstance.getApplication(),
								BeldelinFbMessageCenterActivity.class);
						GlobalDataCacheForMemorySingleton.getInstance.getApplication().startActivity(i);
					}
				}

				@Override
				public void onFriendCircleLayoutClick(View view) {
					if (checkIsLoginWithFacebook(view)) {
						FloatView.closeMenuToOldLocation();
						Intent i = new Intent();
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setClass(GlobalDataCacheForMemorySingleton.getInstance.getApplication(),
								BeldelinFbFriendCircleActivity.class);
						GlobalDataCacheForMemorySingleton.getInstance.getApplication().startActivity(i);
					}
				}

				@Override
				public void onHideButtonLayoutClick(View view) {
					// This relies on hideDialog having been built by initDialogAndShowFloatView;
					// the menu is closed before the dialog asks for confirmation.
					FloatView.closeFloatMenu();
					hideDialog.show();

				}
			});
		}
	}

	/**
	 * Both dialogs are created on the main thread, with the request's activity as their context,
	 * each time the float view is shown.
	 */
	static AlertDialog hideDialog;
	private static AlertDialog authorizationDialog;

	private static View clickView;

	/**
	 * 检查登录状态
	 * 
	 * @param view
	 * @return 返回是否sdk返回的登录态有效
	 */
	static boolean checkIsLoginWithFacebook(View view) {
		// The session counts as valid only when a current token exists, that token is not expired,
		// and the SDK params hold a non-empty Facebook id. The cast requires the params to be
		// FacebookCenterSdkParams.
		boolean isLogined = false;
		AccessToken token = AccessToken.getCurrentAccessToken();
		boolean facebookIdIsEmpty = TextUtils.isEmpty((((FacebookCenterSdkParams) BeldelinSNS
				.getInstance.getSdkParams())).getFacebookId());
		if (token == null || token.isExpired() || facebookIdIsEmpty) {
			clickView = view;
			String uname = Beldelin.getUname();
			DebugLog.e(TAG, "klUname:" + uname);
			// For example, an empty uname or one such as "abc@facebook" goes straight to Facebook
			// login. A uname such as "player1" instead shows authorizationDialog, whose OK button
			// calls facebookLogin.
			if (TextUtils.isEmpty(uname) || uname.endsWith("@facebook")) {
				 //fb授权
				facebookLogin();
			} else {
				authorizationDialog.show();
			}
		} else {
			isLogined = true;
		}
		// The method returns false whenever it has triggered a login path, so the caller does
		// nothing; the user has to click the menu entry again once logged in.
		return isLogined;
	}

	private static void facebookLogin() {
		// Login is delegated to BeldelinFbFBActivity, which is started in a new task from the
		// application context.
		Intent i = new Intent(GlobalDataCacheForMemorySingleton.getInstance.getApplication(),
				BeldelinFbFBActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GlobalDataCacheForMemorySingleton.getInstance.getApplication().startActivity(i);
	}

	private static void getNewMessage() {
		GetNoReadNetRequestBean bean = new GetNoReadNetRequestBean();
		SimpleNetworkEngineSingleton.getInstance.requestDomainBean(bean,
				new IRespondBeanAsyncResponseListenerWithUIControl<GetNoReadNetRespondBean>() {

					@Override
					public void onSuccess(GetNoReadNetRespondBean userGetNewRespondBean) {
						// retmsg must be numeric text because Integer.parseInt throws otherwise.
						// For example, "3" switches the float view to its new-message icons, while
						// "0" only logs.
						if (Integer.parseInt(userGetNewRespondBean.getRetmsg()) > 0) {
							DebugLog.e(TAG, "新消息");
							FloatView.setNewMessageIcons(GlobalDataCacheForMemorySingleton
									.getInstance.getApplication());
						} else {
							DebugLog.e(TAG, "无新消息");
						}
					}

					@Override
					public void onFailure(BeldelinSNSErrorBean beldelinSNSError) {
						DebugLog.e(DebugLog.TAG, beldelinSNSError.getMsg());
					}

					@Override
					public void onBegin() {

					}

					@Override
					public void onEnd() {

					}

				});

	}

	private void initDialogAndShowFloatView() {
		// The dialogs and the float view are UI objects, so this work is posted to the main
		// looper. showFloatView is called last in the same runnable, so both dialogs exist before
		// the menu becomes visible.
		handlerInMainLooper.post(new Runnable() {

			@Override
			public void run() {
				hideDialog = new AlertDialog.Builder((requestBean.getActivity()))
						.setMessage(
								BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_MESSAGE))
						.setNegativeButton(
								BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_CANCEL),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								})
						.setPositiveButton(
								BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_OK),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Confirming records the HIDE state and then hides the
										// button; the cancel button only dismisses the dialog.
										FloatView.float_button_state = FloatView.FLOAT_BUTTON_STATE.HIDE;
										FloatView.hide();
									}
								}).create();

				authorizationDialog = new AlertDialog.Builder((requestBean.getActivity()))
						.setMessage(
								BeldelinSnsLanguageConfigs
										.getString(StringEnum.AUTHORIZATION_MESSAGE))
						.setNegativeButton(
								BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_CANCEL),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								})
						.setPositiveButton(
								BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_OK),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// After the user confirms authorization, the same Facebook
										// login activity is opened as in the direct path.
										facebookLogin();
									}
								}).create();

				showFloatView();
			}
		});

	}

	private void showFloatView() {
		try {
			DebugLog.e(TAG, "即将显示悬浮窗");
			// Success is reported only after show returns without throwing, and only then is the
			// unread-message count fetched. Any exception is reported with the
			// SHOW_FLOAT_BUTTON_ERROR code, and its localized message replaces the default one.
			FloatView.show(requestBean.getActivity(), requestBean.getLocation());
			DebugLog.e(TAG, "悬浮窗显示成功");
			onSdkSuccess(new FacebookCenterShowRespondBean());
			getNewMessage();
		} catch (Exception exception) {
			BeldelinSNSErrorBean beldelinSNSError = new BeldelinSNSErrorBean(
					FacebookCenterErrorCodeEnum.SHOW_FLOAT_BUTTON_ERROR.getCode(),
					FacebookCenterErrorCodeEnum.SHOW_FLOAT_BUTTON_ERROR.getMessage());
			if (exception != null) {
				beldelinSNSError.setMsg(exception.getLocalizedMessage());
			}
			onSdkFailure(TAG, beldelinSNSError);
		}
	}

	@Override
	public void run() {
		DebugLog.e(TAG, "请求模型 ------------------->");
		DebugLog.e(TAG, requestBean.toString());
		SdkParams sdkParams = BeldelinSNS.getInstance.getSdkParams();
		// A server ID must be chosen before the button can be shown. If the params are null or the
		// server ID is empty, the request fails with SHOW_FLOAT_BUTTON_ERROR and the float view is
		// not touched.
		if (sdkParams != null && !TextUtils.isEmpty(sdkParams.getServerID())) {
			// The menu items are initialised before the dialogs and the float view are built.
			FloatMenuItemEnum.getInstance.init();
			initDialogAndShowFloatView();
		} else {
			BeldelinSNSErrorBean beldelinSNSErrorBean = new BeldelinSNSErrorBean(
					FacebookCenterErrorCodeEnum.SHOW_FLOAT_BUTTON_ERROR.getCode(), "尚未选择游戏分服");
			onSdkFailure(TAG, beldelinSNSErrorBean);
		}

	}

}
