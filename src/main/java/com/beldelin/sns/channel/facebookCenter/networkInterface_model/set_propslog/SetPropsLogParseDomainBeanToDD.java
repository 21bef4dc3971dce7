/*
 * Validates a SetPropsLogNetRequestBean and flattens it into the five form fields of the
 * set-props-log request.
 */
package com.beldelin.sns.channel.facebookCenter.networkInterface_model.set_propslog;

import android.text.TextUtils;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

/**领域业务Bean转换为键-值字典
 */
public final class SetPropsLogParseDomainBeanToDD implements IParseNetRequestBeanToDataDictionary {

	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(Object netRequestDomainBean) {
		// A null or wrong-typed bean fails fast with IllegalArgumentException before any field is
		// read.
		if (netRequestDomainBean == null)
			throw new IllegalArgumentException("netRequestDomainBean is null!");
		if (!(netRequestDomainBean instanceof SetPropsLogNetRequestBean))
			throw new IllegalArgumentException("传入的业务Bean的类型不符 !");

		SetPropsLogNetRequestBean requestBean = (SetPropsLogNetRequestBean) netRequestDomainBean;

		// 数据校验
		if (TextUtils.isEmpty(requestBean.getReceiverid()) || TextUtils.isEmpty(requestBean.getActionid())
				|| TextUtils.isEmpty(requestBean.getRequestid()))
			throw new IllegalArgumentException("必须的数据字段不完整 ! ");

		// Only receiverid, actionid and requestid are checked. senderid and objectid go in as they
		// are, so an invite with objectid "" still passes and is sent with an empty value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("senderid", requestBean.getSenderid());
		params.put("receiverid", requestBean.getReceiverid());
		params.put("actionid", requestBean.getActionid());
		params.put("objectid", requestBean.getObjectid());
		params.put("requestid", requestBean.getRequestid());
		return params;
	}
}
