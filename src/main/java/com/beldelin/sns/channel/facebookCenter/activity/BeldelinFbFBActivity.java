/*
 * Runs a Facebook login from an invisible, title-less activity and saves the logged-in user's id
 * into the shared SDK params. The SDK's activity result goes to its callback manager and then this
 * activity closes; tracking starts in onStart and stops in onDestroy.
 */
package com.beldelin.sns.channel.facebookCenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.facebook.AccessToken;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.facebook.BeldelinFbSdk;
import com.beldelin.sns.channel.facebookCenter.FacebookCenterSdkParams;
import com.beldelin.sns.core.BeldelinSNS;

public class BeldelinFbFBActivity extends Activity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result must reach the callback manager before finish(), or the login listener below
		// would not get its outcome.
		BeldelinFbSdk.instance(this).getCallbackManager().onActivityResult(requestCode, resultCode, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		BeldelinFbSdk.instance(this).doLogin(this, new Beldelin.DialogListener() {
			
			@Override
			public void onComplete(int code, String msg) {
				// Reads the current token rather than the callback code; with no token, the stored
				// id stays unchanged.
				AccessToken accessToken = AccessToken.getCurrentAccessToken();
				if (accessToken != null) {
					((FacebookCenterSdkParams)(BeldelinSNS.getInstance.getSdkParams())).setFacebookId(accessToken.getUserId());
				}
			}
		}); 

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BeldelinFbSdk.instance(this).stopTracking();
	}

	@Override
	protected void onStart() {
		super.onStart();
		BeldelinFbSdk.instance(this).startTracking();
	};
}
