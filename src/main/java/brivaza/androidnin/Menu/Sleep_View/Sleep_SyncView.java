/*
 * A custom Android view that draws a horizontally scrollable bar chart of 5-minute sleep-level
 * records, with time labels under the bars. onMeasure sets scale factors that map the real view
 * size onto a fixed 600x450 drawing space. On the first onDraw, initData loads the records for key
 * and initView gives each bar an x position and a height. Each later onDraw draws only the bars
 * near the screen. Touch drags shift every bar position through repaintView and then trigger a
 * redraw. Because key is read only on that first draw, setKey has to be called before the view is
 * first drawn.
 */
package brivaza.androidnin.Menu.Sleep_View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepSyncData5mins;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepSyncDataUtil;

public class Sleep_SyncView extends View implements View.OnTouchListener {

	private String TAG = "Sleep_SyncView";
	/**
	 * Guards the one-time load, so records are read from the database only on the first onDraw.
	 */
	private boolean isfirst = true;// 第一次查询数据库中的信息
	private int backgroundWidth = 600;
	private int backgroundHeight = 450;
	/**
	 * ratio and yRatio start at 1 and 0 and are set in onMeasure; nothing is visible until the
	 * view has been measured.
	 */
	private float ratio = 1;// 屏幕实际宽高缩放到backgroundWidth和backgroundHeight
	private float yRatio = 0;
	private int width;
	private int height;
	private int key;
	private String[] xtime;
	private int[] ydata;
	private int size;
	/**
	 * Left x of each bar in the 600x450 drawing space; repaintView changes these values as the
	 * user drags.
	 */
	private int[] xdata_buf;
	private int[] ydata_buf;
	private Paint paint;
	/**
	 * Used both as each bar's width and as the step between neighbouring bars, so bars sit edge to
	 * edge.
	 */
	private int dif = 15;
	private Chart chart;
	private float pointX_start;
	private float pointX_stop;
	private int movedistance;
	private DataBaseOperator db;
	private SleepSyncDataUtil ssdu;
	private ArrayList list;
	/**
	 * Static, so its value carries over between instances and redraw cycles.
	 */
	private static boolean isfirsttime0 = false;

