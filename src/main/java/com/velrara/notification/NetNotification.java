/*
 * Record of start and end times, title, content, id, mode, interval and count that writes itself
 * to and reads itself from Data streams. readFrom must read fields in the exact order writeTo
 * writes them: five UTF strings, an int, a long, then an int.
 */
package com.velrara.notification;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NetNotification {
	public NetNotification() {
	}
	
	public String _startTime = "";
	public String _endTime = "";
	public String _title = "";
	public String _content = "";
	public String _msgId = "";
	public int _mode = 0;
	public long _interval = 0;
	public int _count = -1;

	public void readFrom(DataInputStream is) throws IOException {
		_startTime = is.readUTF();
		_endTime = is.readUTF();
		_title = is.readUTF();
		_content = is.readUTF();			
		_msgId = is.readUTF();
		_mode = is.readInt();
		_interval = is.readLong();
		_count = is.readInt();
	}
	
	public void writeTo(DataOutputStream os) throws IOException {
		os.writeUTF(_startTime);
		os.writeUTF(_endTime);
		os.writeUTF(_title);
		os.writeUTF(_content);		
		os.writeUTF(_msgId);
		os.writeInt(_mode);
		os.writeLong(_interval);
		os.writeInt(_count);
	}
}
