/*
 * Static facade that creates one shared LocalPushNotification and turns string and clock-time
 * inputs into its schedule calls. Init or InitBySerivice must run before any Set method, because
 * every Set method uses _nation. End times are parsed as yyyy-MM-dd HH:mm:ss. Daily, weekly and
 * interval pushes use fixed 2015 anchor dates as the first occurrence, and scheduleLocalRepeat
 * moves that forward to the next future slot. onWindowFocusChanged also sets the receiver's
 * mAppRunning flag.
 */
package com.velrara.notification;

import android.app.Activity;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class LocalPushPlugin {
    public static void Init(Activity act)
    {
        // Only the first call creates the manager, so later calls with another activity keep the
        // first activity's entry class.
        if (_nation == null)
        	_nation = new LocalPushNotification(act);
    }
    
    public static void InitBySerivice(String cls, Context service)
    {
        if (_nation == null)
        	_nation = new LocalPushNotification(cls,service.getPackageName(),service.getFilesDir(),service);
    }

    public static LocalPushNotification _nation = null;
    
    /**
     * Anchors the first occurrence on 16 March 2015 at the given time, repeats every 86400 seconds
     * (one day) and ends at endtime. An unparsable endtime is logged and nothing is scheduled or
     * cancelled.
     */
    public static void SetDailyPush(String todokey, String message,String desc,int hour, int minute, int second, String endtime) {
    	//写每天发送时间的函数接口
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		try {
			java.util.Date d = sdf.parse(endtime);
			GregorianCalendar  ca=(GregorianCalendar) Calendar.getInstance();
			ca.setTime(d);
			
			_nation.scheduleLocalRepeat(2015, 3, 16, hour,
					minute, second, 86400, 
					ca.get(Calendar.YEAR), ca.get(Calendar.MONTH)+1, ca.get(Calendar.DAY_OF_MONTH), ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE), ca.get(Calendar.SECOND), todokey, message,desc,"");

		} catch (ParseException e) {
			e.printStackTrace();
		}
    }
    
    public static void SetWeakPush(String todokey, String message,String desc,int week,int hour, int minute,	int second, String endtime) {
    // 	week 0-周日	 1-周一为第一个推送
    	String[] parts = monday.split("-");
    	int iyear = Integer.parseInt(parts[0]);
    	int imonth = Integer.parseInt(parts[1]);
    	int iday = Integer.parseInt(parts[2]);
		
		//写每周发送时间的函数接口
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		try {
			java.util.Date d = sdf.parse(endtime);
			
			GregorianCalendar  ca=(GregorianCalendar) Calendar.getInstance();
			ca.setTime(d);
			_nation.scheduleLocalRepeat(iyear, imonth, iday+week, hour,	minute, second, 604800, 
					ca.get(Calendar.YEAR), ca.get(Calendar.MONTH)+1, ca.get(Calendar.DAY_OF_MONTH), ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE), ca.get(Calendar.SECOND), todokey, message,desc,"");	
 
		} catch (ParseException e) {
			e.printStackTrace();
		}
    }
    
    private static final String monday = "2015-3-1";
    /**
     * Only the time of day is taken from starttime and its date is ignored; the first occurrence
     * is anchored on 16 March 2015 and repeats every interval seconds until endtime.
     */
    public static void SetPush(String todokey, String message,String desc,String starttime, String endtime, int interval)
    {
    	//第一次通知时间设置
    	int iyear = 2015;
    	int imonth = 3;
    	int iday = 16;			
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		try {
			Date d1 = sdf.parse(starttime);
			GregorianCalendar  ca1=(GregorianCalendar) Calendar.getInstance();
			ca1.setTime(d1);
			
			Date d = sdf.parse(endtime);
			GregorianCalendar  ca=(GregorianCalendar) Calendar.getInstance();
			ca.setTime(d);
			
			_nation.scheduleLocalRepeat(iyear, imonth, iday, ca1.get(Calendar.HOUR_OF_DAY),	ca1.get(Calendar.MINUTE), ca1.get(Calendar.SECOND),interval,
					ca.get(Calendar.YEAR), ca.get(Calendar.MONTH)+1, ca.get(Calendar.DAY_OF_MONTH), ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE), ca.get(Calendar.SECOND), todokey, message,desc,"");
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
    }
    
    public static void SetCallUserBackPush(String todokey, String message,String desc,int year,int month, int day,int hour, int minute, int second) {
    	_nation.scheduleLocal(year, month, day, hour, minute, second, todokey, message, desc, "", true);
    }
    
    /**
     * Forwards the event to the activity, then copies the focus state into
     * AlarmReceiver.mAppRunning, so alarms that arrive while the activity has focus post nothing.
     */
    public static void onWindowFocusChanged(Activity act, boolean hasFocus) {
    	act.onWindowFocusChanged(hasFocus);
    	if(hasFocus) {
    		AlarmReceiver.mAppRunning = true;	
    	}
    	else {
    		AlarmReceiver.mAppRunning = false;	
    	}
    }
}
