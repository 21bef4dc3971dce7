/*
 * Learns GPU description strings by attaching a tiny OpenGL surface to the Unity player view. When
 * that surface is created, its GpuViewRender stores the renderer, vendor, version and extension
 * strings in the static fields here. The getters return "" until InitGpu has run and the GL thread
 * has created the surface. Each setter turns null into "".
 */
package com.velrara.tool;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

public class GpuView extends GLSurfaceView {
	private GpuViewRender _myRender;
	
	/**
	 * Volatile because the GL thread writes these while other threads may read them through the
	 * getters.
	 */
	private static volatile String _render = "";
	private static volatile String _vender = "";
	private static volatile String _version = "";
	private static volatile String _exts = "";
	
	public static void InitGpu(final UnityPlayer unityPlayer) {
		final Activity activity = UnityPlayer.currentActivity;
		UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
			public void run() {
				FrameLayout layout = new FrameLayout(activity);
				// The 10x10 layout keeps the GL view tiny, since it exists only to get a GL
				// context.
				layout.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
				GpuView view = new GpuView(activity);
				layout.addView(view);
				unityPlayer.addView(layout);
			}
		} );
	}
	
	public static String getGpuExtension() {
		return _exts;
	}
	
	public static String getGpuType() {
		return _render;
	}
	
	public static String getGpuVender() {
		return _vender;
	}
	
	public static String getGpuVersion() {
		return _version;
	}
	
	public static void setGpuExtension(String exts) {
		_exts = exts == null ? "" : exts;
	}
	
	public static void setGpuType(String render) {
		_render = render == null ? "" : render;
	}
	
	public static void setGpuVender(String vender) {
		_vender = vender == null ? "" : vender;
	}
	
	public static void setGpuVersion(String version) {
		_version = version == null ? "" : version;
	}
	
	public GpuView(Context context) {
		super(context);
		// Asks for 8 bits each of red, green, blue and alpha, with no depth or stencil buffer. It
		// must come before setRenderer.
		setEGLConfigChooser(8,8,8,8,0,0);
		_myRender = new GpuViewRender();
		// setRenderer starts the GL thread, which calls onSurfaceCreated once the view is attached
		// and has a surface.
		setRenderer( _myRender );
	}
}
