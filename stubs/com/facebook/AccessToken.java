// Stand-in for the Facebook SDK's com.facebook.AccessToken (not available here): the current token, as the stand-in logins set it.
package com.facebook;

import java.util.Date;

public final class AccessToken {
	private static final long EXPIRES_IN_MS = 60L * 24 * 60 * 60 * 1000; // 60 天

	private static AccessToken currentAccessToken;

	private final String token;
	private final String userId;
	private final Date expires;

	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
		this.expires = new Date(System.currentTimeMillis() + EXPIRES_IN_MS);
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isExpired() {
		return new Date().after(expires);
	}
}
