/*
 * Serializable record of one message-center entry parsed from the message-list reply. Each field
 * is set once in the constructor and afterwards only read through getters.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.get_msg_list;

import java.io.Serializable;

public class MessageItemBean implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6800654359427915795L;

	private String beldelin_fb_id;

	private String beldelin_fb_message;

	private String beldelin_fb_picture; // 消息中的图片
	
	private String beldelin_fb_award_picture;
	
	private String beldelin_fb_name;

	/**
	 * Holds GetMsgListParseNetResponseToDomainBean.NO_SUCH_KEY (123456) when the reply item had no
	 * actionid, so check for that value before using this one.
	 */
	private int beldelin_fb_actionid;

	private String beldelin_fb_objectid;
	
	private String beldelin_fb_requestid;
	
	private String beldelin_fb_content;
	
	private String beldelin_fb_receiverid;
	
	/**
	 * The parser compares this against "spread" to decide whether to keep the item; it is "" when
	 * the key was absent.
	 */
	private String beldelin_fb_type;
	//消息类型，例如 spread 展开条
	
	private String beldelin_fb_href;
	
	/**
	 * 1 when the item is marked shown and 123456 when the key was absent. Any stored "spread" item
	 * always has 1 here.
	 */
	private int beldelin_fb_isshow;
	

	/**
	 * Stores each argument as given, without checks, so null arguments become null fields.
	 */
	public MessageItemBean(String beldelin_fb_id, String beldelin_fb_message,
			String beldelin_fb_picture, String beldelin_fb_award_picture,
			String beldelin_fb_name, int beldelin_fb_actionid,
			String beldelin_fb_objectid, String beldelin_fb_requestid,
			String beldelin_fb_content, String beldelin_fb_receiverid,
			String beldelin_fb_type,String beldelin_fb_href, int beldelin_fb_isshow) {
		
		this.beldelin_fb_id = beldelin_fb_id;
		this.beldelin_fb_message = beldelin_fb_message;
		this.beldelin_fb_picture = beldelin_fb_picture;
		this.beldelin_fb_award_picture = beldelin_fb_award_picture;
		this.beldelin_fb_name = beldelin_fb_name;
		this.beldelin_fb_actionid = beldelin_fb_actionid;
		this.beldelin_fb_objectid = beldelin_fb_objectid;
		this.beldelin_fb_requestid = beldelin_fb_requestid;
		this.beldelin_fb_content = beldelin_fb_content;
		this.beldelin_fb_receiverid = beldelin_fb_receiverid;
		this.beldelin_fb_type = beldelin_fb_type;
		this.beldelin_fb_href = beldelin_fb_href;
		this.beldelin_fb_isshow = beldelin_fb_isshow;
	}

	public int getBeldelin_fb_actionid() {
		return beldelin_fb_actionid;
	}

	public String getBeldelin_fb_award_picture() {
		return beldelin_fb_award_picture;
	}

	public String getBeldelin_fb_content() {
		return beldelin_fb_content;
	}

	public String getBeldelin_fb_href() {
		return beldelin_fb_href;
	}

	public String getBeldelin_fb_id() {
		return beldelin_fb_id;
	}

	public int getBeldelin_fb_isshow() {
		return beldelin_fb_isshow;
	}

	public String getBeldelin_fb_message() {
		return beldelin_fb_message;
	}

	public String getBeldelin_fb_name() {
		return beldelin_fb_name;
	}

	public String getBeldelin_fb_objectid() {
		return beldelin_fb_objectid;
	}

	public String getBeldelin_fb_picture() {
		return beldelin_fb_picture;
	}

	public String getBeldelin_fb_receiverid() {
		return beldelin_fb_receiverid;
	}

	public String getBeldelin_fb_requestid() {
		return beldelin_fb_requestid;
	}

	public String getBeldelin_fb_type() {
		return beldelin_fb_type;
	}
}
