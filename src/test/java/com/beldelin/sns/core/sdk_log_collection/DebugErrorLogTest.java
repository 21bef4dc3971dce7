/*
 * Starts a local HTTP server, points the SDK's log address at it through a system property, and
 * shows the float button with debug mode on in the metadata. It then sends two invalid commands:
 * one with debug mode switched off, which must post nothing, and one with it on, which must post
 * exactly one log. The server decodes each url-encoded body into a map, and the test checks the
 * tag, the method, the message and the game's product, server, partner, channel, package and
 * location fields.
 */
package com.beldelin.sns.core.sdk_log_collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.core.BeldelinSNS;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** In debug mode an SDK error posts a filled log to the log address; out of debug mode nothing is posted. */
@RunWith(RobolectricTestRunner.class)
public class DebugErrorLogTest {

    @Test
    public void debugModeErrorPostsAFilledLog() throws Exception {
        // The handler writes from the server's threads while the test thread reads, so a
        // thread-safe list is used.
        final List<Map<String, String>> logs = new CopyOnWriteArrayList<Map<String, String>>();
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer logServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logServer.createContext("/", exchange -> {
            Map<String, String> log = new HashMap<String, String>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                // The split happens on the first "=" only, so a value containing "=" stays whole;
                // a key with no "=" maps to an empty string.
                String[] kv = pair.split("=", 2);
                log.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            logs.add(log);
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        logServer.start();
        // The property is set before the SDK is started, so the address is in place before any
        // error occurs.
        System.setProperty("beldelin.sns.logUrl", "http://127.0.0.1:" + logServer.getAddress().getPort() + "/?act=log.save&type=pub");

        Bundle meta = SnsTestSupport.gameMetaData("facebookCenter");
        meta.putBoolean("Beldelin.debugMode", true);
        Activity activity = SnsTestSupport.gameActivity(meta);
        SnsTestSupport.showFloatButton(activity);

        // 非调试模式: 不提交
        BeldelinSNS.getInstance.setDebugModel(false);
        // An Integer command is sent with debug mode off; the size check below accepts only the
        // one post from the String command.
        BeldelinSNS.getInstance.requestCommand(Integer.valueOf(1));
        BeldelinSNS.getInstance.setDebugModel(true);
        BeldelinSNS.getInstance.requestCommand("not a command");
        SnsTestSupport.idleUntil(() -> !logs.isEmpty());
        assertEquals(1, logs.size());
        Map<String, String> log = logs.get(0);
        assertEquals("BeldelinSNS", log.get("beldelin.tag"));
        assertEquals("requestDomainBean", log.get("beldelin.method"));
        // The message names the String type of the rejected command.
        assertTrue(log.get("beldelin.message").contains("java.lang.String"));
        assertEquals("1001", log.get("beldelin.productId"));
        assertEquals("s1", log.get("beldelin.serverId"));
        assertEquals("facebookCenter", log.get("beldelin.partner"));
        assertEquals("facebook", log.get("beldelin.channel"));
        assertEquals(activity.getPackageName(), log.get("beldelin.packageName"));
        // No setLocation call is made in this test, so "en" is the location in effect for it.
        assertEquals("en", log.get("beldelin.location"));
        // An argument of 0 stops the server without waiting for exchanges still in progress.
        logServer.stop(0);
    }
}
