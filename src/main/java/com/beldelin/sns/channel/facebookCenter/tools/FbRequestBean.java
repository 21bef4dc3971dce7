/*
 * Immutable set of parameters for a Facebook game-request dialog, built through
 * FbRequestBeanBuilder. It also defines the action kinds, each carrying the tag sent to Facebook
 * and the id logged by set_propslog.
 */
package com.beldelin.sns.channel.facebookCenter.tools;

import com.beldelin.sns.net_engine.global_data_cache.GlobalConstant;

/**
 * Facebook 游戏请求(Request)弹出框的参数
 */
public final class FbRequestBean {

	/**
	 * 请求的动作类型, id 与服务端 set_propslog 的 actionid 一致
	 */
	public static enum SETPROPSLOG_ACTION {
		/**
		 * Each constant pairs a tag used as the dialog's action_type with a GlobalConstant action
		 * type whose code becomes the logged actionid.
		 */
		SEND("send", GlobalConstant.ActionTypeEnum.SEND),
		ASKFOR("askfor", GlobalConstant.ActionTypeEnum.ASK),
		INVITE("invite", GlobalConstant.ActionTypeEnum.INVIT);

		private final String tag;
		private final GlobalConstant.ActionTypeEnum actionType;

		private SETPROPSLOG_ACTION(String tag, GlobalConstant.ActionTypeEnum actionType) {
			this.tag = tag;
			this.actionType = actionType;
		}

		public String getTag() {
			return tag;
		}

		/**
		 * Returns the action type's code as a decimal string; a code of 2, for example, becomes
		 * "2", ready for SetPropsLogNetRequestBean.
		 */
		public String getActionId() {
			return String.valueOf(actionType.getCode());
		}
	}

	private final String to;          // 接收者的 fb id, 多个以逗号分隔
	private final String title;
	private final String message;
	private final boolean invite;     // 是否为邀请好友(非游戏好友)
	private final SETPROPSLOG_ACTION action;
	private final String objectId;    // 礼物对应的 fb object id

	/**
	 * Reachable only through the builder, which copies its fields one by one.
	 */
	private FbRequestBean(FbRequestBeanBuilder builder) {
		this.to = builder.to;
		this.title = builder.title;
		this.message = builder.message;
		this.invite = builder.invite;
		this.action = builder.action;
		this.objectId = builder.objectId;
	}

	public String getTo() {
		return to;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public boolean isInvite() {
		return invite;
	}

	public SETPROPSLOG_ACTION getAction() {
		return action;
	}

	public String getObjectId() {
		return objectId;
	}

	public static final class FbRequestBeanBuilder {
		private final String to;
		private final String title;
		private final String message;
		private final boolean invite;
		private final SETPROPSLOG_ACTION action;
		/**
		 * Defaults to "" so invites, which never call setObjectId, still hold a non-null value.
		 */
		private String objectId = "";

		public FbRequestBeanBuilder(String to, String title, String message, boolean invite, SETPROPSLOG_ACTION action) {
			this.to = to;
			this.title = title;
			this.message = message;
			this.invite = invite;
			this.action = action;
		}

		/**
		 * Returns the builder itself so the call can be chained before build().
		 */
		public FbRequestBeanBuilder setObjectId(String objectId) {
			this.objectId = objectId;
			return this;
		}

		public FbRequestBean build() {
			return new FbRequestBean(this);
		}
	}
}
