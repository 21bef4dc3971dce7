// Stand-in for the maker's platform SDK (com.beldelin.platform.android, not available here): the account a platform login hands back.
package com.beldelin.platform.android;

public class BeldelinEntity {
	private final String uname;

	public BeldelinEntity(String uname) {
		this.uname = uname;
	}

	public String getUname() {
		return uname;
	}
}
