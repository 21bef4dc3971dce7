/*
 * Shows the player's app friends in a paged, pull-to-load list and lets them send a gift to a
 * friend through a Facebook request dialog. onCreate builds the views and then loads the first
 * page. That page sets the shared state: gift object id, dialog title and message, award images,
 * logo, hint and the next-page URL. Dragging at the bottom fetches moreUrl pages, which only
 * extend the list and move moreUrl on. A gift click opens the dialog through sendRequestDialog,
 * which then calls setPropsLog to log the request on the server. On success, setPropsLog marks the
 * friend's row and button as used.
 */
package com.beldelin.sns.channel.facebookCenter.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.sns.channel.facebookCenter.FacebookCenterSdkParams;
import com.beldelin.sns.channel.facebookCenter.BeldelinSnsLanguageConfigs;
import com.beldelin.sns.channel.facebookCenter.StringEnum;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends.AppFriendsItemBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends.GetAppFriendsNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_app_friends.GetAppFriendsNetRespondBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.set_propslog.SetPropsLogNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.set_propslog.SetPropsLogNetRespondBean;
import com.beldelin.sns.channel.facebookCenter.tools.FbRequestBean;
import com.beldelin.sns.channel.facebookCenter.tools.FbSdkUtils;
import com.beldelin.sns.channel.facebookCenter.widget.KL_BottomLayout;
import com.beldelin.sns.channel.facebookCenter.widget.ResourceUtil;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListenerWithUIControl;
import com.beldelin.sns.net_engine.my_network_engine.NetRequestHandleNilObject;
import com.beldelin.sns.net_engine.my_network_engine.SimpleNetworkEngineSingleton;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.toolutils.DebugLog;
import com.beldelin.sns.widget.KL_DragToReFreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BeldelinFbFriendCircleActivity extends Activity {
	private final String TAG = this.getClass().getSimpleName();
	private KL_DragToReFreshView listView;
	private KL_BottomLayout kL_BottomLayout;
	private Button backToGameButton;
	private MyAdapter mAdapter;
	private ProgressDialog progressDialog;
	private ImageView titleLogoImageView;
	private TextView titleContentTextView;
	private TextView titleHintTextView;
	/**
	 * Starts as a nil handle so the first idle() check can start a request. Each friend-list
	 * request replaces it, so at most one first-page or next-page load runs at a time. onDestroy
	 * cancels whichever handle is current.
	 */
	private INetRequestHandle netRequestHandleForGetAppFriends = new NetRequestHandleNilObject();
	/**
	 * An empty value means no further page. It is overwritten from every page's more_url and read
	 * by hasMoreUrl and the bottom-drag guard.
	 */
	private String moreUrl = "";
	/**
	 * Filled only from the first page; while it is empty, sendRequestDialog refuses to open a
	 * dialog.
	 */
	private String presentObjectId = "";
	private String requestDialogTitle = "";
	private String requestDialogMessage = "";

	/**
	 * Caches a row's views, looked up by resource name. The gift button's label and colour are set
	 * once per inflated row, not on every bind.
	 */
	private class ViewHolder {
		ImageView userProfileImageView;
		TextView userNickNameTextView;
		TextView presentTipTextView;
		Button presentButton;

		public ViewHolder(View v) {
			userProfileImageView = (ImageView) v.findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_friend_circle_userprofile"));
			userNickNameTextView = (TextView) v.findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_friend_circle_usernickname"));
			presentTipTextView = (TextView) v.findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_friend_circle_present_tip"));
			presentButton = (Button) v.findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_friend_circle_btn_present"));
			presentButton.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.GIVE_GIFT_BUTTON));
			presentButton.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Runs from onEnd of both list requests, so after success or failure. When the URL is empty,
	 * for example because the first load failed and never set it, further bottom loads are turned
	 * off.
	 */
	private void hasMoreUrl() {
		if (TextUtils.isEmpty(moreUrl)) {
			// no more
			listView.hideHeadAndFootView();
			listView.closeRefresh();
		}
	}

	private void initData() {
		// Skips the load while another friend-list request is still running.
		if (netRequestHandleForGetAppFriends.idle()) {
			GetAppFriendsNetRequestBean requestBean = new GetAppFriendsNetRequestBean();
			netRequestHandleForGetAppFriends = SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
					new IRespondBeanAsyncResponseListenerWithUIControl<GetAppFriendsNetRespondBean>() {

						@Override
						public void onBegin() {
							progressDialog.show();
						}

						@Override
						public void onEnd() {
							progressDialog.dismiss();
							hasMoreUrl();
						}

						@Override
						public void onSuccess(GetAppFriendsNetRespondBean respondBean) {

							// Only the first page supplies these fields; later pages update only
							// moreUrl and the list.
							BeldelinFbFriendCircleActivity.this.presentObjectId = respondBean.getObjectid();
							BeldelinFbFriendCircleActivity.this.requestDialogTitle = respondBean.getRequest_dialog_title();
							BeldelinFbFriendCircleActivity.this.requestDialogMessage = respondBean.getRequest_dialog_message();
							BeldelinFbFriendCircleActivity.this.moreUrl = respondBean.getMore_url();
							kL_BottomLayout.addAwardImages(respondBean.getAwards());
							
							ImageLoader.getInstance().displayImage(respondBean.getLogo_url(), titleLogoImageView);
							titleHintTextView.setText(respondBean.getFriend_circle_title_hint());
							mAdapter.appendToList(respondBean.getData());
						}

						@Override
						public void onFailure(BeldelinSNSErrorBean errorBean) {
							// The error text is both logged and shown to the user.
							String message = errorBean.getMsg();
							DebugLog.e(TAG, errorBean.getMsg());
							Toast.makeText(BeldelinFbFriendCircleActivity.this, message, Toast.LENGTH_LONG).show();
						}
					});
		}
	}

	private void initView() {

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(BeldelinSnsLanguageConfigs.getString(StringEnum.LOADING_MSG));
		titleLogoImageView = (ImageView) findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_title_logo"));
		titleHintTextView = (TextView) findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_friend_circle_title_hint"));
		titleContentTextView = (TextView) findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_title_content"));
		// The localized title may contain line breaks; they are turned into spaces so it fits one
		// line, e.g. "Friend\nCircle" becomes "Friend Circle".
		titleContentTextView.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.FRIEND_CIRCLE_TITLE).replace("\n", " "));
		backToGameButton = (Button) findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_title_backgame"));
		backToGameButton.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.BACK_TO_GAME_BUTTON));
		backToGameButton.setTextColor(Color.WHITE);
		backToGameButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		kL_BottomLayout = (KL_BottomLayout) findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_friend_circle_footer"));
		kL_BottomLayout.setIamgeViewbg(
				ResourceUtil.getResourceId(getApplicationContext(), "drawable", "beldelin_fb_sendmessage"));
		kL_BottomLayout.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.INVITE_FRIENDS_BUTTON));
		kL_BottomLayout.setTextColor(Color.WHITE);
		kL_BottomLayout.setOnImageViewClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the friend-request screen and closes this one, so going back does not
				// return here.
				Intent intent = new Intent(BeldelinFbFriendCircleActivity.this,
						BeldelinFbFriendRequestAcitvity.class);
				startActivity(intent);
				finish();
				
			}
		});

		listView = (KL_DragToReFreshView) findViewById(ResourceUtil.getResourceId(getApplication(), "id", "beldelin_fb_friend_circle_listview"));
		mAdapter = new MyAdapter();
		listView.setAdapter(mAdapter);
		listView.setBackgroundColor(0xffe9eaed);
		listView.setOnBottomDragRefreshListener(new KL_DragToReFreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Does nothing when there is no next page or a list request is already running.
				if (!TextUtils.isEmpty(moreUrl)) {
					if (netRequestHandleForGetAppFriends.idle()) {
						// Built with the next-page URL instead of the default first-page request.
						final GetAppFriendsNetRequestBean requestBean = new GetAppFriendsNetRequestBean(moreUrl);

						netRequestHandleForGetAppFriends = SimpleNetworkEngineSingleton.getInstance
								.requestDomainBean(requestBean,
										new IRespondBeanAsyncResponseListenerWithUIControl<GetAppFriendsNetRespondBean>() {

											@Override
											public void onBegin() {

											}

											@Override
											public void onEnd() {
												// Ends the drag animation, then hasMoreUrl shuts
												// loading off if this was the last page.
												listView.taskFinished();
												hasMoreUrl();
											}

											@Override
											public void onSuccess(final GetAppFriendsNetRespondBean respondBean) {

												// A null or empty more_url ends paging, because
												// TextUtils.isEmpty treats both as empty.
												moreUrl = respondBean.getMore_url();
												mAdapter.appendToList(respondBean.getData());
											}

											@Override
											public void onFailure(BeldelinSNSErrorBean errorBean) {

												Toast.makeText(BeldelinFbFriendCircleActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT)
														.show();
											}
										});
					}

				}

			}
		});
	}

	private class MyAdapter extends BaseAdapter {
		List<AppFriendsItemBean> dataSource = new ArrayList<AppFriendsItemBean>();

		/**
		 * A null list is ignored; otherwise the items are appended in server order and the rows
		 * are redrawn.
		 */
		public void appendToList(List<AppFriendsItemBean> list) {
			if (list != null) {
				dataSource.addAll(list);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return dataSource.size();
		}

		@Override
		public Object getItem(int position) {
			return dataSource.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final AppFriendsItemBean userInfo = dataSource.get(position);
			ViewHolder mHolder;
			// A recycled row reuses the holder stored in its tag instead of searching for its
			// views again.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(ResourceUtil.getResourceId(getApplication(), "layout", "beldelin_fb_friend_circle_item"),
						null);
				mHolder = new ViewHolder(convertView);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(userInfo.getBeldelin_fb_picture(), mHolder.userProfileImageView);
			mHolder.userNickNameTextView.setText(userInfo.getBeldelin_fb_name());
			mHolder.presentTipTextView.setText(userInfo.getPresent_tip());

			// Both branches below set enabled state and background, so a recycled row never keeps
			// the previous friend's state.
			mHolder.presentButton.setFocusable(userInfo.isPresent_isavailable());
			mHolder.presentButton.setEnabled(userInfo.isPresent_isavailable());
			mHolder.presentButton.setTag(userInfo.getBeldelin_fb_id() + FbRequestBean.SETPROPSLOG_ACTION.SEND.getTag());

			if (userInfo.isPresent_isavailable()) {
				mHolder.presentButton.setEnabled(true);
				mHolder.presentButton.setBackgroundResource(ResourceUtil.getResourceId(getApplication(), "drawable",
						"beldelin_fb_selector_btn"));
			} else {
				mHolder.presentButton.setEnabled(false);
				mHolder.presentButton.setBackgroundResource(ResourceUtil.getResourceId(getApplication(), "drawable",
						"beldelin_fb_btn_disable"));
			}

			// Captured by the click listener so that setPropsLog disables this exact button after
			// a successful log.
			final Button actionButton = mHolder.presentButton;
			mHolder.presentButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The dialog title, message and object id come from the first page; the
					// receiver is this row's friend and the action is SEND.
					FbRequestBean r = new FbRequestBean.FbRequestBeanBuilder(userInfo.getBeldelin_fb_id(),
							requestDialogTitle, requestDialogMessage, false, FbRequestBean.SETPROPSLOG_ACTION.SEND)
									.setObjectId(presentObjectId).build();
					sendRequestDialog(userInfo.getBeldelin_fb_id(), r, FbRequestBean.SETPROPSLOG_ACTION.SEND,
							actionButton);
				}
			});

			return convertView;
		}

		/**
		 * Clears the matching availability flag on every entry with this id, so the row stays
		 * disabled when it is rebound later. The id must be non-null, since equals is called on
		 * it.
		 */
		public void modifyList(String beldelin_fb_id, FbRequestBean.SETPROPSLOG_ACTION action) {
			for (AppFriendsItemBean userInfo : dataSource) {
				if (beldelin_fb_id.equals(userInfo.getBeldelin_fb_id())) {
					switch (action) {
					case SEND:
						userInfo.setPresent_isavailable(false);
						break;

					case ASKFOR:
						userInfo.setAskfor_isavailable(false);
						break;
					default:
						break;
					}
				}
			}

		}
	}

	private void sendRequestDialog(final String receiverId, FbRequestBean requestBean, final FbRequestBean.SETPROPSLOG_ACTION action, final Button actionButton) {

		// Without an object id from the first page there is nothing to gift, so only an error
		// toast is shown.
		if (TextUtils.isEmpty(presentObjectId)) {
			Toast.makeText(BeldelinFbFriendCircleActivity.this,
					BeldelinSnsLanguageConfigs.getString(StringEnum.FB_REQUEST_ERROR_MSG), Toast.LENGTH_SHORT).show();
		} else {

			FbSdkUtils.sendRequestDialog(BeldelinFbFriendCircleActivity.this, requestBean, new Beldelin.FbInviteListener() {
				@Override
				public void onError(String error) {
					// A non-empty SDK error is shown first, followed by the generic request-error
					// message.
					if (!TextUtils.isEmpty(error)) {
						Toast.makeText(BeldelinFbFriendCircleActivity.this, error, Toast.LENGTH_SHORT).show();
					}
					Toast.makeText(BeldelinFbFriendCircleActivity.this,
							BeldelinSnsLanguageConfigs.getString(StringEnum.FB_REQUEST_ERROR_MSG), Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onSuccess(final Bundle values) {
					// The server is told only when the dialog returns a non-empty id under the
					// "requst_id" key; otherwise the user sees the generic error.
					String requstId = values.getString("requst_id");
					if (TextUtils.isEmpty(requstId)) {
						Toast.makeText(BeldelinFbFriendCircleActivity.this,
								BeldelinSnsLanguageConfigs.getString(StringEnum.FB_REQUEST_ERROR_MSG),
								Toast.LENGTH_SHORT).show();
					} else {
						setPropsLog(requstId, receiverId, action, actionButton);

					}
				}
			});
		}

	}

	private void setPropsLog(String requstId, final String receiverId, final FbRequestBean.SETPROPSLOG_ACTION action, final Button actionButton) {
		// The sender is the Facebook id saved in the shared SDK params, which the login activity
		// fills in after login.
		String userId = ((FacebookCenterSdkParams) BeldelinSNS.getInstance.getSdkParams()).getFacebookId();
		SetPropsLogNetRequestBean requestBean = new SetPropsLogNetRequestBean(userId, receiverId, action.getActionId(),
				presentObjectId, requstId);
		// This handle is not stored, so the idle guard does not apply to it and onDestroy does not
		// cancel it.
		SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
				new IRespondBeanAsyncResponseListener<SetPropsLogNetRespondBean>() {

					@Override
					public void onFailure(BeldelinSNSErrorBean errorBean) {
						DebugLog.e(TAG, errorBean.getMsg());
						Toast.makeText(BeldelinFbFriendCircleActivity.this,
								BeldelinSnsLanguageConfigs.getString(StringEnum.FB_REQUEST_ERROR_MSG),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(SetPropsLogNetRespondBean respondBean) {
						// Updates both the data and the visible button: the button shows the
						// change now, and the data keeps it after scrolling.
						mAdapter.modifyList(receiverId, action);
						actionButton.setFocusable(false);
						actionButton.setEnabled(false);
						switch (action) {
						case SEND:
							Toast.makeText(BeldelinFbFriendCircleActivity.this,
									BeldelinSnsLanguageConfigs.getString(StringEnum.fB_REQUEST_SUCCESS_MSG),
									Toast.LENGTH_SHORT).show();
							actionButton.setBackgroundResource(ResourceUtil.getResourceId(getApplication(), "drawable",
									"beldelin_fb_btn_disable"));
							actionButton.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.GIVE_GIFT_BUTTON));
							actionButton.setTextColor(Color.WHITE);
							break;
						case ASKFOR:
							// ASKFOR shows a fixed English text instead of a localized message.
							Toast.makeText(BeldelinFbFriendCircleActivity.this, "Success", Toast.LENGTH_SHORT).show();
							actionButton.setBackgroundResource(ResourceUtil.getResourceId(getApplication(), "drawable",
									"beldelin_fb_btn_disable"));
							actionButton.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.ASK_GIFT_BUTTON));
							actionButton.setTextColor(Color.WHITE);
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes this screen only when both codes match; any other result is ignored.
		if (requestCode == 0 && resultCode == 200) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is resolved by name and must be set before initView looks up its views.
		setContentView(ResourceUtil.getResourceId(getApplication(), "layout", "beldelin_fb_friend_circle"));
		initView();
		// Must follow initView, because the request callbacks use the progress dialog, adapter,
		// list and title views created there.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only the current friend-list request; set-props-log requests are not tracked
		// here.
		netRequestHandleForGetAppFriends.cancel();
	}

}
