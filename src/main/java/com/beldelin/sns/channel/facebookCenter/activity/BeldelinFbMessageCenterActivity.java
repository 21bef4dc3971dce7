/*
 * Shows a list of messages that is fetched from the network. The first page loads in onCreate, and
 * each later page loads on a bottom drag using the moreUrl returned with the previous page. Each
 * row's button either opens the row's link in BeldelinFbOpterationActivity ("spread" rows) or
 * sends a give or receive props request, and the row is dropped from the list when that request
 * succeeds. Three pieces of state are shared by the callbacks. The list request handle lets only
 * one list request run at a time, moreUrl drives paging, and progressDialog must exist before the
 * first request is made.
 */
package com.beldelin.sns.channel.facebookCenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldelin.sns.R;
import com.beldelin.sns.channel.facebookCenter.FacebookCenterSdkParams;
import com.beldelin.sns.channel.facebookCenter.BeldelinSnsLanguageConfigs;
import com.beldelin.sns.channel.facebookCenter.StringEnum;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_game_props.GetGamePropsNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_game_props.GetGamePropsNetRespondBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list.GetMsgListNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list.GetMsgListNetRespondBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list.MessageItemBean;
import com.beldelin.sns.channel.facebookCenter.widget.ResourceUtil;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.global_data_cache.GlobalDataCacheForMemorySingleton;
import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListenerWithUIControl;
import com.beldelin.sns.net_engine.my_network_engine.NetRequestHandleNilObject;
import com.beldelin.sns.net_engine.my_network_engine.SimpleNetworkEngineSingleton;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.toolutils.DebugLog;
import com.beldelin.sns.widget.KL_DragToReFreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BeldelinFbMessageCenterActivity extends Activity{
	private final String TAG = getClass().getSimpleName();
	
	private ImageView titleLogoImageView;
    private Button backToGameButton;
    private TextView titleContentTextView;
	private KL_DragToReFreshView messagesListView;
	private TextView messageCenterHintTextView;
	/**
	 * Keeps every row fetched so far; messageItems only holds the most recent page.
	 */
	private MyAdapter mAdapter;
	private List<MessageItemBean> messageItems;

	/* 
	 * 消息中心缺省提示信息
	 */
	private String messageCenterHintString = "";

	

	/**
	 * Next-page URL from the last successful list response; null or empty means there are no more
	 * pages, and hasMoreUrl then shuts the bottom refresh.
	 */
	private String moreUrl;

	private ProgressDialog progressDialog;

	/****************************** 操作及属性区 ******************************/

	private INetRequestHandle netRequestHandleForGetMsgList = new NetRequestHandleNilObject();

 

	/****************************** 方法区 ******************************/

	private void getGamesItem(String requestId, String type, String receiverId, int actionId,
			int position) {
		
		// An empty request id sends nothing. actionId goes out as its decimal string, so 2 becomes
		// "2".
		if (!requestId.equals("")) {
			GetGamePropsNetRequestBean netRequest = new GetGamePropsNetRequestBean(
					requestId, type, receiverId,
					actionId + "");
			SimpleNetworkEngineSingleton
					.getInstance
					.requestDomainBean(
							netRequest,
							new IRespondBeanAsyncResponseListenerWithUIControl<GetGamePropsNetRespondBean>() {

								@Override
								public void onBegin() {
									progressDialog.show();
								}

								@Override
								public void onEnd() {
									progressDialog.dismiss();
								}

								@Override
								public void onFailure(
										BeldelinSNSErrorBean errorBean) {
									DebugLog.e(TAG, errorBean
											.getMsg());
									Toast.makeText(BeldelinFbMessageCenterActivity.this,
											BeldelinSnsLanguageConfigs
													.getString(StringEnum.RECEVICE_FAILD),
											Toast.LENGTH_LONG).show();
								}

								@Override
								public void onSuccess(
										GetGamePropsNetRespondBean respondBean) {
									// position is the one captured when the row was bound, so the
									// row that was tapped is the one removed.
									mAdapter.removeData(position);
									
									Toast.makeText(BeldelinFbMessageCenterActivity.this,
											respondBean.getRetmsg(),
											Toast.LENGTH_LONG).show();

								}
							});
		}
	}

	/**
	 * Runs from onEnd of both the first-page and next-page requests, so it runs after success or
	 * failure; with no next URL it hides the header and footer and closes the drag refresh.
	 */
	private void hasMoreUrl(){
		if (TextUtils.isEmpty(moreUrl)) {
			messagesListView.hideHeadAndFootView();
			messagesListView.closeRefresh();
		}
	}

	private boolean hideInviteButton(String type) {
		// Rows of type "g0" or "spread" get no invite button; every other type shows it.
		return type.equals("g0")||type.equals("spread");
	}

	private void initGetData() {
		// Skips the call while another list request is still running.
		if (netRequestHandleForGetMsgList.idle()) {
			GetMsgListNetRequestBean getMsgListNetRequstBeanTemp = new GetMsgListNetRequestBean();
			netRequestHandleForGetMsgList = SimpleNetworkEngineSingleton
					.getInstance
					.requestDomainBean(
							getMsgListNetRequstBeanTemp,
							new IRespondBeanAsyncResponseListenerWithUIControl<GetMsgListNetRespondBean>() {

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
								public void onFailure(
										BeldelinSNSErrorBean errorBean) {
									Toast.makeText(BeldelinFbMessageCenterActivity.this,
											errorBean.getMsg(),
											Toast.LENGTH_LONG).show();
								}

								@Override
								public void onSuccess(
										GetMsgListNetRespondBean respondBean) {
									// Only the first page sets the hint text and the title logo;
									// later pages only append rows and update moreUrl.
									messageItems = respondBean.getData();
									mAdapter.appendToList(messageItems);
									moreUrl=respondBean.getMore_url();
									messageCenterHintString = respondBean
											.getMessage_center_hint();
									messageCenterHintTextView
											.setText(messageCenterHintString);
									ImageLoader.getInstance().displayImage(respondBean.getLogo_url(), titleLogoImageView);
								}
							});
		}
	}

	private void initView() {
		messageCenterHintTextView = (TextView) this
				.findViewById(ResourceUtil.getResourceId(getApplication(),
						"id", "beldelin_fb_message_center_hint"));
		titleLogoImageView = (ImageView) this.findViewById(ResourceUtil
                .getResourceId(getApplication(),"id","beldelin_fb_title_logo"));
        titleContentTextView = (TextView) findViewById(ResourceUtil
                .getResourceId(getApplication(),"id","beldelin_fb_title_content"));
		// Newlines in the localized title become spaces, so "A\nB" shows as "A B".
		titleContentTextView
                .setText(BeldelinSnsLanguageConfigs.getString(
						StringEnum.MESSAGE_CENTER_TITLE).replace("\n", " "));
		backToGameButton = (Button) findViewById(ResourceUtil
                .getResourceId(getApplication(),"id","beldelin_fb_title_backgame"));
		backToGameButton.setText(BeldelinSnsLanguageConfigs
                .getString(StringEnum.BACK_TO_GAME_BUTTON));
        backToGameButton.setTextColor(Color.WHITE);

		backToGameButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		messagesListView  = (KL_DragToReFreshView) findViewById(ResourceUtil
                .getResourceId(getApplication(),"id","beldelin_fb_message_listview"));
		messagesListView.setBackgroundColor(0xffe9eaed);
		mAdapter = new MyAdapter();
		messagesListView.setAdapter(mAdapter);
		messagesListView.setOnBottomDragRefreshListener(new KL_DragToReFreshView.OnRefreshListener(){
					@Override
					public void onRefresh() {
						// A drag does nothing when there is no next URL or a list request is
						// already running.
						if(!TextUtils.isEmpty(moreUrl)&&netRequestHandleForGetMsgList.idle()){
							GetMsgListNetRequestBean getMsgListNetRequstBeanTemp = new GetMsgListNetRequestBean(moreUrl);
							// This request shows no progress dialog; the drag view's own indicator
							// is stopped by taskFinished in onEnd.
							netRequestHandleForGetMsgList=SimpleNetworkEngineSingleton.getInstance.requestDomainBean(getMsgListNetRequstBeanTemp, new IRespondBeanAsyncResponseListenerWithUIControl<GetMsgListNetRespondBean>(){

								@Override
								public void onBegin() {
									
								}

								@Override
								public void onEnd() {
									messagesListView.taskFinished();
									hasMoreUrl();
								}

								@Override
								public void onFailure(
										BeldelinSNSErrorBean errorBean) {
									DebugLog.e(TAG, errorBean
											.getMsg());
									Toast.makeText(
											BeldelinFbMessageCenterActivity.this,
											BeldelinSnsLanguageConfigs
													.getString(StringEnum.HTTP_ERROR),
											Toast.LENGTH_LONG).show();
								}

								@Override
								public void onSuccess(
										GetMsgListNetRespondBean respondBean) {
									// Appends the new page after the existing rows and replaces
									// moreUrl with the next link, or with empty when paging is
									// over.
									messageItems = respondBean.getData();
									mAdapter.appendToList(messageItems);
									moreUrl=respondBean.getMore_url();
								}});
						}
					}
			
		});


	}

	/*
	 * 对消息进行操作，实现赠送礼物或接受礼物的功能
	 */
	private void messageOperation(String senderId, String friendId,
			int actionType, String objectId, String requestId, String type,
			int position) {
		// senderId and objectId are accepted but not forwarded; friendId is passed on as the
		// receiver id.
		getGamesItem(requestId, type, friendId, actionType,
				position);
	}
	/**
	 * Action id that marks a "give" row; any other id is drawn as a "receive" row.
	 */
	private final int ACTION_SEND=2;
	/****************************** 生命周期方法区 ******************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beldelin_fb_message_center);

		// Created before initGetData because the first request's onBegin shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(BeldelinSnsLanguageConfigs
				.getString(StringEnum.LOADING_MSG));

		initView();
		// initView must run first, because the first-page callbacks write to the hint view, the
		// logo view and the adapter it sets up.
		initGetData();
	}

	// 离开界面(onStop)时不取消, 回来时列表还要用; 界面销毁时才取消
	@Override
	protected void onDestroy() {
		super.onDestroy();
		netRequestHandleForGetMsgList.cancel();
	}

	/****************************** 内部类区 ******************************/
	private class ViewHolder {
		/**
		 * Looks up the row's four views by resource name and sets the fixed text and colours once
		 * per row.
		 */
		TextView messageContentTextView;
		ImageView friendPictureImageView;
		Button messageButton;
		Button inviteFriendsButton;

		public ViewHolder(View v) {
			friendPictureImageView = (ImageView) v
					.findViewById(ResourceUtil.getResourceId(
							getApplication(), "id", "beldelin_fb_picture"));
			messageContentTextView = (TextView) v
					.findViewById(ResourceUtil
							.getResourceId(getApplication(), "id",
									"beldelin_fb_message_content"));
			messageButton = (Button) v.findViewById(ResourceUtil
					.getResourceId(getApplication(), "id",
							"beldelin_fb_message_btn"));
			messageButton.setTextColor(Color.WHITE);
			inviteFriendsButton = (Button) v.findViewById(ResourceUtil
					.getResourceId(getApplication(), "id",
							"inviteFriends_Button"));
			inviteFriendsButton.setText(BeldelinSnsLanguageConfigs
					.getString(StringEnum.INVITE_FRIENDS_BUTTON));

            inviteFriendsButton.setTextColor(Color.WHITE);
		}

	}

	private class MyAdapter extends BaseAdapter {
		/**
		 * Row source for the list. Item ids are simply positions.
		 */
		List<MessageItemBean> mList = new ArrayList<MessageItemBean>();

		public void appendToList(List<MessageItemBean> list) {
			if (list != null) {
				mList.addAll(list);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			 
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			 
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			 
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// convertView is ignored, so every call inflates a new row and builds a new holder.
			final MessageItemBean item = mList.get(position);
			LayoutInflater inflater = LayoutInflater
					.from(BeldelinFbMessageCenterActivity.this);
			final View v = inflater.inflate(ResourceUtil.getResourceId(
					getApplication(), "layout", "beldelin_fb_message_item"),
					null);
			ViewHolder holder = new ViewHolder(v);
			v.setTag(holder);
			ImageLoader.getInstance().displayImage(item.getBeldelin_fb_picture(), holder.friendPictureImageView);
			holder.messageContentTextView.setText(item.getBeldelin_fb_content());
			if (hideInviteButton(item.getBeldelin_fb_type())) {
				holder.inviteFriendsButton.setVisibility(View.GONE);
			} else {
				holder.inviteFriendsButton.setVisibility(View.VISIBLE);
			}
			holder.inviteFriendsButton
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the friend request screen and closes this one.
							Intent intent = new Intent(BeldelinFbMessageCenterActivity.this,
									BeldelinFbFriendRequestAcitvity.class);
							startActivity(intent);
							finish();
						}
					});
			// "spread" rows open their href. Other rows become give or receive buttons.
			if(item.getBeldelin_fb_type().equals("spread")){
				holder.messageButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(item.getBeldelin_fb_href())) {
							Log.e(TAG, "跳转url："+item.getBeldelin_fb_href());
							// Starts from the application context, and Android requires
							// FLAG_ACTIVITY_NEW_TASK for that; the "url" extra key is the one
							// BeldelinFbOpterationActivity reads.
							Intent intent = new Intent(GlobalDataCacheForMemorySingleton.getInstance.getApplication(),BeldelinFbOpterationActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("url", item.getBeldelin_fb_href());
							GlobalDataCacheForMemorySingleton.getInstance.getApplication().startActivity(intent);
						}else{
							Log.e(TAG, "跳转失败,url为空！");
						}
					}
				});
			}else{
				// An action id of 2 gets the send drawable and the give label; for example, 1 gets
				// the receive drawable and label.
				if(item.getBeldelin_fb_actionid()==ACTION_SEND){
					holder.messageButton.setBackgroundResource(ResourceUtil.getResourceId(BeldelinFbMessageCenterActivity.this.getApplicationContext(), "drawable", "beldelin_fb_selector_send"));
					holder.messageButton.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.GIVE_BUTTON));
				}else{
					holder.messageButton.setBackgroundResource(ResourceUtil.getResourceId(BeldelinFbMessageCenterActivity.this.getApplicationContext(), "drawable", "beldelin_fb_selector_btn"));
					holder.messageButton.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.RECEVICE_BUTTON));
				}
				// Only an isshow value of 1 enables the button; any other value disables it.
				if(item.getBeldelin_fb_isshow()==1){
					holder.messageButton.setEnabled(true);
				}else{
					holder.messageButton.setEnabled(false);
				}

				holder.messageButton
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The sender id comes from the SDK params, which must be a
								// FacebookCenterSdkParams for this cast to work.
								messageOperation(
										((FacebookCenterSdkParams)(BeldelinSNS.getInstance
												.getSdkParams())).getFacebookId(),
										item.getBeldelin_fb_receiverid(),
										item.getBeldelin_fb_actionid(),
										item.getBeldelin_fb_objectid(),
										item.getBeldelin_fb_requestid(),
										item.getBeldelin_fb_type(), position);
							}
						});
			}

			return v;
		}

		public void removeData(int position) {
			// Later rows shift down by one; for example, removing row 2 of 5 makes old row 3
			// become row 2. notifyDataSetChanged rebinds the click handlers with the new
			// positions.
			mList.remove(position);
			notifyDataSetChanged();
		}

	}


}
