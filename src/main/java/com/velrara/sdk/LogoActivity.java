/*
 * Shows the asset image Loading2.png as a full-screen, title-less splash and finishes it after
 * 3000 ms. ShowLogo starts this activity from Unity's current activity with transitions turned
 * off. onCreate sets up the ImageView and a Handler that only finishes the activity, then calls
 * getPicInAssets. That method decodes the bitmap and posts the delayed MSG_HIDE message, so the
 * Handler must exist before it runs. On an IOException the trace is printed and nothing is posted,
 * leaving the screen open.
 */
package com.velrara.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;

public class LogoActivity extends Activity {
	public static final int MSG_HIDE = 0;
	
	/**
	 * Uses UnityPlayer.currentActivity both as the Intent's context and as the starter, so it
	 * needs a current Unity activity. FLAG_ACTIVITY_NO_ANIMATION suppresses the transition into
	 * the splash.
	 */
	public static void ShowLogo(){
		Intent intent = new Intent(UnityPlayer.currentActivity,LogoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		UnityPlayer.currentActivity.startActivity(intent);
	}
	
	private Handler handler;
	private ImageView imageView;

	private void getPicInAssets() {
		AssetManager assetManager = getAssets();
		try {
			InputStream inputStream = assetManager.open("Loading2.png");
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			imageView.setImageBitmap(bitmap);

			// 2 * 1500 gives a 3000 ms display before the Handler finishes the activity.
			handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE),
					2 * 1500);
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// This must run before setContentView, which Android enforces by throwing.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		imageView = new ImageView(LogoActivity.this);
		LinearLayout linearLayout = new LinearLayout(LogoActivity.this);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		linearLayout.setLayoutParams(mParams);

		setContentView(imageView);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// The Handler is created on the UI thread in onCreate, so finish() runs there. Any
		// message, whatever its what value, closes the screen.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				LogoActivity.this.finish();
			}
		};
		
		getPicInAssets();

	}

}
