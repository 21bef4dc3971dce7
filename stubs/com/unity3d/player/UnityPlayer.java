// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (not available here): the game's view (a FrameLayout to add views to)
// and currentActivity, the activity that created it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	public UnityPlayer(Context context) {
		super(context);
		if (context instanceof Activity) {
			currentActivity = (Activity) context;
		}
	}
}
