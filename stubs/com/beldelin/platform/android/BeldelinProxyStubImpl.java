// Stand-in for the maker's platform SDK (com.beldelin.platform.android, not available here): platform init and login.
// Login logs in the account named by Beldelin.setNextLogin; a "<facebook id>@facebook" account also gets the current Facebook AccessToken.
package com.beldelin.platform.android;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.AccessToken;

import java.util.UUID;

public class BeldelinProxyStubImpl {

	public void init(Activity act, Beldelin.initCallback initCallback) {
		initCallback.onComplete(0, "init success");
	}

	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		String uname = Beldelin.nextUname;
		if (TextUtils.isEmpty(uname)) {
			loginListener.onComplete(-1, "login cancel", null);
			return;
		}
		Beldelin.onLogin(uname, Beldelin.nextUserId, UUID.randomUUID().toString());
		if (uname.endsWith("@facebook")) {
			AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(),
					uname.substring(0, uname.indexOf("@facebook"))));
		}
		loginListener.onComplete(0, "login success", new BeldelinEntity(uname));
	}
}
