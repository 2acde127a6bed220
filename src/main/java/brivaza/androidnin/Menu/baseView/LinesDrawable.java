/*
 * Draws red round-capped line segments from a flat point array, clipped to a box set through
 * setRect.
 */
package brivaza.androidnin.Menu.baseView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import brivaza.androidnin.Menu.Interface.View.IDrawable;
import brivaza.androidnin.Menu.Interface.View.ILinesEditable;

public class LinesDrawable implements IDrawable, ILinesEditable {
	/**
	 * drawLines reads groups of four values (x0, y0, x1, y1), so this two-value start draws
	 * nothing.
	 */
	private float[] mPoints={0.0f,0.0f};
	private Rect rect=new Rect();
	private int x=0;
	private int y=0;
	private Paint mPaint;

	public LinesDrawable() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(3.0f);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@Override
	public void draw(Canvas c) {
		if(mPoints!=null)
		{
			c.save();
			// rect.right and rect.bottom act as width and height from the start point. The rect
			// (0,0,100,50) at 10, 20 clips to x 10 to 110 and y 20 to 70.
			c.clipRect(x, y, x+rect.right, y+rect.bottom);
			c.drawLines(mPoints, mPaint);
			c.restore();
			
		}
	}

	@Override
	public void setLines(float[] points) {
		// Passing null makes draw skip drawing entirely.
		mPoints=points;
	}

	public void setRect(Rect rect, int startX, int startY) {
		this.rect=rect;
		x=startX;
		y=startY;
		
	}
}
