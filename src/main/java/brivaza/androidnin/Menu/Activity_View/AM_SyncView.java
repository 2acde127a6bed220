/*
 * Draws a scrollable bar chart of step counts from a database cursor passed in through setCur. On
 * the first draw after setCur, initData turns each row's timestamp and step string into the static
 * list. initView then lays the bars out 20 units apart from x 70 and scales their heights so the
 * largest count reaches 380. drawChart scales the canvas from a 960 by 450 design space to the
 * measured size and paints the bars and hour labels in range. Horizontal drags shift the x of
 * every bar through repaintView and trigger a redraw.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepSyncDataUtil;
import brivaza.androidnin.Menu.Sleep_View.Chart;

public class AM_SyncView extends View implements OnTouchListener {

	private int[] xdata_buf;
	private int[] ydata_buf;
	private int[] ydata;
	private int key;
	// 时间和步数数据序列
	private String[] xtime;
	public static ArrayList<HashMap> listdaydata;
	private String TAG = "AM_SyncView";
	private Chart chart;
	public static HashMap daydata;
	private Paint paint = new Paint();
	private int width;
	private int height;
	private int size;
	private float hRadio;
	public static String data = "";
	private int max;
	public static int Maxstep = 0;
	private boolean isfirst = true;
	private SleepSyncDataUtil ssdu;
	private Cursor cur;
	/**
	 * Design-space size; onMeasure divides the measured view size by these to get ratio and
	 * yRatio.
	 */
	private int backgroundWidth = 960;
	private int backgroundHeight = 480 - 30;// 画图的高度
	private float ratio = 1;// x的拉伸倍数
	private float yRatio = 0;// y拉伸的倍数，竖直方向拉伸的倍数，还未拉伸
	private float pointX_start;
	private float pointX_stop;
	private DataBaseOperator db;
	private int movedistance;
	private int dif = 20;// 默认的坐标差为20。
	
	public AM_SyncView(Context context, AttributeSet attrs) {
		super(context, attrs);
		chart = new Chart();
		this.setOnTouchListener(this);
	}

	/**
	 * Bars rise from y 400 by their scaled height, so an entry with 0 or fewer steps paints no bar
	 * but still keeps its slot and label.
	 */
	private void drawChart(Canvas canvas) {
		canvas.scale(ratio, yRatio);
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		int offset_start = 0;
		int offset_stop = 0;
		// offset_start is the first bar at x 10 or more, and stays 0 if none qualifies.
		for (int i = 0; i < size; i++) {
			if (xdata_buf[i] >= 10) {
				offset_start = i;
				break;
			}
		}
		// offset_stop ends on the first bar past width minus 10, or on the last bar if none is
		// past it.
		for (int i = offset_start; i < size; i++) {
			offset_stop = i;// 记录停止绘图位置的下标；
			if (xdata_buf[i] > width - 10) {
				break;// 跳出这个循环
			}

		}

		for (int i = offset_start; i <= offset_stop; i++) {
			System.out.println("y值" + ydata[i]);
			paint.reset();
			// The three step ranges (1 to 100, 101 to 300, over 300) each get their own bar color.
			if (ydata[i] > 0 && ydata[i] <= 100) {
				paint.reset();
				paint.setColor(0xfffd9d47);
				chart.setLeft(xdata_buf[i]);
				chart.setTop(400 - ydata_buf[i]);
				chart.setRight(xdata_buf[i] + dif);
				chart.setBottom(400);
				chart.drawSelf(canvas, paint);

			} else if (ydata[i] > 100 && ydata[i] <= 300) {
				paint.reset();
				paint.setColor(0xfff85f19);
				chart.setLeft(xdata_buf[i]);
				chart.setTop(400 - ydata_buf[i]);
				chart.setRight(xdata_buf[i] + dif);
				chart.setBottom(400);
				chart.drawSelf(canvas, paint);
			} else if (ydata[i] > 300) {
				paint.reset();
				paint.setColor(0xffa13301);
				chart.setLeft(xdata_buf[i]);
				chart.setTop(400 - ydata_buf[i]);
				chart.setRight(xdata_buf[i] + dif);
				chart.setBottom(400);
				chart.drawSelf(canvas, paint);
			}

		}

		// The bound is j < offset_stop, so the last bar drawn gets no label.
		for (int j = offset_start; j < offset_stop; j++) {
			paint.reset();
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(36);
			paint.setColor(Color.GRAY);
			canvas.drawText(xtime[j], xdata_buf[j], 440, paint);
		}
	}

	/**
	 * Each timestamp is split on a space into date and time. The first row's date goes to data,
	 * and each row's time part goes into its list entry.
	 */
	private void initData() {
		listdaydata = new ArrayList<HashMap>();
		if (cur.moveToFirst()) {
			data = cur.getString(cur.getColumnIndex("TB_amaTimeStamp"))
					.split(" ")[0];
		}
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			String time = cur.getString(cur
					.getColumnIndex("TB_amaTimeStamp"));
			HashMap item = new HashMap();
			item.put("time",
					cur.getString(cur.getColumnIndex("TB_amaTimeStamp"))
							.split(" ")[1]);
			item.put("step", cur.getString(cur.getColumnIndex("TB_amaSteps")));
			listdaydata.add(item);
			cur.moveToNext();
		}
		// Reset so Maxstep reflects only the current cursor's rows.
		Maxstep = 0;
		for (int i = 0; i < listdaydata.size(); i++) {
			String time = ((String) listdaydata.get(i).get("time"));
			int step = Integer.parseInt((String) listdaydata.get(i).get("step"));
			if (Maxstep < step) {
				Maxstep = step;
			}
		}
		xtime = new String[listdaydata.size()];
		ydata = new int[listdaydata.size()];// 画点的个数和ydata的个数一样多；实例化数组
		size = listdaydata.size();// 获取time数组的大小；
		if (size == 0) {
			return;
		}
		xtime[0] = ((String) listdaydata.get(0).get("time")).split(":")[0]
				+ ":" + ((String) listdaydata.get(0).get("time")).split(":")[1];
		String temp = xtime[0];
		// After the first entry, a label is kept only where the minute field parses to 0. For
		// example, 09:00:00 becomes 09:00, while 09:10:00 becomes a single space.
		for (int i = 1; i < size; i++) {
			if (Integer.parseInt(((String) listdaydata.get(i).get("time"))
					.split(":")[1]) == 0) {
				xtime[i] = ((String) listdaydata.get(i).get("time")).split(":")[0]
						+ ":" + ((String) listdaydata.get(i).get("time")).split(":")[1];
			} else {
				xtime[i] = " ";
			}
		}
		max = 0;
		for (int i = 0; i < size; i++) {
			ydata[i] = Integer
					.parseInt((String) listdaydata.get(i).get("step"));
			if (max < ydata[i]) {
				max = ydata[i];
			}
		}
		// With max 760, hRadio is 380 / 760 = 0.5, so 200 steps become a 100-unit bar.
		hRadio = 380f / max;
	}

	/**
	 * Relies on initData having run first, since it reads size, ydata and hRadio.
	 */
	private void initView() {
		width = getWidth();
		height = getHeight();
		xdata_buf = new int[listdaydata.size()];// 得到实际xy点的坐标值；
		ydata_buf = new int[listdaydata.size()];
		if (size == 0) {
			return;
		}
		xdata_buf[0] = 50 + 20;// 默认第一个点的x坐标
		for (int i = 0; i < listdaydata.size(); i++) {
			ydata_buf[i] = (int) (ydata[i] * hRadio);
		}
		// Bars sit 20 units apart, equal to the bar width dif, so neighbours touch: 70, 90, 110
		// and so on.
		for (int i = 0; i < listdaydata.size() - 1; i++) {
			xdata_buf[i + 1] = xdata_buf[i] + 20;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The chart data is rebuilt once per setCur call rather than on every frame.
		if (isfirst) {
			isfirst = false;
			initData();
			initView();
		}
		if (size > 0) {
			drawChart(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// For a 1080-pixel-wide view, ratio is 1080 / 960 = 1.125, which drawChart applies to the
		// canvas.
		ratio = (float) width / (float) backgroundWidth;
		yRatio = (float) height / (float) backgroundHeight;// 计算出竖直方向扩大的倍数
		setMeasuredDimension(width, height);
	}

	public Cursor getCur() {
		return cur;
	}

	public int getKey() {
		return key;
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pointX_start = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			pointX_stop = event.getX();
			// Half the finger travel becomes the shift. Moves of 2 or less are ignored, but the
			// start point is still reset below, so their travel is lost.
			movedistance = (int) (Math.abs(pointX_stop - pointX_start) / 2);
			if (movedistance > 2) {
				if (pointX_stop > pointX_start) {
					// 向右拖动
					repaintView(movedistance, 1);
					pointX_start = event.getX();
				} else {
					// 向左拖动
					repaintView(movedistance, 2);
				}
			}
			pointX_start = event.getX();

			break;

		case MotionEvent.ACTION_POINTER_DOWN:

			break;
		case MotionEvent.ACTION_POINTER_UP:

			break;
		}
		// Redraws after every event, including down events and ignored moves.
		invalidate();
		return true;
	}

	/**
	 * Mode 1 shifts bars right and mode 2 shifts them left, editing xdata_buf in place so the next
	 * drawChart uses the new positions.
	 */
	private void repaintView(int movedistance, int i) {
		int diff = 0;
		if (size == 0) {
			return;
		}
		switch (i) {
		case 1://平移模式为右移
			// A right shift that would take the first bar past 200 is shortened. With the first
			// bar at 190 and a move of 15, diff is 10 and the first bar lands on 200.
			if (xdata_buf[0] + movedistance > 200) {
				diff = Math.abs(200 - xdata_buf[0]);
				for (int j = 0; j < size; j++) {
					xdata_buf[j] = xdata_buf[j] + diff;
				}
			} else {
				for (int j = 0; j < size; j++) {
					xdata_buf[j] = xdata_buf[j] + movedistance;
				}
			}
			break;
		case 2://平移模式为左移
			// A left shift happens only if the last bar stays at 1040 or more; otherwise the whole
			// move is dropped rather than shortened.
			if (xdata_buf[size - 1] - movedistance >= 1040) {
				for (int j = 0; j < size; j++) {
					xdata_buf[j] = xdata_buf[j] - movedistance;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Call this before the view draws, since onDraw reads cur. Setting isfirst makes the next draw
	 * rebuild the chart from this cursor.
	 */
	public void setCur(Cursor cur) {
		this.cur = cur;// 将传过来的数据赋予了视图类的cur
		isfirst = true;
		cur.moveToFirst();// 将指针移动到第一个记录
		// Leaves the cursor after the last row; initData moves it back to the first row before
		// reading.
		while (!cur.isAfterLast()) {
			String step = cur.getString(cur.getColumnIndex("TB_amaSteps"));
			cur.moveToNext();
		}
	}

	public void setKey(int key) {
		this.key = key;
	}


	/**
	 * Holds a step count and a time string together with a reference to the owning view.
	 */
	static class mapdaydata
	{
		final brivaza.androidnin.Menu.Activity_View.AM_SyncView outer;
		private int mapstep;
		private String maptime;

		mapdaydata(brivaza.androidnin.Menu.Activity_View.AM_SyncView amsyncview)
		{
			super();
			outer = amsyncview;
		}

		public int getmapstep()
		{
			return mapstep;
		}

		public String getmaptime()
		{
			return maptime;
		}

		public void setmapstep(int mapstep)
		{
			this.mapstep = mapstep;
		}

		public void setmaptime(String maptime)
		{
			this.maptime = maptime;
		}
	}
}
