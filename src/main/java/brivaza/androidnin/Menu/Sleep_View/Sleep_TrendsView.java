/*
 * Draws a horizontally scrollable bar chart of sleep trend records read from the database, in a
 * 900 by 750 design space scaled to the measured view size. On the first draw, initData loads
 * hours, efficiency, asleep percentage and date for each record, and initView turns them into bar
 * left edges and heights. drawChart then paints the bars from the first one at or right of x 100,
 * with the text under them and the axis labels. Drags shift every bar through repaintView, and a
 * short tap selects a bar via isDown, after which drawBitmap overlays a frame with that record's
 * sleep details.
 */
package brivaza.androidnin.Menu.Sleep_View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import androidNin1.Start.R;

import java.util.ArrayList;
import java.util.Iterator;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepSyncData;
import brivaza.androidnin.Menu.Sleep_DB.SleepTrendsData;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepSyncDataUtil;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepTrendsDataUtil;

public class Sleep_TrendsView extends View implements OnTouchListener {
	private String TAG = "Sleep_TrendsView";
	/**
	 * Set by isDown to the tapped bar, or -1 when a tap hits no bar; drawBitmap reads it only
	 * while showBitmap is true.
	 */
	private int index; // 选中方块的下标
	private Paint paint;
	private Chart chart;
	private Bitmap bitmap;
	private boolean showBitmap = false;

	private int backgroundWidth = 900;
	private int backgroundHeight = 750;

	private float ratio = 1.0F;
	private float yRatio = 0.0F;
	private ArrayList list;
	private String data_x[]; // 数据x轴[Efficiency]
	private String data_x_day[];
	private String data_x_mon[];
	private float data_x_asleep[];
	/**
	 * Left x of each bar in design units; starts at 100 for bar pri with 150 between bars, and
	 * drags shift all entries together.
	 */
	private int data_x_buf[];
	private int data_y[]; // 数据y轴[Hours]
	/**
	 * Bar heights in design units, data_y scaled by hRatio so the scale maximum reaches the 515
	 * baseline.
	 */
	private int data_y_buf[];
	private String[] data_y_h;
	private int data_y_bufh[];

	private int width;
	private int height;
	private float widthPixels;
	private float heightPixels;
	private int max;
	private int pri;
	private float hRatio;
	private float hhRatio;
	private float wwRatio;
	private int size;
	private float pointX_start_down;
	private float pointX_start;
	private float pointX_stop;
	private int movedistance;
	private DataBaseOperator db;
	private ArrayList sleeplist = new ArrayList();

	/**
	 * Index of the first bar drawn in the last drawChart pass; isDown only opens the popup for
	 * bars at or after it.
	 */
	private int showIndex;

