/*
 * Only the needle angle changes: while rotating is true it follows uptime, e.g. 500 ms into a
 * cycle gives 90 degrees.
 */
package brivaza.androidnin.Menu.Wt_View;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

/**
 * 测量界面的体重表盘：测量中指针每两秒转一圈，测量结束停在体重上
 */
public class BaseRenderer_Measure extends BaseRenderer {

	boolean rotating;

	public BaseRenderer_Measure(GLSurfaceView view, int unit) {
		super(view, unit);
	}

	@Override
	float angle() {
		return rotating ? SystemClock.uptimeMillis() % 2000 * 360 / 2000f : super.angle();
	}
}
