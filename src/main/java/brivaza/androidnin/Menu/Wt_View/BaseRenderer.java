/*
 * Draws a round dial of 60 tick marks and one needle with OpenGL ES 2.0, using a single shader
 * program that only places 2D points and fills them with a uniform colour. setValue stores the
 * reading and asks for a redraw; onDrawFrame rebuilds every line vertex each frame from angle(),
 * which a subclass can override to move the needle differently.
 */
package brivaza.androidnin.Menu.Wt_View;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 体重表盘：一圈刻度和一根指针，一圈是 200 kg（单位 st、lb 时给的是 lb 值，一圈 440 lb）
 */
public class BaseRenderer implements GLSurfaceView.Renderer {

	GLSurfaceView view;
	int unit;// 0:st 1:lb(s) 2:kg
	float value;
	private int program;

	public BaseRenderer(GLSurfaceView view, int unit) {
		this.view = view;
		this.unit = unit;
	}

	public void setValue(float val) {
		value = val;
		view.requestRender();
	}

	// 指针从正上方顺时针转过的角度
	float angle() {
		// E.g. 80 kg with unit 2 gives 80*360/200 = 144 degrees; 176 lb gives 176*360/440 = 144
		// too. Values past a full circle wrap around.
		return value * 360 / (unit == 2 ? 200 : 440);
	}

	private int shader(int type, String code) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		return shader;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER,
				"attribute vec2 p; void main() { gl_Position = vec4(p, 0.0, 1.0); }"));
		GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER,
				"precision mediump float; uniform vec4 c; void main() { gl_FragColor = c; }"));
		GLES20.glLinkProgram(program);
		GLES20.glClearColor(1, 1, 1, 1);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		int size = Math.min(width, height);
		// A centred square viewport keeps the dial round: 1080x1920 gives a 1080 square starting
		// 420 px up from the bottom.
		GLES20.glViewport((width - size) / 2, (height - size) / 2, size, size);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// 60 条刻度（每 5 条一条长的），最后两点是指针
		float[] points = new float[244];
		for (int i = 0; i <= 60; i++) {
			// sin for x and cos for y put 0 degrees at the top and turn clockwise; ticks are 6
			// degrees apart.
			double a = Math.toRadians(i < 60 ? i * 6 : angle());
			float from = i == 60 ? 0 : i % 5 == 0 ? 0.8f : 0.88f;
			float to = i == 60 ? 0.9f : 0.95f;
			points[i * 4] = (float) Math.sin(a) * from;
			points[i * 4 + 1] = (float) Math.cos(a) * from;
			points[i * 4 + 2] = (float) Math.sin(a) * to;
			points[i * 4 + 3] = (float) Math.cos(a) * to;
		}
		// glVertexAttribPointer needs a direct buffer in native byte order.
		FloatBuffer buffer = ByteBuffer.allocateDirect(points.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(points).position(0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glUseProgram(program);
		int p = GLES20.glGetAttribLocation(program, "p");
		int c = GLES20.glGetUniformLocation(program, "c");
		GLES20.glEnableVertexAttribArray(p);
		GLES20.glVertexAttribPointer(p, 2, GLES20.GL_FLOAT, false, 0, buffer);
		GLES20.glUniform4f(c, 0.6f, 0.6f, 0.6f, 1);
		GLES20.glDrawArrays(GLES20.GL_LINES, 0, 120);
		GLES20.glUniform4f(c, 0, 0.66f, 1, 1);
		GLES20.glDrawArrays(GLES20.GL_LINES, 120, 2);
	}
}
