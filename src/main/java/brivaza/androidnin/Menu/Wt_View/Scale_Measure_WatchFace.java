/*
 * Hosts an OpenGL ES 2.0 dial drawn by BaseRenderer, which is built with the current user's weight
 * unit. setValue passes readings to the renderer, and the start and stop methods switch between
 * continuous and on-demand redraws.
 */
package brivaza.androidnin.Menu.Wt_View;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import brivaza.androidnin.Menu.baseView.Method;

public class Scale_Measure_WatchFace extends GLSurfaceView {


    BaseRenderer renderer;
    public Scale_Measure_WatchFace(Context context, AttributeSet attrs) {
        super(context, attrs);

        int unit = Method.getWeight_IntForWeight_String(Method.currentUser.getWeightUnit_String());

        // The client version must be set before setRenderer, and setRenderMode works only after
        // it.
        setEGLContextClientVersion(2);
        renderer = new BaseRenderer(this,unit);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);// 手动刷新

    }
    public void setValue(float val){
        renderer.setValue(val);
    }
    public void startGLSurface(){
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        requestRender();
    }
    public void stopGLSurface(){
        // requestRender asks for one more frame after returning to on-demand mode.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        requestRender();
    }
}
