/*
 * An abstract base for custom views: each draw fills the canvas white, then calls drawSelf under a
 * shared scale and translation.
 */
package brivaza.androidnin.Menu.baseView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import brivaza.androidnin.start.AppsDeviceParameters;

public abstract class BaseView extends View {
	/**
	 * This is static, so changing it rescales every BaseView on its next draw. Both fields must
	 * hold Float objects, or the casts in onDraw throw ClassCastException.
	 */
	public static PointT ratio = new PointT(1f, 1f);
	Rect rect = new Rect(0,0,AppsDeviceParameters.screenWidth , AppsDeviceParameters.screenHeigh);
	public int width = 0;
	public int height = 0;
	
	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	protected void drawSelf(Canvas canvas) {

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.drawColor(0xffffffff);		
		canvas.scale(((Float)ratio.x).floatValue(), ((Float)ratio.y).floatValue());	
		// Only the left and top of rect are used; they start at 0, so there is no shift unless
		// rect is changed.
		canvas.translate(rect.left, rect.top);
		drawSelf(canvas);
		// The restore undoes the scale and translate, so drawing that comes after this view on the
		// same canvas is not affected.
		canvas.restore();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
