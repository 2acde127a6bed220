/*
 * Hosts an OpenGL ES 2.0 dial drawn by BaseRenderer_Measure, built with the current user's weight
 * unit. showPointerRotateAnimator sets the renderer's rotating flag and redraws continuously.
 * start clears the flag, returns to on-demand mode and requests one frame.
 */
package brivaza.androidnin.Menu.Wt_View;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import brivaza.androidnin.Menu.baseView.Method;

public class Scale_Measure_WatchFace_Measure extends GLSurfaceView {


    BaseRenderer_Measure renderer;
    public Scale_Measure_WatchFace_Measure(Context context, AttributeSet attrs) {
        super(context, attrs);

        int unit = Method.getWeight_IntForWeight_String(Method.currentUser.getWeightUnit_String());

        // The client version must be set before setRenderer, and setRenderMode works only once a
        // renderer is set.
        setEGLContextClientVersion(2);
        renderer = new BaseRenderer_Measure(this,unit);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);// 手动刷新

    }
    public void setValue(float val){
        renderer.setValue(val);
    }
    // 称量结束（测量界面的消息）
    public static final int scanFinish = 3;
    // 测量中：指针转圈
    public void showPointerRotateAnimator(){
        renderer.rotating = true;
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }
    // 测量结束：指针停在体重上
    public void start(){
        renderer.rotating = false;
        // After continuous mode ends, the requested frame draws with rotating already false.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        requestRender();
    }
    public void startGLSurface(){
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        requestRender();
    }
    public void stopGLSurface(){
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        requestRender();
    }
}
