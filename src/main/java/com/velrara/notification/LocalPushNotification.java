package com.velrara.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class LocalPushNotification {
	
	/**
	 * Turns on Log.i tracing of schedule, cancel and reboot re-arm calls.
	 */
	public static boolean mDebug = false;
	
	private AlarmManager mAlarmManager = null;							//系统提供的闹钟消息管理者
	private String className =  ""; 
	private String pkgName = "";
	private File filesDir = null;
	/**
	 * This field is static but each constructor assigns it, so every instance uses the context of
	 * the most recently built one for its Intents.
	 */
	private static Context myContext = null;
		
	//循环通知消息信息存储
	Hashtable<String, TianMaNotification> 										mNotifications = new Hashtable<String, TianMaNotification>();
	/**
	 * File name shared by load, loadEx and save; the file holds an int count followed by that many
	 * entries written by TianMaNotification.writeTo.
	 */
	public static final String 													notiFileName = "local_notification.dat";
	
	/*取消代办事项消息通知*/
	private void cancelNotification(String todoKey){
		try {
		// Rebuilds an Intent with the same component and category used at scheduling time.
		// PendingIntent matching ignores extras, so this finds the alarm's PendingIntent and
		// cancel removes the alarm.
		Intent mIntent = new Intent(myContext, AlarmReceiver.class);
		mIntent.addCategory(todoKey);
		PendingIntent broadcast = PendingIntent.getBroadcast(myContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mAlarmManager.cancel(broadcast);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Rolls the start time forward by interval milliseconds until it is no longer in the past.
	 * Example: start 08:00 today, now 09:30, interval 3600000 gives 10:00 today.
	 */
	public static long getNextAvalibleTime(int year, int month, int day, int hour, int minute, int second, int interval)
	{
	    long ms = getMills(year, month, day, hour, minute, second);
	    long curtime = System.currentTimeMillis();
	    while(ms < curtime)
	    {
	        ms += interval;
	    }
	    return ms;
	}
	
	/**
	 * Starts from the current local date and time and overwrites each field that is not -1, so -1
	 * fields keep today's values and milliseconds keep the current ones. Years above 1900 are
	 * converted to Date's 1900-based year; smaller values are used as already offset. Example:
	 * getMills(-1, -1, -1, 8, 0, 0) gives 08:00:00 today.
	 */
	public static long getMills(int year, int month, int day, int hour, int minute, int second)
	{
	    
	    Date ret = new Date();
	    if(-1 != year)
	    {
	    	if(year > 1900) {
	    		ret.setYear(year - 1900);
	    	}
	    	else {
	    		ret.setYear(year);
	    	}
	    }
	    
	    if(-1 != month)
	    {
	        if(-1 != day)
	            ret.setDate(1);		//先置为1号，免得今天的日子在较短的月份里滚到下个月
	        // Callers pass 1-based months and Date uses 0-based months, so 3 becomes March.
	        ret.setMonth(month - 1);
	    }
	    
	    if(-1 != day)
	    {
	        ret.setDate(day);
	    }
	    
	    if(-1 != hour)
	    {
	        ret.setHours(hour);
	    }
	    
	    if(-1 != minute)
	    {
	        ret.setMinutes(minute);
	    }
	    
	    if(-1 != second)
	    {
	        ret.setSeconds(second);
	    }
	    
	    return ret.getTime();
	}
	/*载入与保持文件*/
	private void load() {
		// Any read error, including a missing file on first run, is swallowed, and entries read
		// before the error stay in mNotifications.
		DataInputStream is = null;
		try{
			is = new DataInputStream(new FileInputStream(new File(filesDir,notiFileName)));
			int isize = is.readInt();
			for(int i=0;i<isize;i++) {
				TianMaNotification sn = new TianMaNotification();
				sn.readFrom(is);	
				// A key that appears twice in the file keeps its last entry.
				mNotifications.put(sn.mTodoKey, sn);
			}	
		} catch(Exception e){
			
		} finally{
			if(is != null){
				try{
					is.close();
				}catch(Exception e){
					
				}
			}
		}
	}
	
	/*载入与保持文件*/
	public static void loadEx(File filesDir, Hashtable<String, TianMaNotification>mNotifications) {
		// Same read as load but into a table the caller supplies, so AlarmReceiver can use it
		// without an instance; an unreadable file adds nothing.
		DataInputStream is = null;
		try{
			is = new DataInputStream(new FileInputStream(new File(filesDir,notiFileName)));
			int isize = is.readInt();
			for(int i=0;i<isize;i++) {
				TianMaNotification sn = new TianMaNotification();
				sn.readFrom(is);	
				mNotifications.put(sn.mTodoKey, sn);
			}
		} catch(Exception e){
			
		} finally{
			if(is != null){
				try{
					is.close();
				}catch(Exception e){
					
				}
			}
		}
	}
		
	/**
	 * FileOutputStream truncates the file on open, so the whole table is rewritten each time and
	 * failures are swallowed.
	 */
	private void save() {
		DataOutputStream os = null;
		try{
			os = new DataOutputStream(new FileOutputStream(new File(filesDir,notiFileName)));
			// load reads this count first to know how many entries follow.
			os.writeInt(mNotifications.size());
			Enumeration<TianMaNotification> sns = mNotifications.elements();
			if(sns != null)
				while (sns.hasMoreElements()) {
					sns.nextElement().writeTo(os);
				}
			os.flush();
		} catch(Exception e){
			
		} finally{
			if(os != null){
				try{
					os.close();
				}catch(Exception e){
					
				}
			}
		}	
	}
	/**
	 * Passes every stored entry to scheduleLocal4RebootInner, which skips past entries without
	 * removing them from the file.
	 */
	public static void scheduleLocal4Reboot(Context context, Hashtable<String, TianMaNotification>mNotifications) {
		AlarmManager amgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Enumeration<TianMaNotification> sns = mNotifications.elements();
		if(sns != null)
			while (sns.hasMoreElements()) {
				scheduleLocal4RebootInner(context, amgr,sns.nextElement());
			}
	}
	
	//系统启动后Android系统会重置当前所有有效的闹钟，所以需要再次设置没有过期的闹钟
	private static void scheduleLocal4RebootInner(Context context, AlarmManager mManager,TianMaNotification msg) {
		// A one-shot entry whose trigger time has passed is not re-armed.
		if(msg.mode == 0) {
			
			long curTime = System.currentTimeMillis();
			if(curTime > msg.triggerTime) {
				if(mDebug)
					Log.i("tianma_notification",String.format("scheduleLocal4RebootInner_skip:{interval: %d,todokey:%s,message:%s,desc:%s,userdata:%s",msg.mInterval,msg.mTodoKey,msg.mMessage,msg.mDesc,msg.mUserData));
				return;
			}
		}
		else if(msg.mode == 1) {
			
			// A repeating entry is dropped only when its end date is fully set and already past;
			// otherwise it is re-armed with no end.
			if(msg.endYear > 0 && msg.endMonth > 0 && msg.endDay > 0 && msg.endHour >= 0 && msg.endMinute >= 0 && msg.endSecond >= 0) {
			    long curTime = System.currentTimeMillis();
			    long endTime = getMills(msg.endYear, msg.endMonth, msg.endDay, msg.endHour, msg.endMinute, msg.endSecond);
			    if(endTime < curTime) {
			    	return;
			    }
			}		
		}
		
		
		if(mDebug)
			Log.i("tianma_notification",String.format("scheduleLocal4RebootInner:{interval: %d,todokey:%s,message:%s,desc:%s,userdata:%s",msg.mInterval,msg.mTodoKey,msg.mMessage,msg.mDesc,msg.mUserData));
		try{
			// These extras match those set by scheduleLocalRepeat, including the end fields that
			// AlarmReceiver checks on each firing.
			Bundle bundle = new Bundle();
			bundle.putString("todokey",msg.mTodoKey);
			bundle.putString("message", msg.mMessage);
			bundle.putString("desc",msg.mDesc);
			bundle.putString("userdata", msg.mUserData);	
			bundle.putString("entry", msg.entry);
			bundle.putString("package", msg.pkg);
			bundle.putInt("mode", msg.mode);
			bundle.putInt("endYear", msg.endYear);
			bundle.putInt("endMonth", msg.endMonth);
			bundle.putInt("endDay", msg.endDay);
			bundle.putInt("endHour", msg.endHour);
			bundle.putInt("endMinute", msg.endMinute);
			bundle.putInt("endSecond", msg.endSecond);
			
			Intent mIntent = new Intent(context, AlarmReceiver.class);
			mIntent.putExtras(bundle);
			mIntent.addCategory(msg.mTodoKey);
			// Uses the same component and category as the original schedule, so
			// FLAG_UPDATE_CURRENT finds that PendingIntent and refreshes its extras.
			PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			if(msg.mode == 1) {
				long curTime = System.currentTimeMillis();
				long firetime = msg.triggerTime;
				// Moves the stored first trigger forward by whole intervals until it is no longer
				// past. Example: trigger at 08:00 on day D, interval 86400 s, now 10:00 on D+3
				// gives 08:00 on D+4.
				while(firetime < curTime) {
					firetime += msg.mInterval * 1000L;
				}
				// The interval is stored in seconds and multiplied by 1000L, so the millisecond
				// value is computed as a long.
				mManager.setRepeating(AlarmManager.RTC_WAKEUP, firetime, msg.mInterval * 1000L, broadcast);
	        }
			else
				mManager.set(AlarmManager.RTC_WAKEUP, msg.triggerTime, broadcast);
		}catch(Exception e){e.printStackTrace();};
		
	}

	/**
	 * The activity's class becomes the launch target stored in each entry, and its application
	 * context becomes the shared static context.
	 */
	public LocalPushNotification(Activity activity) {
		this.className =  activity.getClass().getName(); 
		this.pkgName = activity.getPackageName();
		this.filesDir = activity.getFilesDir();
		this.myContext = activity.getApplicationContext();
		mAlarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		load();
	}
	
	/**
	 * For callers without an activity, such as a service; cls is stored as the class launched when
	 * the notification is tapped.
	 */
	public LocalPushNotification(String cls, String pkg, File dir,Context ctx){
		this.className = cls;
		this.pkgName = pkg;
		this.filesDir = dir;
		this.myContext = ctx;
		Log.d("tmsk", "classname="+cls+" pkname="+pkg);
		mAlarmManager = (AlarmManager) ctx.getSystemService(Activity.ALARM_SERVICE);
		Log.d("tmsk", "mAlarmManager="+mAlarmManager);
		load();
	} 
	
	/**
	 * Cancels each stored alarm, then empties the table and saves it, so the file holds zero
	 * entries.
	 */
	public void cancelAllLocals() {
		Enumeration<TianMaNotification> sns = mNotifications.elements();
		if(sns != null) {
			while (sns.hasMoreElements()) {
				cancelNotification(sns.nextElement().mTodoKey);
			}
		}
		mNotifications.clear();
		save();
	}
	
	public void cancelLocal(String todoKey) {
		if(mDebug)
			Log.i("tianma_notification",String.format("cancelLocal:{todokey:%s,",todoKey));
		// A key that is not in the table is ignored, so an alarm with no stored entry is not
		// cancelled here.
		TianMaNotification  sn = mNotifications.get(todoKey);
		if(sn != null) {
			cancelNotification(todoKey);
			mNotifications.remove(todoKey);
			save();
		}
	}
	
	/**
	 * Only writes the table to the file; scheduled alarms stay set.
	 */
	public void free() {
		save();
	}
	/**
	 * One-shot notification at an absolute local time built by getMills, where -1 fields keep
	 * today's values. With bcheckpast, a past time returns after the old entry was already
	 * cancelled, so the key ends up with no alarm.
	 */
	public void scheduleLocal(int year, int month, int day, int hour, int minute, int second, String todokey, String message,String desc,String userdata, boolean bcheckpast) {
		cancelLocal(todokey);
		long triggerTime = getMills(year, month, day, hour, minute, second);
		if(bcheckpast && triggerTime < System.currentTimeMillis())
			return;
		if(mDebug)
			Log.i("tianma_notification",String.format("scheduleLocal:{triggertime: %d,todokey:%s,message:%s,desc:%s,userdata:%s",triggerTime,todokey,message,desc,userdata));
		TianMaNotification sn = new TianMaNotification();
		sn.mode = 0;
		// mInterval records the seconds from now until the trigger; the alarm itself uses
		// triggerTime.
		sn.mInterval = (int)((triggerTime - System.currentTimeMillis()) / 1000);
		sn.triggerTime = triggerTime;
		sn.mTodoKey = todokey;
		sn.mMessage = message;
		sn.mDesc = desc;	
		sn.mUserData = userdata;	
		sn.entry = className;
		sn.pkg = pkgName;
			
		try{
			Bundle bundle = new Bundle();
			bundle.putString("todokey",sn.mTodoKey);
			bundle.putString("message", sn.mMessage);
			bundle.putString("desc",sn.mDesc);
			bundle.putString("userdata", sn.mUserData);	
			bundle.putString("entry", sn.entry);
			bundle.putString("package", sn.pkg);
			bundle.putInt("mode", sn.mode);
			
			Intent mIntent = new Intent(myContext, AlarmReceiver.class);
			mIntent.putExtras(bundle);
			mIntent.addCategory(sn.mTodoKey);
			PendingIntent broadcast = PendingIntent.getBroadcast(myContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Without bcheckpast a past time is still set, and AlarmManager delivers an alarm
			// whose time has passed right away.
			mAlarmManager.set(AlarmManager.RTC_WAKEUP, sn.triggerTime, broadcast);	
			
			// The entry is stored only after the alarm is set, so if building the alarm throws,
			// nothing is saved for this key.
			mNotifications.put(sn.mTodoKey, sn);
			save();
		}catch(Exception e){e.printStackTrace();};
	}
	
	
	/**
	 * One-shot notification a number of seconds from now. Negative values are clamped to 0, which
	 * fires at once; 3600 fires one hour after the call.
	 */
	public void scheduleLocal(int interval, String todokey, String message,String desc,String userdata) {
		cancelLocal(todokey);
		if(mDebug)
			Log.i("tianma_notification",String.format("scheduleLocal:{interval: %d,todokey:%s,message:%s,desc:%s,userdata:%s",interval,todokey,message,desc,userdata));
		interval = Math.max(0, interval);
		TianMaNotification sn = new TianMaNotification();
		sn.mode = 0;
		sn.triggerTime = System.currentTimeMillis() + interval * 1000L;
		sn.mInterval = interval;
		sn.mTodoKey = todokey;
		sn.mMessage = message;
		sn.mDesc = desc;	
		sn.mUserData = userdata;	
		sn.entry = className;
		sn.pkg = pkgName;
			
		try{
			Bundle bundle = new Bundle();
			bundle.putString("todokey",sn.mTodoKey);
			bundle.putString("message", sn.mMessage);
			bundle.putString("desc",sn.mDesc);
			bundle.putString("userdata", sn.mUserData);	
			bundle.putString("entry", sn.entry);
			bundle.putString("package", sn.pkg);
			bundle.putInt("mode", sn.mode);
			
			Intent mIntent = new Intent(myContext, AlarmReceiver.class);
			mIntent.putExtras(bundle);
			mIntent.addCategory(sn.mTodoKey);
			PendingIntent broadcast = PendingIntent.getBroadcast(myContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mAlarmManager.set(AlarmManager.RTC_WAKEUP, sn.triggerTime, broadcast);	
			
			mNotifications.put(sn.mTodoKey, sn);
			save();
		}catch(Exception e){e.printStackTrace();};
	}
	
	//循环推送
	public void scheduleLocalRepeat(int year, int month, int day, int hour, int minute, int second, int interval,int eyear, int emonth, int eday, int ehour, int eminute, int esecond,String todokey, String message,String desc,String userdata) {
		cancelLocal(todokey);
		if(mDebug)
			Log.i("tianma_notification",String.format("scheduleLocal:{interval: %d,todokey:%s,message:%s,desc:%s,userdata:%s",interval,todokey,message,desc,userdata));

		
		// When a full end date is given and already past, the method returns after the cancel, so
		// the key is removed; a partial or zero end date means the alarm has no end.
		if(eyear > 0 && emonth > 0 && eday > 0 && ehour >= 0 && eminute >= 0 && esecond >= 0) {
		    long curTime = System.currentTimeMillis();
		    long endTime = getMills(eyear, emonth, eday, ehour, eminute, esecond);
		    if(endTime < curTime) {
		    	return;
		    }
		}
		TianMaNotification sn = new TianMaNotification();
		sn.mode = 1;
		sn.mInterval = interval;
		sn.mTodoKey = todokey;
		sn.mMessage = message;
		sn.mDesc = desc;	
		sn.mUserData = userdata;	
		sn.entry = className;
		sn.pkg = pkgName;
		// The first occurrence may be long past; the loop below moves it forward by whole
		// intervals before the alarm is set.
		sn.triggerTime = getMills(year, month, day, hour, minute, second);
		sn.year = year;
		sn.month = month;
		sn.day = day;
		sn.hour = hour;
		sn.minute = minute;
		sn.second = second;
		sn.endYear = eyear;
		sn.endMonth = emonth;
		sn.endDay = eday;
		sn.endHour = ehour;
		sn.endMinute = eminute;
		sn.endSecond = esecond;
		try{
			Bundle bundle = new Bundle();
			bundle.putString("todokey",sn.mTodoKey);
			bundle.putString("message", sn.mMessage);
			bundle.putString("desc",sn.mDesc);
			bundle.putString("userdata", sn.mUserData);	
			bundle.putString("entry", sn.entry);
			bundle.putString("package", sn.pkg);
			bundle.putInt("mode", sn.mode);
			bundle.putInt("endYear", sn.endYear);
			bundle.putInt("endMonth", sn.endMonth);
			bundle.putInt("endDay", sn.endDay);
			bundle.putInt("endHour", sn.endHour);
			bundle.putInt("endMinute", sn.endMinute);
			bundle.putInt("endSecond", sn.endSecond);
			
			Intent mIntent = new Intent(myContext, AlarmReceiver.class);
			mIntent.putExtras(bundle);
			mIntent.addCategory(sn.mTodoKey);
			PendingIntent broadcast = PendingIntent.getBroadcast(myContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			long curtime = System.currentTimeMillis();
			while(sn.triggerTime < curtime) {
				sn.triggerTime += sn.mInterval * 1000L;
			}
			// Repeats every interval seconds from the first future occurrence. AlarmManager is not
			// given the end date; only AlarmReceiver and the reboot path skip firings after it.
			mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, sn.triggerTime, sn.mInterval * 1000L, broadcast);	
			
			mNotifications.put(sn.mTodoKey, sn);
			save();
		}catch(Exception e){e.printStackTrace();};
	}

}
