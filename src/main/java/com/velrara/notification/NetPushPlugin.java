/*
 * Keeps the table of pending notifications, saves it to a private file, and runs one
 * java.util.Timer per message id that calls the service's SendMessage on a fixed schedule. Init
 * stores the context and service, then load rebuilds the table from the file and schedules each
 * entry, then the last message id and the pull URL are read from their own one-string files. The
 * two static Hashtables are shared with NetPushService, which adds an entry and then calls save
 * and SetPush. Timer threads and the service thread both change the table and call save, and save
 * needs _context from Init.
 */
package com.velrara.notification;

import android.content.Context;

import com.velrara.tool.TMUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class NetPushPlugin {

	/**
	 * Names of files under the app's private files directory; the id and URL files each hold one
	 * writeUTF string, while notiFileName holds an int count followed by that many serialized
	 * entries.
	 */
	static String notiFileName = "tmsknetpush";
	static String _tmsklastmsgid="tmsklastmsgid";
	static String _pushUrlpath="tmskurl";
	static Context _context = null;
	/**
	 * Keyed by message id, so a repeated id replaces the stored entry; _timerlist keeps the one
	 * timer currently scheduled for each id.
	 */
	static Hashtable<String, NetNotification> _Notificationlist = new Hashtable<String, NetNotification>();
	static Hashtable<String, Timer> _timerlist = new Hashtable<String, Timer>();
	static NetPushService _netpushservice = null;

	public static void Init(NetPushService netpushservice, Context context) {

		
		// _context must be set before load, because load and save both build their file paths from
		// it.
		_context = context;
		_netpushservice = netpushservice;
		load();
		
		LoadLastMsgId(context);
		LoadPushUrl(context);
	}
	
	 public static  void LoadLastMsgId(Context context)
	    {
			
	        DataInputStream dis=null;
	        try
	        {

	            // A missing file, for example on first run, throws here and lands in the catch,
	            // which resets the id to "0".
	            dis = new DataInputStream(new FileInputStream(new File(context.getFilesDir(), _tmsklastmsgid)));
	            TMUtils.Log("start LoadLastMsgId");
	            String t = dis.readUTF(); 
	            TMUtils.Log("LoadLastMsgId " + t);
	            NetPushService._lastMsgId = t;
	           
                dis.close();
	        }
	        catch (Exception e)
	        {

	            TMUtils.Log("LoadLastMsgId error" + e.toString());
            	NetPushService._lastMsgId = "0";
	            e.printStackTrace();
	        }

	        finally
	        {
	            if (dis != null)
	            {
	                try
	                {
	                    dis.close();
	                }
	                catch (Exception ee)
	                {

	                }

	            }

	        }

	    }
	 public static  void LoadPushUrl(Context context)
	    {
	        DataInputStream dis=null;
	        try
	        {

	            dis = new DataInputStream(new FileInputStream(new File(context.getFilesDir(), _pushUrlpath)));
	            TMUtils.Log("start _pushUrlpath");
	            String t = dis.readUTF();
	            TMUtils.Log("_pushUrlpath " + t);
	            // An empty saved string keeps the default _url from NetPushService.
	            if (!t.isEmpty())
	            {
	                NetPushService._url = t;
	            }
	           
                dis.close();
	        }
	        catch (Exception e)
	        {


	            TMUtils.Log("LoadPushUrl error" + e.toString());
	            e.printStackTrace();
	        }

	        finally
	        {
	            if (dis != null)
	            {
	                try
	                {
	                    dis.close();
	                }
	                catch (Exception ee)
	                {

	                }

	            }

	        }

	    }
	 public  static void SaveLastMsgId(Context context,String lastMsgid)
	    {
	       
	        DataOutputStream  dos=null;
	        try
	        {
	        	
	        	
	            // FileOutputStream truncates the file, so it only ever holds the latest id.
	            dos = new DataOutputStream (new FileOutputStream (new File(context.getFilesDir(),_tmsklastmsgid)));
	            dos.writeUTF(lastMsgid);
	        
	            
	            dos.flush();
	        }
	        catch (Exception e)
	        {

	            TMUtils.Log("SaveLastMsgId error" + e.toString());
	            e.printStackTrace();
	        }

	        finally
	        {
	            if (dos != null)
	            {
	                try
	                {
	                	dos.close();
	                    
	                }
	                catch (Exception ee)
	                {

	                }

	            }

	        }

	    }
	 public  static void Savepushurl(Context context,String pushurl)
	    {
	       
	        DataOutputStream  dos=null;
	        try
	        {
	            dos = new DataOutputStream (new FileOutputStream (new File(context.getFilesDir(),_pushUrlpath)));
	            // writeUTF throws if the encoded URL exceeds 65535 bytes; that exception is only
	            // logged, and the file is left truncated.
	            dos.writeUTF(pushurl);
	            
	            TMUtils.Log("save_pushUrlpath success-" + pushurl);
	            
	            dos.flush();
	        }
	        catch (Exception e)
	        {

	            TMUtils.Log("save_pushUrlpath error" + e.toString());
	            e.printStackTrace();
	        }

	        finally
	        {
	            if (dos != null)
	            {
	                try
	                {
	                	dos.close();
	                    
	                }
	                catch (Exception ee)
	                {

	                }

	            }

	        }

	    }
	static public void SetPush(final NetNotification tmno)
	{

		final Timer timer = new Timer();
		// Cancelling the earlier timer for the same id means a message that arrives again is
		// rescheduled rather than sent twice as often.
		if(_timerlist.containsKey(tmno._msgId)){
			_timerlist.get(tmno._msgId).cancel();
		}
		_timerlist.put(tmno._msgId, timer);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1;
		try {
			// Both times are parsed as local time in the device's default time zone.
			d1 = sdf.parse(tmno._startTime);
			GregorianCalendar gcal = (GregorianCalendar) Calendar
					.getInstance();
			gcal.setTime(d1);
			long startMillis = gcal.getTimeInMillis();

			long nowMillis = System.currentTimeMillis();
			d1 = sdf.parse(tmno._endTime);
			gcal = (GregorianCalendar) Calendar.getInstance();
			gcal.setTime(d1);
			long endMillis = gcal.getTimeInMillis();
			// An expired message is dropped from both tables and the file is rewritten, so the
			// next load does not restore it.
			if (nowMillis > endMillis) {
				_timerlist.remove(tmno._msgId);
				_Notificationlist.remove(tmno._msgId);
				timer.cancel();
				save();
				return;
			}

			long delay = 0;
			long startdate = 0;
			// After the start time, the first send is aligned to the interval grid: start
			// 10:00:00, interval 60000, now 10:02:30 gives elapsed 150000, 150000 % 60000 = 30000,
			// so delay = 30000 and the first send is at 10:03:00.
			if (nowMillis > startMillis) {
				delay = tmno._interval - (nowMillis - startMillis) % tmno._interval;
				startdate = System.currentTimeMillis() + delay;
			} else {
				delay = startMillis - nowMillis;
				startdate = startMillis;
			}
			long enddate = endMillis;

			int pushCount = tmno._count;

			// a negative count means: push until the end time
			if(tmno._count<0)
			{
				// Example: first send at 10:03:00, end at 11:00:00, interval 60000 gives 3420000 /
				// 60000 = 57 sends.
				pushCount = (int) ((enddate - startdate) / tmno._interval);
			}
			final int count = pushCount;
			TMUtils.Log("count=" + count + " delay=" + delay + " interval="
					+ tmno._interval);
			timer.schedule(new TimerTask() {
				// i counts sends starting at 1, so the task sends exactly count messages; the
				// following tick removes the entry, saves and cancels. A count of 0 sends nothing.
				int i = 1;

				public void run() {
					TMUtils.Log("推送:" + tmno._msgId + "次数=" + i);
					if ((count) < i) {
						_timerlist.remove(tmno._msgId);
						_Notificationlist.remove(tmno._msgId);
						save();
						TMUtils.Log("推送:" + tmno._msgId + "停止");
						timer.cancel();
					} else {
						i++;

						_netpushservice.SendMessage(tmno._title, tmno._content, tmno._msgId);
					}
				}
			}, delay, tmno._interval);
		} catch (ParseException e) {
			// On a bad date the timer is dropped but the entry stays in the table and in the file,
			// so it is parsed again on the next load.
			_timerlist.remove(tmno._msgId);
			timer.cancel();
			e.printStackTrace();
		}

	}

	private static void load() {
		DataInputStream dis = null;
		ArrayList<NetNotification> loaded = new ArrayList<NetNotification>();

		try {
			dis = new DataInputStream(new FileInputStream(new File(
					_context.getFilesDir(), notiFileName)));

			// File layout: an int n, then n entries read back by NetNotification.readFrom in the
			// order save wrote them.
			int n = dis.readInt();
			TMUtils.Log("read filersdir=" + _context.getFilesDir() + "n=" + n);
			for (int i = 0; i < n; i++) {
				NetNotification tmno = new NetNotification();
				tmno.readFrom(dis);
				// Entries read before a failure stay in the table and are still scheduled below.
				_Notificationlist.put(tmno._msgId, tmno);
				loaded.add(tmno);
			}
		} catch (Exception e) {
			TMUtils.Log("load error " + e.toString());
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception ee) {

				}
			}
		}
		// timers are set once the file is closed: SetPush may save() over it
		try {
			for (NetNotification tmno : loaded) {
				NetPushPlugin.SetPush(tmno);
			}
		} catch (Exception e) {
			TMUtils.Log("load error " + e.toString());
			e.printStackTrace();
		}
	}
	
	




	/**
	 * Synchronized because the service thread and every message's Timer thread may write this file
	 * at the same time.
	 */
	public static synchronized void save() {

		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(new FileOutputStream(new File(
					_context.getFilesDir(), notiFileName)));
			TMUtils.Log("save filersdir" + _context.getFilesDir());
			// The count is written first so load knows how many entries to read; Hashtable order
			// does not matter because load keys entries by id.
			dos.writeInt(_Notificationlist.size());
			Enumeration<NetNotification> ennos = _Notificationlist.elements();
		
			if (ennos != null) {
				while (ennos.hasMoreElements()) {
					NetNotification no = ennos.nextElement();
					
					no.writeTo(dos);
					

				}

			}

			dos.flush();
		} catch (Exception e) {

			TMUtils.Log("save error" + e.toString());
			e.printStackTrace();
		}

		finally {
			if (dos != null) {
				try {

					dos.close();

				} catch (Exception ee) {

				}

			}

		}

	}
	
}
