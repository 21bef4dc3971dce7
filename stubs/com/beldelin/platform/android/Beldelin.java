// Stand-in for the maker's platform SDK (com.beldelin.platform.android, not available here): the platform's account state and listener types.
// Nobody is logged in until a test or the example names the next account with setNextLogin and logs in through BeldelinProxyStubImpl.doLogin.
package com.beldelin.platform.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class Beldelin {

	private static String uname = "";
	private static String userId = "";
	private static String klsso = "";
	private static String klperson = "";
	private static String location = "en";
	private static String lang = "en";

	// 下一次登录的账号 (由测试/示例指定)
	static String nextUname;
	static String nextUserId;

	public static void setNextLogin(String uname, String userId) {
		nextUname = uname;
		nextUserId = userId;
	}

	// 平台的地区与语言
	public static void setLocation(String location, String lang) {
		Beldelin.location = location;
		Beldelin.lang = lang;
	}

	// 登录成功: 记录当前账号与会话票据
	static void onLogin(String uname, String userId, String sso) {
		Beldelin.uname = uname;
		Beldelin.userId = userId;
		Beldelin.klsso = sso;
		Beldelin.klperson = userId;
	}

	public static String getUname() {
		return uname;
	}

	public static String getUserId() {
		return userId;
	}

	public static String getKLSSO() {
		return klsso;
	}

	public static String getKLPERSON() {
		return klperson;
	}

	public static String getLocation() {
		return location;
	}

	public static String getLang() {
		return lang;
	}

	public interface initCallback {
		void onComplete(int resultCode, Object msg);
	}

	public interface LoginListener {
		void onComplete(int resultCode, String resultMessage, BeldelinEntity entity);
	}

	public interface DialogListener {
		void onComplete(int code, String msg);
	}

	public interface FbInviteListener {
		void onCancel();

		void onError(String error);

		void onSuccess(Bundle values);
	}

	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onFileNotFoundException(FileNotFoundException e);

		void onMalformedURLException(MalformedURLException e);
	}
}
