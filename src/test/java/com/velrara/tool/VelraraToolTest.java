package com.velrara.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.FileSystem;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.khronos.opengles.GL10;

/** FTP upload, GPU info, HTTP POST, opening QQ/WeChat, as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class VelraraToolTest {

    /** A port nothing listens on. */
    private static int closedPort() throws Exception {
        // Port 0 lets the OS pick a free port. The socket is closed by try-with-resources before
        // the port is returned, so a connect to it is refused unless something else takes it in
        // between.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    @Test
    public void v7_send2ServerStoresTheFileOnlyWhenLoggedIn() throws Exception {
        // The double-brace subclass replaces the server socket factory so the fake server listens
        // on loopback only.
        FakeFtpServer ftp = new FakeFtpServer() {{
            serverSocketFactory = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }};
        // Control port 0 asks for an ephemeral port; getServerControlPort() is read after start()
        // to get the one actually bound.
        ftp.setServerControlPort(0);
        // The account's home is /upload, so an upload under a bare file name lands there; that
        // directory must exist in the fake file system, which is why it is added just below.
        ftp.addUserAccount(new UserAccount("crash", "secret", "/upload"));
        FileSystem fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/upload"));
        ftp.setFileSystem(fs);
        ftp.start();
        try {
            File local = File.createTempFile("crash", ".log");
            Files.write(local.toPath(), "stack".getBytes(StandardCharsets.UTF_8));
            // Wrong password: the call must return false, and the next check shows no file was
            // created.
            assertFalse(FtpUtil.Send2Server(local.getPath(), "127.0.0.1", ftp.getServerControlPort(), "crash", "wrong"));
            assertFalse(fs.exists("/upload/" + local.getName()));
            // Correct login: the file is expected under /upload with its local temp name, e.g.
            // crash123.log becomes /upload/crash123.log, holding exactly "stack".
            assertTrue(FtpUtil.Send2Server(local.getPath(), "127.0.0.1", ftp.getServerControlPort(), "crash", "secret"));
            InputStream in = ((FileEntry) fs.getEntry("/upload/" + local.getName())).createInputStream();
            ByteArrayOutputStream stored = new ByteArrayOutputStream();
            in.transferTo(stored);
            assertEquals("stack", stored.toString("UTF-8"));
            // A refused connection must also give false rather than throw.
            assertFalse(FtpUtil.Send2Server(local.getPath(), "127.0.0.1", closedPort(), "crash", "secret"));
        } finally {
            ftp.stop();
        }
    }

    @Test
    public void v8_gpuViewKeepsTheRenderersGlStrings() throws Exception {
        // The stub UnityPlayer records this activity as currentActivity. InitGpu is expected to
        // add a FrameLayout holding the GpuView as the player's first child, which the casts below
        // rely on.
        UnityPlayer player = new UnityPlayer(Robolectric.setupActivity(Activity.class));
        GpuView.InitGpu(player);
        GpuView view = (GpuView) ((FrameLayout) player.getChildAt(0)).getChildAt(0);
        // _myRender is private, so reflection fetches the renderer to call onSurfaceCreated
        // directly without a real GL thread.
        Field render = GpuView.class.getDeclaredField("_myRender");
        render.setAccessible(true);
        // glGetString(name) answers "gl" plus the constant's number, so each expected value shows
        // which GL constant a getter read; other GL methods return null.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "gl" + args[0] : null);
        ((GLSurfaceView.Renderer) render.get(view)).onSurfaceCreated(gl, null);
        assertEquals("gl" + GL10.GL_RENDERER, GpuView.getGpuType());
        assertEquals("gl" + GL10.GL_VENDOR, GpuView.getGpuVender());
        assertEquals("gl" + GL10.GL_VERSION, GpuView.getGpuVersion());
        assertEquals("gl" + GL10.GL_EXTENSIONS, GpuView.getGpuExtension());
    }

    @Test
    public void v9_postReturnsTheAnsweredBody() throws Exception {
        // Port 0 with backlog 0 takes an ephemeral loopback port and the system default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/push", exchange -> {
            // Echoing the method and body makes the expected reply prove that Post sends a POST
            // with the given body unchanged.
            byte[] body = ("got " + exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            // The length must be sent before the body; closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            assertEquals("got POST id=3", HttpUtils.Post("http://127.0.0.1:" + server.getAddress().getPort() + "/push", "id=3"));
            // A refused connection makes Post return null.
            assertNull(HttpUtils.Post("http://127.0.0.1:" + closedPort() + "/push", "id=3"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void v10_openAppOrItsWebPageAndCopyToClipboard() {
        Activity game = Robolectric.setupActivity(Activity.class);
        // A MAIN/LAUNCHER filter gives QQ a launch intent in the shadow package manager; WeChat
        // stays uninstalled for the fallback case.
        ShadowPackageManager pm = shadowOf(game.getPackageManager());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        pm.installPackage(qq);
        ComponentName qqMain = new ComponentName(qq.packageName, "com.tencent.mobileqq.activity.SplashActivity");
        pm.addActivityIfNotPresent(qqMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(qqMain, launcher);

        // The copied text is expected trimmed: the leading spaces and the trailing space and
        // newline are dropped.
        OpenApplicationUtils.superVIPFunc(game, "  VIP-8888 \n", "QQ");
        assertEquals(qqMain, shadowOf(game).getNextStartedActivity().getComponent());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIP-8888", clipboard.getText().toString());

        // With WeChat not installed, openAPP shows a toast and opens the WeChat web page in a VIEW
        // intent instead.
        OpenApplicationUtils.openAPP(game, "WX");
        assertEquals("您尚未安装微信 ,请先下载安装", ShadowToast.getTextOfLatestToast());
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://weixin.qq.com/", web.getDataString());
    }
}
