package com.velrara.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrara.tool.TMUtils;

import java.util.Hashtable;

@SuppressLint("NewApi")
public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Compared against the incoming action in onReceive; this action and ACTION_USER_PRESENT
	 * select the re-arm path instead of the notification path.
	 */
	public static final String ACTION = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // LocalPushPlugin.onWindowFocusChanged sets this flag while the activity has focus, and
        // during that time no notification is posted and no alarm is re-armed.
        if(!mAppRunning) {
        	// A null intent or context gives a null action, which skips the re-arm branch.
        	String action = (null != intent && null != context) ? intent.getAction() : null;
    		if (action != null && (action.equals(ACTION) || action.equals(Intent.ACTION_USER_PRESENT))) {
    			// The receiver keeps no state, so the table is rebuilt from disk on each
    			// broadcast; an unreadable or missing file leaves it empty and nothing is
    			// re-armed.
    			Hashtable<String, TianMaNotification>mNotifications = new Hashtable<String, TianMaNotification>();
    			LocalPushNotification.loadEx(context.getFilesDir(), mNotifications);
    			LocalPushNotification.scheduleLocal4Reboot(context, mNotifications);
    			
    			TMUtils.Log("TMSK_GAMENAME="+TMUtils.GetAppMetaValue(context, "TMSK_GAMENAME"));
				
        		// The network push service is opened only when the app meta value for
        		// TMSK_GAMENAME equals "CQ".
        		if(TMUtils.GetAppMetaValue(context, "TMSK_GAMENAME").equals("CQ"))
        			NetPushService.Open2(context);
    			return;
    		}
    		
        	{
    			Bundle extras = intent.getExtras();
    			// Mode comes from the extras written by LocalPushNotification: 0 for one-shot
    			// alarms, 1 for repeating ones; a missing key reads as 0.
    			int mode = extras.getInt("mode");
    			if(mode == 1){
    				int year = extras.getInt("endYear");
    				int month = extras.getInt("endMonth");
    				int day = extras.getInt("endDay");
    				int hour = extras.getInt("endHour");
    				int minute  = extras.getInt("endMinute");
    				int second = extras.getInt("endSecond");
    				
    				// The end check applies only when the end date is fully set, with positive
    				// year, month and day and non-negative time fields; otherwise a repeating
    				// alarm has no end.
    				if(year > 0 && month > 0 && day > 0 && hour >= 0 && minute >= 0 && second >= 0) {
    				    long curTime = System.currentTimeMillis();
    				    long endTime = LocalPushNotification.getMills(year, month, day, hour, minute, second);
    				    if(endTime < curTime) {
    				    	return;
    				    }
    				}
    			}
    			
				String todoKey = extras.getString("todokey");
				if(todoKey == null) {
					return;
				}
				// The entry is reread from the file rather than taken from the extras, so an entry
				// removed from the file posts nothing.
				Hashtable<String, TianMaNotification> scheduled = new Hashtable<String, TianMaNotification>();
				LocalPushNotification.loadEx(context.getFilesDir(), scheduled);
				TianMaNotification sn = scheduled.get(todoKey);
				if(sn == null) {
					return;
				}
				String strTitle = sn.mMessage;
				String content = sn.mDesc;
				String mainclass = sn.entry;
				String pkgname = sn.pkg;
				// Without a title or entry class there is nothing to show or launch, so the firing
				// is dropped.
				if(strTitle != null && mainclass != null){
					NotificationManager mNotificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
					// Tapping the notification starts the stored entry activity as a launcher
					// would, in a new task, with a me_from extra set.
					Intent mMainIntent= new Intent(Intent.ACTION_MAIN);  
					mMainIntent.setClassName(context, mainclass);  
					mMainIntent.addCategory(Intent.CATEGORY_LAUNCHER);  
					mMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					mMainIntent.putExtra("me_from", "tuisong");	
					PendingIntent broadcast = PendingIntent.getActivity(context, 0,mMainIntent , 0);
					
					int iResource = 0;
					try{
						// If the ic_launcher drawable is absent from the stored package,
						// getIdentifier returns 0; the value also stays 0 if the lookup throws.
						iResource = context.getResources().getIdentifier("ic_launcher", "drawable", pkgname);
					}catch(Exception e) {
						e.printStackTrace();
					}
					
					// The post time is also the notification id, cast to int, so firings at
					// different milliseconds normally get separate notifications instead of
					// replacing one another.
					long when = System.currentTimeMillis();
					Notification notification = null;
				    notification = new Notification(iResource, strTitle, when);
				    notification.setLatestEventInfo(context,strTitle, content, broadcast);
				    
				    if(notification != null) {
				    	notification.defaults  |= Notification.DEFAULT_SOUND;
				    	notification.defaults  |= Notification.DEFAULT_LIGHTS;
				    	// Sound and lights use the system defaults, and auto-cancel removes the
				    	// notification when it is tapped.
				    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
				    	mNotificationMgr.notify((int)when,notification);	
				    }			    			 
				}
			}
        }
        
    }
    
    /**
     * Static because the system creates a new receiver instance for each broadcast;
     * LocalPushPlugin writes it and onReceive reads it.
     */
    public static boolean mAppRunning = false;
	
}