	public Sleep_SyncView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		chart = new Chart();
		this.setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isfirst) {// 第一次从数据库获取睡眠数据
			this.initData();
			this.initView();
			isfirst = false;
		}
		this.drawChart(canvas);
	}

	private void drawChart(Canvas canvas) {
		int offset_start = 0;
		int offset_stop = 0;
		// Maps the 600x450 space to the real view; for example, a width of 1200 gives ratio 2.
		canvas.scale(ratio, yRatio);
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		for (int i = 0; i < size; i++) {
			// Skips bars whose left edge lies more than 50 units past the left side; if no bar
			// qualifies, offset_start stays 0.
			if (xdata_buf[i] >= -50) {
				offset_start = i;
				break;
			}
		}
		// the last drawn bar is the first one past the width, or the last bar
		for (int i = offset_start; i < size; i++) {
			offset_stop = i;
			if (xdata_buf[i] > width) {
				break;
			}
		}
		// With no records, -1 makes both drawing loops run zero times.
		if (0 == offset_stop & 0 == xdata_buf.length & 0 == offset_start) {
			offset_stop = -1;
		}
		if (0 == offset_stop & 1 == xdata_buf.length & 0 == offset_start) {

		}
		for (int i = offset_start; i < offset_stop + 1; i++) {
			paint.reset();
             // Level picks the colour: 0 is light, 1 is medium, 2 is dark, and any other level
             // uses the level-1 colour.
             switch(ydata[i]){
             case 0:
					paint.reset();
					paint.setARGB(200, 150, 195, 255);
					chart.setLeft(xdata_buf[i]);
					// Bars stand on the baseline y=360 and grow upward; for example, level 2 has
					// height 150, so its top is at 210.
					chart.setTop(360 - ydata_buf[i]);
					chart.setRight(xdata_buf[i] + dif);
					chart.setBottom(360);
					chart.drawSelf(canvas, paint);
            	 break;
            case 1:
    				paint.reset();
    				paint.setARGB(200, 46, 137, 255);
    				chart.setLeft(xdata_buf[i]);
    				chart.setTop(360 - ydata_buf[i]);
    				chart.setRight(xdata_buf[i] + dif);
    				chart.setBottom(360);
    				chart.drawSelf(canvas, paint);
            	 break;
             case 2:
     				paint.reset();
     				paint.setARGB(200, 10, 107, 202);
     				chart.setLeft(xdata_buf[i]);
     				chart.setTop(360 - ydata_buf[i]);
     				chart.setRight(xdata_buf[i] + dif);
     				chart.setBottom(360);
     				chart.drawSelf(canvas, paint);
            	 break;
            default :
  				paint.reset();
				paint.setARGB(200, 46, 137, 255);
				chart.setLeft(xdata_buf[i]);
				chart.setTop(360 - ydata_buf[i]);
				chart.setRight(xdata_buf[i] + dif);
				chart.setBottom(360);
				chart.drawSelf(canvas, paint);
                break;
             }
		}
		for (int i = offset_start; i < offset_stop + 1; i++) {
			paint.reset();
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(30f);
			paint.setColor(Color.GRAY);
			// Labels are left-aligned at the bar's left edge, at y=425, below the baseline.
			canvas.drawText(xtime[i], xdata_buf[i], 425, paint);

		}
	}

	// 数据库获取用户睡眠数据
	private void initData() {
		db = new DataBaseOperator(getContext());
		ssdu = new SleepSyncDataUtil();

		// Loads the 5-minute records for key; the record list also sets the size of every array
		// here.
		ssdu.initData_5mins(db, key);
		list = ssdu.getAllSleepSyncs5m();
		xtime = new String[list.size()];
		ydata = new int[list.size()];
		size = list.size();
		if (size != 0) {
			// Reads the time as the part after the first space, split on ':' into hour and minute;
			// the first record is always labelled.
			String temp_hour = ((SleepSyncData5mins) list.get(0))
					.getSleepSynctime().split(" ")[1].split(":")[0];
			String temp_minute = ((SleepSyncData5mins) list.get(0))
					.getSleepSynctime().split(" ")[1].split(":")[1];
			xtime[0] = temp_hour + ":" + temp_minute;
			
				// A start at minute 31 or later blanks the label of the next record whose minute
				// is 0.
				if (Integer.parseInt(temp_minute) >= 31) {
					isfirsttime0 = true;
				}
			

			for (int i = 1; i < size; i++) {
				// After the first record, only records at minute 0 get an "HH:mm" label; all
				// others get a single space.
				if (Integer.parseInt(((SleepSyncData5mins) list.get(i))
						.getSleepSynctime().split(" ")[1].split(":")[1]) == 0) {
					if (isfirsttime0) {
						xtime[i] = " ";
						isfirsttime0 = false;
					} else {
						xtime[i] = ((SleepSyncData5mins) list.get(i))
								.getSleepSynctime().split(" ")[1].split(":")[0]
								+ ":"
								+ ((SleepSyncData5mins) list.get(i))
										.getSleepSynctime().split(" ")[1]
										.split(":")[1];
					}

				} else {
					xtime[i] = " ";
				}

			}

			for (int i = 0; i < size; i++) {
				ydata[i] = ((SleepSyncData5mins) list.get(i))
						.getSleepSyncLevel();
			}
		}

	}

	// 初始化每个点的位置像素
	private void initView() {
		// Takes the view's laid-out size, replacing the values onMeasure stored.
		width = this.getWidth();
		height = this.getHeight();
		xdata_buf = new int[list.size()];
		ydata_buf = new int[list.size()];
		if (size != 0) {
			xdata_buf[0] = 10;
			for (int i = 0; i < list.size(); i++) {
				if (ydata[i] == 0) {
					// Maps level to bar height: 0 gives 50, 1 gives 100, 2 gives 150, and anything
					// else gives 100.
					ydata_buf[i] = 50;
				} else if (ydata[i] == 1) {
					ydata_buf[i] = 100;
				} else if (ydata[i] == 2) {
					ydata_buf[i] = 150;
				} else {
					ydata_buf[i] = 100;
				}
			}

			for (int i = 0; i < list.size() - 1; i++) {
				// Bars are placed dif apart starting at 10: 10, 25, 40, and so on.
				xdata_buf[i + 1] = xdata_buf[i] + dif;
			}

		}

	}

	// 实时移动
	private void repaintView(int Offset, int mode) {
		if (size != 0) {
			switch (mode) {
			case 1:// 手指从左向右划动 图像向右移动
				// Clamps a right drag so the first bar stops at x=10; for example, a first bar at
				// -20 with Offset 40 would reach 20, so Offset becomes 30 and it lands on 10.
				if (xdata_buf[0] + Offset > 10) {
					Offset = Math.abs(10 - xdata_buf[0]);
					for (int i = 0; i < size; i++) {
						xdata_buf[i] = xdata_buf[i] + Offset;
					}
				} else {
					for (int i = 0; i < size; i++) {
						xdata_buf[i] = xdata_buf[i] + Offset;
					}
				}
				break;
			case 2:// 手指从右向左划动 图像向左移动
				// A left drag moves only if the last bar stays at x 500 or more; a last bar at 520
				// with Offset 30 does not move at all.
				if (xdata_buf[size - 1] - Offset >= 500) {
					for (int i = 0; i < size; i++) {
						xdata_buf[i] = xdata_buf[i] - Offset;
					}
				}
				break;

			default:
				break;
			}
		}

	}

	public int getKey() {
		return key;
	}

	/**
	 * Has no effect on the chart once the first draw has loaded the data.
	 */
	public void setKey(int key) {
		this.key = key;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// For example, a measured width of 1080 gives ratio 1.8.
		ratio = (float) width / backgroundWidth;
		this.yRatio = (float) this.height / this.backgroundHeight;
		this.setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pointX_start = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			pointX_stop = event.getX();
			// Doubles the finger movement; moves of 2 units or less are ignored.
			movedistance = (int) (Math.abs(pointX_stop - pointX_start) * 2);
			if (movedistance > 2) {
				if (pointX_stop > pointX_start) {// 手指从左向右划
					repaintView(movedistance, 1);
					pointX_start = event.getX();

				} else {// 手指从右向左划
					repaintView(movedistance, 2);
				}
			}
			// Resets the reference point after every move, so each step uses only the distance
			// since the previous event.
			pointX_start = event.getX();
			break;
		case MotionEvent.ACTION_UP:

			break;
		case MotionEvent.ACTION_POINTER_UP:

			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			break;
		}
		// Redraws after every touch event; returning true keeps receiving the rest of the gesture.
		this.invalidate();
		return true;

	}

}
