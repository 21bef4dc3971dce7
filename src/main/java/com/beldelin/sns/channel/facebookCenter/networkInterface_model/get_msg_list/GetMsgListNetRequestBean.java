/*
 * Request bean for the message list. It is empty for the first page and carries the server's
 * more_url for the next.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list;

import com.beldelin.sns.net_engine.my_network_engine.IMoreUrlNetRequestBean;

/**
 * 获取消息列表的请求Bean; 带 more_url 时请求下一页
 */
public final class GetMsgListNetRequestBean implements IMoreUrlNetRequestBean {

	/**
	 * Starts as an empty string; the one-arg constructor overwrites it with the given value, which
	 * may be null.
	 */
	private String moreUrl = "";

	public GetMsgListNetRequestBean() {
	}

	public GetMsgListNetRequestBean(String moreUrl) {
		this.moreUrl = moreUrl;
	}

	@Override
	public String getMoreUrl() {
		return moreUrl;
	}
}