	private String months[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	public Sleep_TrendsView(Context context, AttributeSet attrs) { // 构造方法
		super(context, attrs); // 调用父类构造方法
		this.paint = new Paint(); // 实例化画笔
		chart = new Chart();
		setOnTouchListener(this);
		isfirst = true;
	}

	private boolean isfirst;

	@Override
	protected void onDraw(Canvas canvas) { // 绘画方法
		super.onDraw(canvas); // 调用父类绘画方法
		// Loading is deferred to the first draw because initView reads the measured width, which
		// onMeasure sets before drawing.
		if (isfirst) {
			initData();
			initView();
			isfirst = false;
		}
		drawChart(canvas);
		drawBitmap(canvas);
	}

	public void drawChart(Canvas canvas) { // 绘画方法
		canvas.save();
		// All coordinates below are in the 900 by 750 design space; ratio and yRatio from
		// onMeasure map them to the view.
		canvas.scale(ratio, yRatio);
		paint.setAntiAlias(true); // 设置抗锯齿

		int startindex = 0;
		// Bars scrolled left of x 100 are skipped; if none qualifies, startindex stays 0.
		for (int i = 0; i < size; i++) {
			if (data_x_buf[i] >= 100) {
				startindex = i;
				break;
			}
		}
		// 结束下标包含第一个超出宽度的方块
		int endindex = startindex;
		// Stops at the first bar whose left edge passes width, or at the last bar, and that bar is
		// still drawn.
		for (int i = startindex; i < size; i++) {
			endindex = i;
			if (data_x_buf[i] > width) {
				break;
			}
		}

		showIndex = startindex;

		for (int i = startindex; i < endindex + 1; i++) {

			// 绘制小细条
			paint.setARGB(255, 12, 68, 141);

			// Dark lower segment height is the asleep share of the bar, e.g. a 300 unit bar at 80
			// percent gives 240, spanning y 275 to 515.
			int asleepSize = (int) ((data_y_buf[i] * data_x_asleep[i]) / 100);

			chart.setLeft(data_x_buf[i]);
			chart.setTop(515 - asleepSize);
			chart.setRight(data_x_buf[i] + 60);
			chart.setBottom(515);
			chart.drawSelf(canvas, paint);

			// 绘制大细条
			paint.setARGB(255, 46, 137, 255);
			chart.setLeft(data_x_buf[i]);
			// Light segment fills the rest of the bar above the dark part, here y 215 to 275.
			chart.setTop(515 - data_y_buf[i]);
			chart.setRight(data_x_buf[i] + 60);
			chart.setBottom(515 - asleepSize);

			chart.drawSelf(canvas, paint);
		}
		// ///////绘制方块下方文字/////////

		for (int i = startindex; i < endindex + 1; i++) {
			paint.reset();
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(36); // 设置字体大小
			paint.setARGB(255, 50, 136, 221);
			canvas.drawText(String.valueOf(data_x[i]), data_x_buf[i], 560, paint);

			paint.setColor(Color.GRAY); // 设置灰色
			canvas.drawText(String.valueOf(data_x_day[i]), data_x_buf[i], 700, paint);
			canvas.drawText(String.valueOf(data_x_mon[i]), data_x_buf[i], 740, paint);
		}

		// ////////绘制周围文字/////////

		for (int i = 0; i < 6; i++) {
			paint.reset();
			paint.setTextSize(30);
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(data_y_h[i], 85, data_y_bufh[i], paint);
		}

		canvas.restore(); // 回到之前保存的状态

	}

	private void drawBitmap(Canvas canvas) {

		canvas.save();
		canvas.scale(ratio, yRatio);
		// The frame bitmap is decoded on every draw and recycled at the end of this method.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.message_frame);

		if (showBitmap) {
			// The sync records are reloaded from the database each time the popup is drawn, and
			// read at the bar's index, so that list and the trends list are read in parallel.
			SleepSyncDataUtil ssdu = new SleepSyncDataUtil();
			db = new DataBaseOperator(getContext());
			ssdu.initData(db);
			sleeplist = ssdu.getAllSleepSyncs();

			// Popup top is 30 percent of the bar top's y, e.g. a bar top at 215 puts it at 90.
			int xpositionY = (int) ((515 - data_y_buf[index]) * 0.3);
			int xpositionX = data_x_buf[index] - 100;

			Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// For a bar far to the right the frame is mirrored with a negative x scale and
			// anchored 280 further right so it extends leftward; e.g. a bar at 550 gives x 450,
			// then 730, and text starts at 80.
			if (xpositionX > 350) { // 右边则放左边
				xpositionX += 280;
				Matrix matrix = new Matrix();
				matrix.setScale(-1.3f, 1.0f);
				matrix.postTranslate(xpositionX, xpositionY);
				canvas.drawBitmap(bitmap, matrix, textpaint);

				textpaint.reset();
				textpaint.setColor(Color.RED); // 设置字体颜色
				textpaint.setTextSize(35); // 设置字体大小

				canvas.drawText(convertDate(((SleepSyncData) sleeplist.get(index)).getSleepSyncTotime()),
						xpositionX - 650, xpositionY + 80, textpaint);

				textpaint.reset();
				textpaint.setColor(Color.WHITE); // 设置字体颜色
				textpaint.setTextSize(35); // 设置字体大小
				// Efficiency
				canvas.drawText(convertSE(((SleepSyncData) sleeplist.get(index)).getSleepSyncEfficiency()),
						xpositionX - 650, xpositionY + 120, textpaint);
				// Fell Asleep In
				canvas.drawText(convertFA(((SleepSyncData) sleeplist.get(index)).getSleepSyncFell()), xpositionX - 650,
						xpositionY + 160, textpaint);
				// Hours Slept
				canvas.drawText(convertHS(((SleepSyncData) sleeplist.get(index)).getSleepSyncHr(),
						((SleepSyncData) sleeplist.get(index)).getSleepSyncMnis()), xpositionX - 650, xpositionY + 200,
						textpaint);
				// Awaken
				canvas.drawText(convertAK(((SleepSyncData) sleeplist.get(index)).getSleepSyncTimes()), xpositionX - 650,
						xpositionY + 240, textpaint);

			} else { // 左边则放右边
				Matrix matrix = new Matrix();
				matrix.setScale(1.3f, 1.0f);
				matrix.postTranslate(xpositionX, xpositionY);
				canvas.drawBitmap(bitmap, matrix, textpaint);

				textpaint.reset();
				textpaint.setColor(Color.RED); // 设置字体颜色
				textpaint.setTextSize(35); // 设置字体大小
				canvas.drawText(convertDate(((SleepSyncData) sleeplist.get(index)).getSleepSyncTotime()),
						xpositionX + 50, xpositionY + 80, textpaint);

				textpaint.reset();
				textpaint.setColor(Color.WHITE); // 设置字体颜色
				textpaint.setTextSize(35); // 设置字体大小
				// Efficiency
				canvas.drawText(convertSE(((SleepSyncData) sleeplist.get(index)).getSleepSyncEfficiency()),
						xpositionX + 50, xpositionY + 120, textpaint);
				// Fell Asleep In
				canvas.drawText(convertFA(((SleepSyncData) sleeplist.get(index)).getSleepSyncFell()), xpositionX + 50,
						xpositionY + 160, textpaint);
				// Hours Slept
				canvas.drawText(convertHS(((SleepSyncData) sleeplist.get(index)).getSleepSyncHr(),
						((SleepSyncData) sleeplist.get(index)).getSleepSyncMnis()), xpositionX + 50, xpositionY + 200,
						textpaint);
				// Awaken
				canvas.drawText(convertAK(((SleepSyncData) sleeplist.get(index)).getSleepSyncTimes()), xpositionX + 50,
						xpositionY + 240, textpaint);
			}
		}
		canvas.restore(); // 回到之前保存的状态
		bitmap.recycle();
	}

	private String convertHS(String data1, String data2) {

		String hoursString = getResources().getString(R.string.hoursslept) + ": ";
		// Both branches add the same hr string.
		if (data1.equals("0") | data1.equals("1")) {
			hoursString += data1 + " " + getResources().getString(R.string.hr);
		} else {
			hoursString += data1 + " " + getResources().getString(R.string.hr);
		}
		if (data2.equals("0") | data2.equals("1")) {
			hoursString += " " + data2 + " " + getResources().getString(R.string.min);
		} else {
			hoursString += " " + data2 + " " + getResources().getString(R.string.mins);
		}
		return hoursString;
	}

	private String convertFA(String data1) {
		String fellString = getResources().getString(R.string.fellasleepin) + ": ";
		if (data1.equals("0") | data1.equals("1")) {
			fellString += data1 + getResources().getString(R.string.min);
		} else {
			fellString += data1 + getResources().getString(R.string.mins);
		}
		return fellString;
	}

	private String convertAK(String data1) {
		String awakenString = getResources().getString(R.string.awaken) + ": ";
		if (data1.equals("0") | data1.equals("1")) {
			awakenString += data1 + " " + getResources().getString(R.string.time);
		} else {
			awakenString += data1 + " " + getResources().getString(R.string.times);
		}
		return awakenString;
	}

	private String convertSE(String data1) {
		String effString = getResources().getString(R.string.sleepefficiency) + ": ";
		effString += data1;
		return effString;
	}

	private String convertDate(String data1) {
		String data = "";
		// Expects a date part before the first space in year-month-day order; month 3 gives Mar,
		// so output reads "Mar <day>, <year>", and a month outside 1 to 12 throws.
		String year = data1.split(" ")[0].split("-")[0];
		String date = data1.split(" ")[0].split("-")[2];
		int mon = Integer.parseInt(data1.split(" ")[0].split("-")[1]);
		data += months[mon - 1];
		data += " " + date;
		data += ", " + year;
		return data;
	}

	private void isDown(float x, float y) { // 判断是否选中方块

		boolean showDialog = false;

		int i = 0;
		// Takes the first bar whose left x, scaled by ratio, lies within 60 units of the touch x;
		// the y argument is not used.
		for (i = 0; i < data_x_buf.length; i++) {

			boolean showDialog1 = (x > (data_x_buf[i] - 60) * ratio);
			boolean showDialog2 = (x < (data_x_buf[i] + 60) * ratio);
			showDialog = showDialog1 & showDialog2;

			if (showDialog) {
				break;
			}
		}

		if (showDialog & true) {
			index = i;
			// Bars before showIndex can match but do not open the popup.
			if (index >= showIndex) {
				showBitmap = true;
			}
		} else {
			index = -1;
		}
	}

	/*
	 * 初始化数据
	 */
	public void initData() {
		SleepTrendsDataUtil sttu = new SleepTrendsDataUtil();
		sttu.initData(new DataBaseOperator(this.getContext()));
		list = sttu.getAllSleepTrends();
		size = list.size();
		data_x = new String[size];
		data_x_asleep = new float[size];
		data_y = new int[size];
		data_x_day = new String[size];
		data_x_mon = new String[size];

		String temp_date = null;

		int i = 0;
		Iterator it = list.iterator();
		// Each record fills the same index in every data array; the date is split on "-" into
		// year, month and day parts.
		while (it.hasNext() & i >= 0) {
			SleepTrendsData st = (SleepTrendsData) (it.next());
			data_y[i] = Integer.parseInt(st.getSleepTrendsHours());
			data_x[i] = st.getSleepTrendsEfficiency();

			data_x_day[i] = st.getSleepTrendsDate().split("-")[2];

			if (!(st.getSleepTrendsDate().split("-")[0] + "/" + st.getSleepTrendsDate().split("-")[1])
					.equals(temp_date)) {
				data_x_mon[i] = st.getSleepTrendsDate().split("-")[1] + "/" + st.getSleepTrendsDate().split("-")[0];
				temp_date = data_x_mon[i];
			} else {
				data_x_mon[i] = " ";
			}
			// Only the text before "%" is parsed, e.g. "80%" gives 80.
			data_x_asleep[i] = Float.parseFloat(st.getSleepTrendsAsleep().split("%")[0]);
			i++;
		}
	}

	/*
	 * 初始化控件位置
	 */
	public void initView() {
		wwRatio = width / widthPixels;
		hhRatio = height / heightPixels;
		data_x_buf = new int[size];
		data_y_buf = new int[size];

		// pri is the bar placed at x 100, the fifth from the end when there are more than five;
		// with five it is 1, with three it is 0.
		if ((size - 5) <= 0) {
			for (int i = 4; i > 0; i--) {
				if ((size - i) >= 0) {
					pri = size - i;
					break;
				}
			}
		} else {
			pri = size - 5;
		}

		// 找y的最大值
		for (int i = 0; i < size; i++) {
			if (data_y[i] > max) {
				max = data_y[i];
			}
		}
		hRatio = 515 / (float) max;

		// Below 300 the scale is fixed at 300 with labels 0 to 5; otherwise each label is max
		// times k over 300, e.g. max 600 gives 0, 2, 4, 6, 8, 10.
		if (max < 300) {
			data_y_h = new String[] { "0", "1", "2", "3", "4", "5" };
			max = 300;
			hRatio = 515 / (float) max;

		} else {
			data_y_h = new String[] { String.valueOf(0), String.valueOf(max / 300), String.valueOf((max * 2) / 300),
					String.valueOf((max * 3) / 300), String.valueOf((max * 4) / 300), String.valueOf(max / 60), };
		}

		data_y_bufh = new int[] { 520, 420, 320, 220, 120, 25, };

		// With size 8, pri is 3: bar 3 at 100, bar 7 at 700, and bars 0 to 2 at -350, -200, -50,
		// off the left edge.
		data_x_buf[pri] = 100;

		for (int i = pri; i < size - 1; i++) {
			data_x_buf[i + 1] = data_x_buf[i] + 150;
		}

		for (int i = pri; i > 0; i--) {
			data_x_buf[i - 1] = data_x_buf[i] - 150;
		}

		for (int i = 0; i < size; i++) {
			data_y_buf[i] = (int) (data_y[i] * hRatio);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);

		// Scale factors from the 900 by 750 design size to the measured size, used by both drawing
		// methods and by isDown.
		ratio = (float) width / backgroundWidth;
		yRatio = (float) height / backgroundHeight;

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) { // 触摸事件的处理方法
		switch (event.getAction()) {

		/*
		 * 起始
		 */
		case MotionEvent.ACTION_DOWN:

			showBitmap = false;
			pointX_start = event.getX();
			pointX_start_down = event.getX();
			break;

		/*
		 * 移动
		 */
		case MotionEvent.ACTION_MOVE:

			showBitmap = false;

			pointX_stop = event.getX();
			// Scroll distance is twice the finger movement since the last event; moves of 2 or
			// less are ignored.
			movedistance = (int) (Math.abs(pointX_stop - pointX_start) * 2);
			if (movedistance > 2) {
				if (pointX_stop > pointX_start) {
					repaintView(movedistance, 1);
				} else {
					repaintView(movedistance, 2);
				}
			}

			pointX_start = event.getX();
			break;

		/*
		 * 结束
		 */
		case MotionEvent.ACTION_UP:
			showBitmap = false;

			// A tap is a release within 10 pixels of the press; isDown gets the last recorded x,
			// not the release x.
			if (Math.abs(event.getX() - pointX_start_down) < 10) {
				isDown(pointX_start, event.getY());
			}
			break;
		default:
			break;
		}
		// Every event triggers a redraw and is consumed by returning true.
		invalidate(); // 现在刷新，重画
		return true;
	}

	/*
	 * 重新绘画 1 向右移动 2 向左移动
	 */
	public void repaintView(int distance, int direction) {

		switch (direction) {
		case 1:
			// When a right drag would bring the first bar to x 100 or more, all bars instead shift
			// by the gap between the first bar and 200.
			if ((data_x_buf[0] + distance) >= 100) {
				int startposition = data_x_buf[0];
				int newstartposition = 200;
				distance = Math.abs(newstartposition - startposition);
				for (int i = 0; i < size; i++) {
					data_x_buf[i] += distance;
				}
				return;
			}

			for (int i = 0; i < size; i++) {
				data_x_buf[i] += distance;
			}
			break;
		case 2:
			// A left drag is applied only if the last bar stays at x 650 or more afterwards;
			// otherwise it is dropped whole.
			if ((data_x_buf[size - 1] - distance) >= 650) {
				for (int i = 0; i < size; i++) {
					data_x_buf[i] -= distance;
				}
			}
			break;
		default:
			break;
		}
	}
}
