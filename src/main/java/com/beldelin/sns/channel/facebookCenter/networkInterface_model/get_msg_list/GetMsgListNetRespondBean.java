/*
 * Result of the message-list request: the parsed message items plus three top-level strings from
 * the reply. The "more" link is tagged with the SDK version when it is read.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list;

import android.text.TextUtils;

import com.beldelin.sns.core.BeldelinSNS;

import java.io.Serializable;
import java.util.List;

public final class GetMsgListNetRespondBean implements Serializable {

	private static final long serialVersionUID = 1602097299551693889L;

	private List<MessageItemBean> data;// 每一条消息

	private String more_url;

	private String logo_url;

	private String message_center_hint;

	public GetMsgListNetRespondBean(List<MessageItemBean> data,
			String more_url,String logo_url,String message_center_hint) { 
		this.data = data;
		this.more_url = more_url;
		this.logo_url = logo_url;
		this.message_center_hint = message_center_hint;
	}

	public List<MessageItemBean> getData() {
		return data;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public String getMessage_center_hint() {
		return message_center_hint;
	}

	/**
	 * Each call appends "&version=" and the SDK version to a non-empty more_url, so "list?page=2"
	 * becomes "list?page=2&version=" followed by the version. A null or "" value is returned as
	 * is, and the stored field never changes.
	 */
	public String getMore_url() {
		String url = more_url;
		if(!TextUtils.isEmpty(url))
			url += "&version=" + BeldelinSNS.getInstance.getSdkParams().getVersion();
		return url;
	}
}
