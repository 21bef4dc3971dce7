/*
 * Runs as a started, sticky Android service that fetches push messages and hands them to
 * NetPushPlugin for timed display. Open or Open2 starts it, and onCreate initializes the plugin
 * once and starts ServiceThread, which loops forever with a 240-second pause between passes. With
 * test set, each pass calls GetNetPushInfo, which reads a key=value text file from _url and turns
 * each id block into a NetNotification. The other branch posts form fields to a server and reads
 * JSON messages one at a time until the reply says last_one is "1". Each message is put into the
 * shared table, saved, scheduled, and its id stored as _lastMsgId. Timer threads later call
 * SendMessage to post the notification that opens the main activity.
 */
package com.velrara.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.velrara.tool.HttpUtils;
import com.velrara.tool.TMUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;


public class NetPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
		
	}
	
	/**
	 * A non-null thread marks the poller as started; Open, Open2 and onCreate all check it, so one
	 * process runs at most one poller.
	 */
	public static ServiceThread _serviceThread = null;
	public static Intent _intent = null;
	public static int _notificationId = 0;
	/**
	 * The id sent to the server and saved after each received message; Init restores it from file,
	 * or resets it to "0" when there is none.
	 */
	public static String  _lastMsgId="0";
	public static String _version="*";
	public static String _channel = "TM";
	public static String _mainClass = "";
	/**
	 * Default address of the text file read by GetNetPushInfo; LoadPushUrl replaces it with a
	 * saved non-empty URL.
	 */
	public static String _url="http://cdn.game.example/pushinfo.txt";
	
	

	public static void Open(Activity activity,String url)
	{
		if(_serviceThread==null)
		{
			_intent = new Intent(activity, NetPushService.class);
			activity.startService(_intent);
			// The URL is saved for LoadPushUrl to pick up. An empty argument keeps whatever was
			// saved before, and nothing is saved once the thread exists.
			if(!url.isEmpty())
			{
				TMUtils.Log("push url="+url);
				NetPushPlugin.Savepushurl(activity, url);
				
			}
			
		}
		
	}
	public static void Open2(Context context)
	{
		if(_serviceThread==null)
		{
			_intent = new Intent(context, NetPushService.class);
			context.startService(_intent);
			
			
		}
		
	}
	
	
    @Override
    public void onCreate() {
        super.onCreate();
        
    	
        // The static check keeps a second onCreate in the same process from initializing the
        // plugin again or starting another thread.
        if (_serviceThread == null) {
        	NetPushPlugin.Init(this,getApplicationContext());
        	_serviceThread = new ServiceThread();
        	TMUtils.Log("start netpushserve - "+this.getApplicationContext().getPackageName());
        	_serviceThread.start();
        	
        }
    }
    @Override

    public void onDestroy() {

        super.onDestroy();

    }

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it kills it, which restarts
        // the poller in a new process.
        return START_STICKY;

    }
    
   public String GetChannel()
   {
           return TMUtils.GetAppMetaValue(this, "tmsk_sdkname");
   }
   public String GetVersion()
   {
	   	PackageManager pm =getPackageManager();
		PackageInfo pi = null;
        try {
			pi = pm.getPackageInfo(this.getApplicationContext().getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
 
       return pi.versionName;
   }
   public String GetClassName()
	   {
	       return TMUtils.GetAppMetaValue(this, "tmsk_mainclass");
	   }
       public void SendMessage(String title,String text,String _msgId)
    {
    	   
            try
            {
            	// The class name is read once from the manifest meta-data and cached in the static
            	// field for later sends.
            	if(_mainClass.isEmpty())
            	{
            		_mainClass = GetClassName();
            	}
                Class c = Class.forName(_mainClass);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClass(this.getApplicationContext(), c);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // context rather than an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                String packagename = this.getApplicationContext().getPackageName();
                
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
               
                // The icon is found by the resource name "ic_launcher" in the drawable folder of
                // this package.
                Notification notification = new Notification(this.getApplicationContext().getResources().getIdentifier("ic_launcher", "drawable", packagename), title, System.currentTimeMillis());
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext());
                
                builder.setSmallIcon(this.getApplicationContext().getResources().getIdentifier("ic_launcher", "drawable", packagename));
                builder.setAutoCancel(true);
               
                notification.defaults =Notification.DEFAULT_SOUND;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                
                // Request code 0 with no flags, so every notification's PendingIntent opens the
                // same launcher activity.
                PendingIntent  pintent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, 0);
               
                notification.setLatestEventInfo(this.getApplicationContext(), title, text, pintent);
                // The post-increment gives each notification a new id, so earlier ones stay in the
                // tray instead of being replaced.
                notificationManager.notify(_notificationId++, notification);
            }
            catch (Exception e)
            {
                TMUtils.Log("sendmessage error="+e.toString());
                e.printStackTrace();
            }
    }
    private class ServiceThread extends Thread
    {

    	int i=0;
    	/**
    	 * While test is true, each pass of run takes the text-file branch through GetNetPushInfo.
    	 */
    	Boolean test=true;
    	public int _msgId = 0;
    	
		@Override
        public void run() {
            // 一般这里是一个无限循环，用于处理发送信号
            while (true) {
            	
            	i++;
            	// The counter only appears in log lines; it wraps to 0 so it stays small.
            	if(i>9999999){
            		i = 0;
            	}
            	if(!test){
                	TMUtils.Log("net push="+i);
                	
                	NetPushService.this.getSharedPreferences("lastpushid", Context.MODE_PRIVATE);
                	String lastid = _lastMsgId;
                	
                	
                	String version = GetVersion();
                	if(version.isEmpty()) version="*";
                	String channel = GetChannel();
                	String device = Build.MODEL;
                	// Sleeps 10 seconds before each request and fetches one message per round. The
                	// loop ends when the reply has no "message", when last_one is "1", or on any
                	// exception.
                	while(true){
		                	try
		                    {
		                        Thread.sleep(10000);
		                    }
		                    catch(Exception e)
		                    {
		                    	TMUtils.Log("sleep2 error");
		                        e.printStackTrace();
		                    }
		                	try
		                    {
		                		JSONObject parmas = new JSONObject();
		                
								parmas.put("message_id", _lastMsgId);
			                    parmas.put("game", "CQ");
			                    parmas.put("version", version);
			                    parmas.put("channel", channel);
			                    parmas.put("area", "land");
			                    parmas.put("platform", "Android");
			                    parmas.put("device", device);
			                    // This form-encoded string is the body actually posted, carrying
			                    // the same fields as parmas.
			                    String request ="message_id="+_lastMsgId+"&game=CQ&version="+version+
			                    				"&channel="+channel+"&area=land&platform=Android&device="+
			                    				device;
		
			                    String url = "http://203.0.113.3/pullMessage.aspx";
			                    
		                        TMUtils.Log("request="+url+"&");
		                        String ret = HttpUtils.Post(url,  request);
		                        TMUtils.Log("ret="+ret);
		             
		                			  
							  JSONObject retinfo = new JSONObject(ret);
		                	  if(retinfo.has("message"))
			                	{
			                		
			                		TMUtils.Log("message="+retinfo.getString("message"));
			                		JSONObject mes = new JSONObject(retinfo.getString("message"));
			                		String messageID = mes.getString("messageID");
			                		String startTime = mes.getString("startTime");
			                		String expireTime = mes.getString("expireTime");
			                		// The JSON interval is stored as given and used as
			                		// milliseconds by SetPush, while the text format multiplies
			                		// its seconds by 1000.
			                		long interval = mes.getLong("interval");
			                		String messageText = mes.getString("messageText");
			                		NetNotification no = new NetNotification();
			        				no._content = messageText;
			        				no._endTime = expireTime;
			        				no._interval = interval;
			        				no._mode = 1;
			        				no._msgId = messageID;
			        				no._startTime = startTime;
			        				no._title = mes.getString("title");
			                		
			        				// The entry is saved before SetPush, because SetPush may
			        				// remove an expired entry and save again.
			        				NetPushPlugin._Notificationlist.put(messageID, no);
			        				
			        				NetPushPlugin.save();
			        				NetPushPlugin.SetPush(no);
			        				TMUtils.Log("111111111111");
			                		_lastMsgId = mes.getString("messageID");
			                		// The next request in this loop sends the new id, and the file
			                		// keeps it for the next start.
			                		NetPushPlugin.SaveLastMsgId(NetPushService.this.getApplicationContext(), _lastMsgId);
			                		if("1".equals(retinfo.getString("last_one")))
			                		{
			                			
			                			TMUtils.Log("get net push over");
			                			break;
			                		
			                		}
				                	
			                	}
		                	  else
		                	  {
		                		  break;
		                	  }
		                	  
		                	
		                                  	
		                    }catch (Exception e)
		                    {
		                		e.printStackTrace();
		                		break;
		                    }
	                	
                	}
                	
                
            	}else{
            		
            		TMUtils.Log("set push"+i);
            		GetNetPushInfo();
            		
            	
            	}
            	
            	
                
            	 try
                 {
                     // 240000 ms is a four-minute pause between passes.
                     Thread.sleep(240000);
                 }
                 catch(Exception e)
                 {
                 	TMUtils.Log("sleep error");
                     e.printStackTrace();
                 }
            }
            
        }
    }	
    public String GetNetPushInfo()
    {
        BufferedReader reader = null;
        
    	try
        {
        	
    		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
    		 Calendar cal=Calendar.getInstance();
    		 
             // Ten digits: the four-digit year, then month, day and 24-hour hour, two digits each,
             // so the query value changes every hour. The +1 is needed because Calendar.MONTH
             // counts from 0.
             String datestr = String.format("%04d%02d%02d%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE),cal.get(Calendar.HOUR_OF_DAY));
             
             TMUtils.Log("url="+_url+"?V="+datestr);
    		
            reader = new BufferedReader(new InputStreamReader(
                     new URL( _url+"?V="+datestr).openStream(), "utf8"));
            String line = reader.readLine();
            while (line != null){
            	TMUtils.Log("line="+line);
            	if(line.isEmpty())
            	{
            		TMUtils.Log("line0="+line);
            		line = reader.readLine();
            		continue;
            	}
                String[] temp = line.split("=");
                TMUtils.Log("temp length="+temp.length+" temp[0]="+temp[0]);
                // Only a line whose text before the first '=' is "id" and that has a value starts
                // a block; any other line outside a block is logged and skipped.
                if (temp.length > 1 &&temp[0].equals("id"))
                {
                    
                    NetNotification tmno = new NetNotification();
                    tmno._msgId = temp[1];
                    line = reader.readLine();
                    // Reads the block's attribute lines until the next id line or the end of the
                    // stream; blank lines are skipped and unknown keys are ignored.
                    while (line != null){//接下来读取属性，到下一个ID或者结束为止
                    	
                    	if(line.isEmpty())
                    	{
                    		line = reader.readLine();
                    		TMUtils.Log("1line="+line);
                    		continue;
                    	}
                        // The limit of 2 splits on the first '=' only, so titles and messages may
                        // contain '='.
                        String[] temp2 = line.split("=", 2);
                        if (temp2[0].equals("id"))//break line
                        {
                            // The id line stays in line, so the outer loop starts the next block
                            // without reading another line.
                            break;
                        }
                        else if (temp2[0].equals("title"))
                        {
                            
                            tmno._title = temp2[1];
                        }
                        else if (temp2[0].equals("msg"))
                        {
                            tmno._content = temp2[1];
                        }
                        else if (temp2[0].equals("start"))
                        {
                            tmno._startTime = temp2[1];
                        }
                        else if (temp2[0].equals("end"))
                        {
                            tmno._endTime = temp2[1];
                        }
                        else if (temp2[0].equals("interval"))
                        {
                            // The file gives seconds; SetPush needs milliseconds, so interval=3600
                            // becomes 3600000.
                            tmno._interval = Long.parseLong(temp2[1])*1000;
                        }
                        else if (temp2[0].equals("count"))
                        {
                            tmno._count = Integer.parseInt(temp2[1]);
                        }
                        line = reader.readLine();
                        TMUtils.Log("2line="+line+" count="+tmno._count);
                    }

                    // Because the whole file is fetched on every pass, an unchanged block is
                    // scheduled again here, replacing its timer and restarting its send count at
                    // one.
                    NetPushPlugin._Notificationlist.put(tmno._msgId, tmno);
                    
                    NetPushPlugin.save();
                    NetPushPlugin.SetPush(tmno);
                    TMUtils.Log("messageid="+tmno._msgId);
            		// After a full read, _lastMsgId holds the id of the file's last block.
            		_lastMsgId = tmno._msgId;
            		NetPushPlugin.SaveLastMsgId(getApplicationContext(), _lastMsgId);
                }
                else
                {
                	TMUtils.Log("line3:"+line);
                	line = reader.readLine();
                	TMUtils.Log("line3-1:"+line);
                }
                
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try { if (reader != null) reader.close(); } catch (Exception e) { }
        }
    	// Always returns an empty string; results reach the rest of the code only through the
    	// shared table and the saved files.
    	return "";
    	
    }

    


}
