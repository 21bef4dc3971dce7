/*
 * Adds Facebook handling on top of the base proxy stub's login, and passes init through with its
 * callback unchanged. The wrapped login listener moves to the UI thread and sets up BeldelinFbSdk.
 * It then reads the global user name. An empty name becomes result -1. A name ending in
 * "@facebook" has its prefix stored as the Facebook id in the shared SDK params.
 * setBeldelinServerId writes straight into those same shared params.
 */
package com.beldelin.sns.channel.facebookCenter;

import android.app.Activity;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxyStubImpl;
import com.beldelin.platform.android.facebook.BeldelinFbSdk;
import com.beldelin.sns.core.BeldelinSNS;

public class BeldelinProxyStubImpl4facebookCenter extends BeldelinProxyStubImpl {

	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener loginListener) {
		super.doLogin(activity, new Beldelin.LoginListener() {
			@Override
			public void onComplete(final int resultCode, final String resultMessage,
					final BeldelinEntity entity) {
					// The base result is handled on the UI thread, so the caller's listener is
					// also called there.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BeldelinFbSdk.instance(activity);
							String uname = Beldelin.getUname();
							// An empty global name overrides whatever result code the base login
							// reported, and the caller receives -1 with "login error".
							if (TextUtils.isEmpty(uname)) {
								loginListener.onComplete(-1, "login error", entity);
							}else {
								// The suffix test reads the entity's name, but the id is cut from
								// the global name. For "12345@facebook" the stored id is "12345".
								if (entity.getUname().endsWith("@facebook")) {
									String facebookId = uname.substring(0,uname.indexOf("@facebook"));
									((FacebookCenterSdkParams)BeldelinSNS.getInstance.getSdkParams()).setFacebookId(facebookId);
								}
								// The original code and message are forwarded only when the global
								// name is non-empty.
								loginListener.onComplete(resultCode, resultMessage, entity);
							}
						}
					});
			}
		});
	}
	
	
	@Override
	public void init(Activity act, final Beldelin.initCallback initCallback) {
		super.init(act, new Beldelin.initCallback() {
			
			@Override
			public void onComplete(int resultCode, Object msg) {
				initCallback.onComplete(resultCode, msg);
			}
		});
	}
		
	public void setBeldelinServerId(String serverId) {
		BeldelinSNS.getInstance.getSdkParams().setServerID(serverId);
	}

}
