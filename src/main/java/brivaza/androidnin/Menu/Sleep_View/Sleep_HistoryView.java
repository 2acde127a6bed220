/*
 * Draws eight blue bars with numeric labels beneath them and lets a horizontal drag slide them.
 * initView and repaintView both lay out x positions 100 apart around index 4. onTouch recomputes
 * those positions from the drag distance, and onDraw paints the labels and then the bars from
 * data_x_buf.
 */
package brivaza.androidnin.Menu.Sleep_View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Sleep_HistoryView extends View implements View.OnTouchListener {
	private String TAG = "Sleep_HistoryView";
	private int width, height;
	private int xoffset = 5;
	private int w = 50;
	private int diff = 100;
	private int[] data_x = { 1, 2, 3, 4, 5, 6, 7, 8 };
	private int[] data_y = { 10, 15, 36, 33, 24, 35, 45, 34 };
	/**
	 * Sized 10, but only indices 0..7 are written and read.
	 */
	private int[] data_x_buf=new int[10];
	private int[] data_y_buf = new int[10];
	private Chart chart = new Chart();
	private float pointX_start, pointX_stop;
	private Paint paint = new Paint();

	public Sleep_HistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);
		initView(1);
	}

	

	
	public void drawAxis(Canvas canvas) {

		paint.setColor(Color.BLUE);
		for (int i = 0; i < 8; i++) {
			paint.setTextSize(48);
			canvas.drawText(String.valueOf(data_x[i]), data_x_buf[i], 600,
					paint);
		}
	}

	public void drawChart(Canvas canvas) {
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		for(int i=0;i<8;i++){
			chart.setLeft(data_x_buf[i]);
			chart.setTop(550);
			chart.setRight(data_x_buf[i]+60);
			// The top is fixed at 550 and the bottom is the raw data_y value, so each bar spans
			// from y 550 to its data value.
			chart.setBottom(data_y[i]);
			chart.drawSelf(canvas, paint);
		}

		
	}

	/**
	 * Anchors bar 4 at x 50 and spaces the others 100 apart, giving -350, -250, -150, -50, 50,
	 * 150, 250, 350.
	 */
	public void initView(int msg){
		data_x_buf[4]=50;
		for(int i=5;i<8;i++){
			data_x_buf[i]=data_x_buf[i-1]+100;
		}
		for(int i=3;i>=0;i--){
			data_x_buf[i]=data_x_buf[i+1]-100;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawAxis(canvas);
		drawChart(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			pointX_start = event.getX();
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			pointX_stop = event.getX();
			// This is the absolute distance from the touch-down point, so a drag either left or
			// right moves the bars right; a 120 px drag puts bar 4 at x 170.
			int tempx = (int) Math.abs(pointX_stop - pointX_start);
			repaintView(tempx);
		}
			break;
		}
		// Invalidating on every event, including ACTION_DOWN, makes onDraw pick up the new
		// positions.
		invalidate();
				return true;
	}

	
	public void repaintView(int newxoffset) {
		newxoffset += 50;
		data_x_buf[4]=newxoffset;
		for (int i = 5; i < 8; i++) {
			data_x_buf[i] = data_x_buf[i - 1] + 100;
		}

		for (int i = 3; i >= 0; i--) {
			data_x_buf[i] = data_x_buf[i + 1] - 100;
		}

	}
	
	
			

}
