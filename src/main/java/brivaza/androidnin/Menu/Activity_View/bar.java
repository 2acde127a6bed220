/*
 * Draws a step progress bar on a 720x147 design canvas scaled to the measured size: a white
 * background, a blue fill, a marker at the fill's end and a frame image on top. The two bitmaps
 * are decoded once in the constructor. setdata reads the steps from the cursor's current row,
 * clamps them to 10000 and asks for a redraw.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidNin1.Start.R;

public class bar extends View {
	public int step = 0;
	private Bitmap bitmap1;
	private Bitmap bitmap2;
	public static final int heightBg = 147;
	public static final int whithBg = 720;
	public int width = 0;
	public int height = 0;
	public float measure_W = 0f;
	public float measure_H = 0f;

	public bar(Context context, AttributeSet attrs) {
		super(context, attrs);

		bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.kuang);
		bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.three);
	}


	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.scale(measure_W, measure_H);
		canvas.drawColor(0xffffffff);

		Paint p = new Paint();
		Paint p1 = new Paint();
		p1.setColor(0xff3288dd);
		System.out.println("我被执行了！！！！！！！");
		// The fill spans 575 design pixels at full scale and is computed in int. For example, step
		// 4000 gives 230, so the fill ends at x 303.
		canvas.drawRect(73, 11, step * 575 / 10000 + 73, 79, p1);

		// The marker's left edge sits 13 pixels before the fill's end.
		canvas.drawBitmap(bitmap2, step * 575 / 10000 + 73 - 13, 0, p);
		// The frame is drawn last, so it covers the fill's edges.
		canvas.drawBitmap(bitmap1, 0, 11, p);


	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		measure_W = (float) width / (float) whithBg;
		measure_H = (float) height / (float) heightBg;
		setMeasuredDimension(width, height);
		setWillNotDraw(false);// 需要调用onDraw
	}

	/**
	 * An empty or null cursor sets step to 0 without posting a redraw; only the data path calls
	 * postInvalidate.
	 */
	public void setdata(Cursor cur) {
		if (null == cur || cur.getCount() == 0) {
			step = 0;
		} else {
			step = Integer.parseInt(cur.getString(cur.getColumnIndex("TB_amalSteps")));
			if (step > 10000)
				step = 10000;
			this.postInvalidate();
			setWillNotDraw(false);// 需要调用onDraw
		}

	}


}
