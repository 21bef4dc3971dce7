/*
 * Holds one scheduled notification as public fields and writes it to, or reads it from, a binary
 * data stream. writeTo and readFrom must keep the same order and types: six UTF strings, then mode
 * and mInterval as ints, triggerTime as a long, then six start and six end date-time ints. If the
 * order changes on one side only, every later field is read from the wrong bytes.
 */
package com.velrara.notification;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TianMaNotification {
	
	public String mTodoKey = "";
	public String mMessage = "";
	public String mDesc = "";
	public String mUserData = "";
	public String entry = "";
	public String pkg = "";
	public int	  mode = 0;
	public int	  mInterval = 0;
	public long	triggerTime = 0;
	public int	  year = 0; 
	public int    month = 0; 
	public int    day = 0;
	public int    hour = 0; 
	public int    minute = 0; 
	public int    second = 0;
	
	/**
	 * The end date-time fields start at -1 while the start fields start at 0; readFrom overwrites
	 * both sets with whatever was written.
	 */
	public int endYear = -1;
	public int endMonth = -1; 
	public int endDay = -1; 
	public int endHour = -1; 
	public int endMinute = -1; 
	public int endSecond = -1;
	
	public void readFrom(DataInputStream dis) throws IOException {
		// Each readUTF reads a two-byte length and then that many modified UTF-8 bytes; if the
		// stream ends early it throws EOFException and leaves the fields after it unchanged.
		mTodoKey	= dis.readUTF();
		mMessage	= dis.readUTF();
		mDesc       = dis.readUTF();
		mUserData   = dis.readUTF();
	 	entry		= dis.readUTF();
		pkg			= dis.readUTF();
		mode		= dis.readInt();
		mInterval	= dis.readInt();
		triggerTime = dis.readLong();
		year   		= dis.readInt();
		month  		= dis.readInt();
		day 		= dis.readInt();
		hour  		= dis.readInt();
		minute 		= dis.readInt();
		second      = dis.readInt();
		
		
		endYear   		= dis.readInt();
		endMonth  		= dis.readInt();
		endDay 			= dis.readInt();
		endHour  		= dis.readInt();
		endMinute 		= dis.readInt();
		endSecond       = dis.readInt();
	}

	public void writeTo(DataOutputStream dos) throws IOException {
		// writeUTF throws NullPointerException for a null string and UTFDataFormatException if the
		// encoded text exceeds 65535 bytes, so every string field must be non-null and bounded.
		dos.writeUTF(mTodoKey);
		dos.writeUTF(mMessage);
		dos.writeUTF(mDesc);
		dos.writeUTF(mUserData);
		dos.writeUTF(entry);
		dos.writeUTF(pkg);
		dos.writeInt(mode);
		dos.writeInt(mInterval);
		dos.writeLong(triggerTime);
		dos.writeInt(year);
		dos.writeInt(month);
		dos.writeInt(day);
		dos.writeInt(hour);
		dos.writeInt(minute);
		dos.writeInt(second);
		dos.writeInt(endYear);
		dos.writeInt(endMonth);
		dos.writeInt(endDay);
		dos.writeInt(endHour);
		dos.writeInt(endMinute);
		dos.writeInt(endSecond);
	}
}
