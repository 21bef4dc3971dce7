/*
 * Draws nothing; on surface creation it reads the four GL identification strings on the GL thread,
 * stores them through GpuView's setters and logs each. onSurfaceCreated can run again when the
 * context is recreated, and then it overwrites the stored values.
 */
package com.velrara.tool;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GpuViewRender implements GLSurfaceView.Renderer {
	@Override
	public void onDrawFrame(GL10 gl) {

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		// glGetString can return null, and GpuView's setters store "" in that case.
		GpuView.setGpuType(gl.glGetString(gl.GL_RENDERER));
		GpuView.setGpuVender(gl.glGetString(gl.GL_VENDOR));
		GpuView.setGpuVersion(gl.glGetString(gl.GL_VERSION));
		GpuView.setGpuExtension(gl.glGetString(gl.GL_EXTENSIONS));
		
		TMUtils.Log("---set GpuView----GL_RENDERER="+gl.glGetString(gl.GL_RENDERER));
		TMUtils.Log("---set GpuView----GL_VENDOR="+gl.glGetString(gl.GL_VENDOR));
		TMUtils.Log("---set GpuView----GL_VERSION="+gl.glGetString(gl.GL_VERSION));
		TMUtils.Log("---set GpuView----GL_EXTENSIONS="+gl.glGetString(gl.GL_EXTENSIONS));

	}
}
