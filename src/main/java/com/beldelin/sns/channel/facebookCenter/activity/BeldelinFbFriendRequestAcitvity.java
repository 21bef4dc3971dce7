/*
 * Shows the player's Facebook friends who can be invited, lets them tick up to INVITE_FRIENDS_NUM
 * of them, and sends a Facebook request dialog to the ticked friends. onCreate builds the adapter
 * and progress dialog, then initView wires the views, then getData starts two asynchronous loads.
 * One asks the game server for the dialog title, message, hint, logo, awards and objectid. The
 * other asks Facebook for a page of invitable friends, and dragging to the bottom of the list
 * loads the next page using the stored after cursor. Ticked ids live in friendsCheckedMap, which
 * the row checkboxes and the send button share. After a successful send, the recipients are
 * reported to the server.
 */
package com.beldelin.sns.channel.facebookCenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.facebook.BeldelinFbSdk;
import com.beldelin.sns.channel.facebookCenter.FacebookCenterSdkParams;
import com.beldelin.sns.channel.facebookCenter.BeldelinSnsLanguageConfigs;
import com.beldelin.sns.channel.facebookCenter.StringEnum;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.GetAllFriendsNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.GetAllFriendsNetRespondBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean.FriendBeInvitedItem;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean.FriendsBeInvitedCollection;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean.FriendsBeInvitedParseNetResponseToDomainBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_all_friends.facebook_bean.Paging;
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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BeldelinFbFriendRequestAcitvity extends Activity {
	private final String TAG=this.getClass().getSimpleName();

	private KL_DragToReFreshView friendsContentLayout;
	private TextView hintTextView;
	private ImageView titleLogoImageView;
	private Button backToGameButton;
	private TextView titleContentTextView;
	private KL_BottomLayout kL_BottomLayout;
	private ProgressDialog progressDialog;

	/**
	 * Starts as a NetRequestHandleNilObject rather than null, so getData's idle() check and
	 * onDestroy's cancel() always have an object to call, even before any request was made.
	 */
	private INetRequestHandle netRequestHandleForGetAllFriends=new NetRequestHandleNilObject();
	private FaceBookInvitableFriendsAdapter faceBookInvitableFriendsAdapter;

	/**
	 * Used as a set of ticked friend ids: key and value are both the same Facebook id. Its size is
	 * checked against INVITE_FRIENDS_NUM before another id is added.
	 */
	private Map<String, String> friendsCheckedMap=new HashMap<String, String>();
	/**
	 * Upper limit on ticked friends. With 30 already in friendsCheckedMap, the next tick is undone
	 * and a toast is shown.
	 */
	private int INVITE_FRIENDS_NUM=30;
	// 保存即将请求下一页好友的Fb凭证
	private String after="No any more friends!";
	// 保存用户要邀请好友时，发送的dialog的Title
	private String requestDialogTitle="";
	// 保存用户要邀请好友时，发送的dialog的Message
	private String requestDialogMessage="";

	/**
	 * Filled from the server response in getData and sent back with the props log after an invite.
	 */
	private String objectid="";
	private String hintString="";

	/**
	 * Starts the server request only when the previous one is idle, but always asks Facebook for
	 * friends. Both calls run in parallel, so the dialog title and message keep their initial
	 * values until onSuccess runs.
	 */
	private void getData() {
		if (netRequestHandleForGetAllFriends.idle()) {
			GetAllFriendsNetRequestBean netRequestBean=new GetAllFriendsNetRequestBean();

			// The handle is kept so that onDestroy can cancel this request. It is not needed for
			// the Facebook friends request.
			this.netRequestHandleForGetAllFriends=	SimpleNetworkEngineSingleton.getInstance
					.requestDomainBean(netRequestBean,new IRespondBeanAsyncResponseListenerWithUIControl<GetAllFriendsNetRespondBean>() {
						@Override
						public void onSuccess(GetAllFriendsNetRespondBean netRespondBean) {
							objectid=netRespondBean.getObjectid();
							requestDialogTitle=netRespondBean.getRequest_dialog_title();
							requestDialogMessage=netRespondBean.getRequest_dialog_message();
							hintString=netRespondBean.getRequest_friend_hint();
							hintTextView.setText(hintString);

							// 加载logo到界面上
							ImageLoader.getInstance().displayImage(
									netRespondBean.getLogo_url(), titleLogoImageView);
							// 添加奖品ICON
							kL_BottomLayout.addAwardImages(netRespondBean.getAwards());
						}

						@Override
						public void onFailure(BeldelinSNSErrorBean beldelinSNSErrorBean) {
							DebugLog.e(TAG,beldelinSNSErrorBean.getMsg());
							Toast.makeText(BeldelinFbFriendRequestAcitvity.this, BeldelinSnsLanguageConfigs.getString(StringEnum.HTTP_ERROR), Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onBegin() {
							// progressDialog is created in onCreate before getData runs, so it
							// already exists when onBegin fires.
							progressDialog.show();
						}

						@Override
						public void onEnd() {
							progressDialog.dismiss();
						}
					});
		}

		// 请求facebook平台获取可邀请的好友
		showInvitableFriends();
	}

	private void initView() {
		this.titleContentTextView = (TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "beldelin_fb_title_content"));
		this.hintTextView = (TextView) this.findViewById(ResourceUtil.getResourceId(this.getApplication(), "id", "beldelin_fb_friend_request_hint_msg"));

		this.titleLogoImageView = (ImageView) this.findViewById(ResourceUtil.getResourceId(
				this, "id", "beldelin_fb_title_logo"));
		this.friendsContentLayout = (KL_DragToReFreshView) this.findViewById(ResourceUtil.getResourceId(this.getApplication(), "id", "beldelin_fb_friends_content_Layout"));
		// faceBookInvitableFriendsAdapter must already exist here, which is why onCreate creates
		// it before calling initView.
		this.friendsContentLayout.setAdapter(this.faceBookInvitableFriendsAdapter);
		// 拖到底部时加载下一页好友
		this.friendsContentLayout.setOnBottomDragRefreshListener(new KL_DragToReFreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Fetches the next page with the current after cursor, which onComplete updated
				// from the previous page.
				showInvitableFriends();
			}
		});
		this.backToGameButton = (Button) this.findViewById(ResourceUtil.getResourceId(
				this, "id", "beldelin_fb_title_backgame"));
		this.backToGameButton.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.BACK_TO_GAME_BUTTON));
		this.backToGameButton.setTextColor(Color.WHITE);
		this.backToGameButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				BeldelinFbFriendRequestAcitvity.this.finish();
			}
		});
		// Newlines in the localized title are turned into spaces so the title shows on one line.
		this.titleContentTextView.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.FRIENDS_REQUEST_TITLE).replace("\n", " "));

		// 初始化底部按钮
		this.kL_BottomLayout = (KL_BottomLayout) this.findViewById(ResourceUtil.getResourceId(this.getApplication(), "id","beldelin_fb_friend_circle_footer"));
		this.kL_BottomLayout.setIamgeViewbg(ResourceUtil.getResourceId(this.getApplication(), "drawable",
				"beldelin_fb_sendmessage"));
		this.kL_BottomLayout.setText(BeldelinSnsLanguageConfigs.getString(StringEnum.SEND_REQUEST_BUTTON));
		this.kL_BottomLayout.setTextColor(Color.WHITE);
		this.kL_BottomLayout.setOnImageViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// With no friend ticked, a toast asks the user to select friends, and no dialog is
				// opened.
				if (BeldelinFbFriendRequestAcitvity.this.friendsCheckedMap.size() == 0) {
					Toast.makeText(
							BeldelinFbFriendRequestAcitvity.this,
							BeldelinSnsLanguageConfigs
							.getString(StringEnum.SELECT_FRIENDS_MSG),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Joins the ticked ids, each followed by a comma. For example, ids 111 and 222
				// give "111,222,". The order follows HashMap iteration, not the order in which
				// friends were ticked.
				String ids="";
				final Iterator<Map.Entry<String, String>> it=BeldelinFbFriendRequestAcitvity.this.friendsCheckedMap
						.entrySet().iterator();
				while (it.hasNext()) {
					final Map.Entry<String, String> preItem=it.next();
					final String cur_fb_id=preItem.getValue();
					ids+=cur_fb_id + ",";
				}
				inviteFriendsWithFb(ids);

			}
		});

	}

	/**
	 *调用请求好友弹出框，请求邀请好友。
	 */
	private void inviteFriendsWithFb(final String data){

		// Builds the dialog request from the joined ids, the server-provided title and message,
		// the flag true, and the INVITE action.
		FbRequestBean requestModel=new FbRequestBean.FbRequestBeanBuilder(
				data, this.requestDialogTitle, this.requestDialogMessage, true, FbRequestBean.SETPROPSLOG_ACTION.INVITE).build();
		FbSdkUtils.sendRequestDialog(this, requestModel, new Beldelin.FbInviteListener() {

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(String error) {
				Toast.makeText(BeldelinFbFriendRequestAcitvity.this, BeldelinSnsLanguageConfigs.getString(StringEnum.HTTP_ERROR), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Bundle values) {
				// Reads the request id under the key "requst_id"; the key is spelled exactly as
				// written.
				String requst_id=values.getString("requst_id");

				// A missing request id ends the callback with an IllegalArgumentException, and the
				// server is not notified.
				if(requst_id==null) {
					throw new IllegalArgumentException(
							"发送Request后返回的数据异常！");
				}

				StringBuffer recipients=new StringBuffer("");

				ArrayList<String> recipientIds=values
						.getStringArrayList("request_recipients");
				// When the recipient list is null or empty, nothing is reported to the server.
				if (recipientIds != null && !recipientIds.isEmpty()) {

					// 每隔一项取一个接收者
					for (int i=0; i < recipientIds.size(); i += 2) {

						recipients.append(recipientIds.get(i) + ",");
					}

					notifyServiceRequestHasSent(recipients.toString(), requst_id);
				}

			}
		});
	}

	/**
	 * 向平台提交已经请求过的好友，由服务端记录请求日志
	 */
	private void notifyServiceRequestHasSent(String recipients,String requst_id){
		// The Facebook id is read by casting the SDK params to FacebookCenterSdkParams. That cast
		// only succeeds when BeldelinSNS was set up with that params type.
		SetPropsLogNetRequestBean netRequestBean=new SetPropsLogNetRequestBean(
				((FacebookCenterSdkParams) BeldelinSNS.getInstance.getSdkParams()).getFacebookId(),recipients, FbRequestBean.SETPROPSLOG_ACTION.INVITE.getActionId(), this.objectid,requst_id);
		SimpleNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<SetPropsLogNetRespondBean>() {
			@Override
			public void onSuccess(SetPropsLogNetRespondBean netRespondBean) {
				Toast.makeText(BeldelinFbFriendRequestAcitvity.this,BeldelinSnsLanguageConfigs.getString(StringEnum.REQUEST_SEND_SUCCESS), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailure(BeldelinSNSErrorBean beldelinSNSErrorBean) {
				// On failure, the server's own error message is shown instead of the generic HTTP
				// error text.
				Toast.makeText(BeldelinFbFriendRequestAcitvity.this, beldelinSNSErrorBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 获取可邀请的好友列表
	 */
	@SuppressLint("ShowToast")
	private void showInvitableFriends(){
		// A new listener is created on each call. Its one toast is created once and reused by
		// every error callback of that request.
		final Beldelin.RequestListener invitableFriendRequestListener=new Beldelin.RequestListener() {
			final Toast toast=Toast
					.makeText(
							BeldelinFbFriendRequestAcitvity.this,
							BeldelinSnsLanguageConfigs
							.getString(StringEnum.BELDELIN_FB_HTTPERROR),
							Toast.LENGTH_SHORT);

			@Override
			public void onMalformedURLException(
					final MalformedURLException e) {
				toast.show();
			}

			@Override
			public void onIOException(final IOException e) {
				toast.show();
			}

			@Override
			public void onFileNotFoundException(
					final FileNotFoundException e) {
				toast.show();
			}

			@Override
			public void onComplete(final String response) {
				try {
					JSONObject  jsonObject=new JSONObject(response);
					FriendsBeInvitedCollection friendsBeInvitedCollection=new FriendsBeInvitedParseNetResponseToDomainBean().parseNetResponseDataToNetRespondBean(jsonObject);
					// addFriends appends, so the list grows with each page rather than being
					// replaced.
					BeldelinFbFriendRequestAcitvity.this.faceBookInvitableFriendsAdapter.addFriends(friendsBeInvitedCollection.getData());
					BeldelinFbFriendRequestAcitvity.this.faceBookInvitableFriendsAdapter.notifyDataSetChanged();
					Paging paging=friendsBeInvitedCollection.getPaging();
					// A non-empty next link means another page exists. The footer is shown, drag
					// refresh is enabled, and the after cursor is saved for the next onRefresh.
					if (paging != null && !TextUtils.isEmpty(paging.getNext())) {
						BeldelinFbFriendRequestAcitvity.this.friendsContentLayout.showHeadAndFootView();
						BeldelinFbFriendRequestAcitvity.this.friendsContentLayout.openRefresh();
						BeldelinFbFriendRequestAcitvity.this.after=paging.getCursors().getAfter();
					}else{
						// On the last page, refresh is turned off and after goes back to its
						// initial text.
						BeldelinFbFriendRequestAcitvity.this.friendsContentLayout.hideHeadAndFootView();
						BeldelinFbFriendRequestAcitvity.this.friendsContentLayout.closeRefresh();
						BeldelinFbFriendRequestAcitvity.this.after="No any more friends!";
					}
					// taskFinished is called on both the success and the exception path, so the
					// drag view is always told the load ended.
					BeldelinFbFriendRequestAcitvity.this.friendsContentLayout.taskFinished();
				} catch (Exception e) {
					toast.show();
					BeldelinFbFriendRequestAcitvity.this.friendsContentLayout.taskFinished();
				}

			}
		};
		FbSdkUtils.getInvitableFriends(this, this.after,invitableFriendRequestListener);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Hands activity results to the callback manager held by BeldelinFbSdk, so that Facebook
		// SDK flows started from this screen get their outcome.
		BeldelinFbSdk.instance(this).getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the adapter comes before initView, which attaches it, and the dialog
		// comes before getData, whose onBegin shows it.
		this.faceBookInvitableFriendsAdapter=new FaceBookInvitableFriendsAdapter();
		// 将Layout文件显示出来
		setContentView(ResourceUtil.getResourceId(this.getApplication(), "layout", "beldelin_fb_friends"));
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(BeldelinSnsLanguageConfigs.getString(StringEnum.LOADING_MSG));
		// 初始化好友控件
		initView();
		// 获取数据
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels only the server request. The Facebook friends request started in
		// showInvitableFriends is not tracked by this handle.
		netRequestHandleForGetAllFriends.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Caches a row's three child views so a recycled row does not repeat findViewById and the
	 * resource-name lookups.
	 */
	private class ViewHolder{
		ImageView friendProfileImageView;
		TextView friendNicknameTextView;
		CheckBox friendSelectorCheckBox;
		public ViewHolder(View convertView){
			this.friendProfileImageView=(ImageView)convertView.findViewById(ResourceUtil.getResourceId(BeldelinFbFriendRequestAcitvity.this.getApplication(), "id", "beldelin_fb_picture"));
			this.friendNicknameTextView=(TextView)convertView.findViewById(ResourceUtil.getResourceId(BeldelinFbFriendRequestAcitvity.this.getApplication(), "id", "beldelin_fb_name"));
			this.friendSelectorCheckBox=(CheckBox)convertView
					.findViewById(ResourceUtil.getResourceId(BeldelinFbFriendRequestAcitvity.this.getApplication(), "id", "beldelin_fb_select"));
		}
	}

	@SuppressLint("Assert")
	private	class FaceBookInvitableFriendsAdapter extends BaseAdapter{

		private List<FriendBeInvitedItem> friends=new ArrayList<FriendBeInvitedItem>();

		/**
		 * The assert only runs when Java assertions are enabled. Otherwise an empty or null list
		 * is not rejected by it.
		 */
		public void addFriends(List<FriendBeInvitedItem> items){
			assert(items!=null && items.size()>0):"入参不合法!";
			for (FriendBeInvitedItem item : items) {
				this.friends.add(item);
			}
		}

		@Override
		public int getCount() {
			return this.friends.size();
		}
		@Override
		public FriendBeInvitedItem getItem(int position) {
			assert(position<=getCount()-1):"入参不合法!";
			return this.friends.get(position);
		}
		@Override
		public long getItemId(int position) {
			// A row's id is simply its position in the friends list.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FriendBeInvitedItem friendBeInvitedItem=getItem(position);
			final	ViewHolder holder;
			// Inflates a new row only when the list has no view to recycle. A recycled row reuses
			// the holder stored in its tag.
			if (null==convertView) {
				convertView=LayoutInflater.from(BeldelinFbFriendRequestAcitvity.this)
						.inflate(ResourceUtil.getResourceId(BeldelinFbFriendRequestAcitvity.this.getApplication(), "layout","beldelin_fb_friends_item"), null);
				holder=new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			final String cur_fb_id=friendBeInvitedItem.getId();

			// 显示自定义CheckBox
			if (BeldelinFbFriendRequestAcitvity.this.friendsCheckedMap.containsKey(cur_fb_id)) {
				holder.friendSelectorCheckBox.setChecked(true);
			} else {
				holder.friendSelectorCheckBox.setChecked(false);
			}

			// 显示昵称
			holder.friendNicknameTextView.setText(friendBeInvitedItem.getName());
			// 加载用户头像
			ImageLoader.getInstance().displayImage(friendBeInvitedItem.getPicture().getData().getUrl(), holder.friendProfileImageView);
			// 添加或者减少选中的好友
			holder.friendSelectorCheckBox
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							// The click has already toggled the box, so isChecked() gives the new
							// state: true means the user just ticked it.
							if (holder.friendSelectorCheckBox.isChecked()) {
								if (BeldelinFbFriendRequestAcitvity.this.friendsCheckedMap.size() >= BeldelinFbFriendRequestAcitvity.this
										.INVITE_FRIENDS_NUM) {
									holder.friendSelectorCheckBox.setChecked(false);
									Toast.makeText(
											BeldelinFbFriendRequestAcitvity.this,
											BeldelinSnsLanguageConfigs
											.getString(StringEnum.INVITE_FRIENDS_MESSAGE),
											Toast.LENGTH_SHORT).show();
								} else {
									// The containsKey check keeps a friend from being stored twice
									// if their row is ticked again.
									if (!BeldelinFbFriendRequestAcitvity.this.friendsCheckedMap
											.containsKey(cur_fb_id)) {
										BeldelinFbFriendRequestAcitvity.this.friendsCheckedMap.put(cur_fb_id,cur_fb_id);
									}
								}
							} else {
								// Unticking removes the id, which frees a slot under
								// INVITE_FRIENDS_NUM.
								if (BeldelinFbFriendRequestAcitvity.this.friendsCheckedMap
										.containsKey(cur_fb_id)) {
									BeldelinFbFriendRequestAcitvity.this.friendsCheckedMap
									.remove(cur_fb_id);
								}
							}
						}
					});
			return convertView;
		}

	}
}
