/*
 * Uploads one local file to an FTP server with Apache Commons Net and reports success as a
 * boolean. Send2Server connects, checks the greeting reply, logs in, switches to binary and
 * passive mode, and stores the file under its base name in the server's current directory. A
 * refused reply, a failed login or any exception gives false. In every case the finally block
 * closes the file, logs out and disconnects in that order, ignoring errors.
 */
package com.velrara.tool;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUtil {
	public static boolean Send2Server(String localFile, String server, int port, String username, String password) {
		FTPClient ftpClient = new FTPClient();
		InputStream in = null;
        try {
            // A port of zero or less uses connect(server), which goes to the default FTP port 21.
            if( port > 0 ) {
            	ftpClient.connect(server, port);
            } else {
            	ftpClient.connect(server);
            }
            
            int reply = ftpClient.getReplyCode();
            // Only a 2xx reply code counts as a successful connection; anything else is logged and
            // returns false.
            if (!FTPReply.isPositiveCompletion(reply)) {
            	Log.d("TianmaCrash", "can't connect to server:" + server + ",port:" + port + ",reply:" + reply);
                return false;
            }
            
            if ( !ftpClient.login(username, password) ) {
            	Log.d("TianmaCrash", "can't login with username:" + username);
            	return false;
            }

            // Binary type sends the bytes unchanged; ASCII mode could rewrite line endings.
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
            // In passive mode the client opens the data connection to the server, which tends to
            // work from behind NAT.
            ftpClient.enterLocalPassiveMode();
            
            File file_in = new File(localFile);
            in = new FileInputStream(file_in);
            // Only the name is kept, so a local "/sdcard/logs/crash.txt" is stored as "crash.txt".
            // The finally block still runs before this result is returned.
            return ftpClient.storeFile(file_in.getName(), in);
        }
        catch(Exception e) {
        	Log.e("TianmaCrash", e.toString());
        	e.printStackTrace();
        }
        finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (Exception e) {
				}
			}
			if (ftpClient != null) {
				try {
					ftpClient.logout();
				}
				catch (Exception e) {
				}
			}
			try {
				if (ftpClient != null) {
					if (ftpClient.isConnected()) {
						ftpClient.disconnect();
					}
				}
			} catch (Exception e) {
			}
		}

		// Reached only after an exception; the early false returns and the storeFile result return
		// sooner.
		return false;
	}
}
