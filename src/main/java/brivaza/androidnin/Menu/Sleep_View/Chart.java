/*
 * One bar drawn as a rectangle: the owner sets its four edges, then drawSelf paints it with the
 * caller's Paint, which decides color and style. Edges that are never set stay 0.
 */
package brivaza.androidnin.Menu.Sleep_View;

import android.graphics.Canvas;
import android.graphics.Paint;

/** 柱状图中的一根柱子 */
public class Chart {

	private float left;
	private float top;
	private float right;
	private float bottom;

	public void setLeft(float left) {
		this.left = left;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public void setRight(float right) {
		this.right = right;
	}

	public void setBottom(float bottom) {
		this.bottom = bottom;
	}

	public void drawSelf(Canvas canvas, Paint paint) {
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
