/*
 * Renders a blood-pressure measurement screen on a SurfaceView, designed in 640x960 coordinates
 * and scaled to the real surface. Callers feed each reading through drawSelf, which moves the
 * gauge (a tube bitmap cropped to height, a pointer and a numeric label), appends pressure samples
 * to a scrolling line chart, sets the heartbeat icon's state and redraws. The running maximum and
 * minimum of the gauge values and every chart sample are kept, so setData can hand them to the
 * result screen. Moving the slider fully right broadcasts a stop request.
 */
package brivaza.androidnin.Menu.Bp_View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.Interface.Listener.ISliderListener;
import brivaza.androidnin.Menu.Interface.Thread.IPauseable;
import brivaza.androidnin.Menu.Interface.View.IDrawable;
import brivaza.androidnin.Menu.Interface.View.IJustDraw;
import brivaza.androidnin.Menu.baseDrawable.BitmapDrawable;
import brivaza.androidnin.Menu.baseDrawable.LayerDrawable;
import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.Menu.baseView.LinesDrawable;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.SliderBar;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.Menu.baseView.TextDrawable;

public class MeasureTestView extends SurfaceView implements SurfaceHolder.Callback, IJustDraw {
	private static final String TAG = "MeasureTestView";
	Context mContext;
	Drawable title;
	static Data_TB_BPMeasureResult data;
	static DataBaseOperator oPerator;
	// 测量测试界面宽高，右侧剂量表不能超过范围
	private static final int backgroundWidth = 640;
	private static final int backgroundHeight = 960;
	/**
	 * Surface width divided by the 640 design width; set in surfaceChanged and passed to the
	 * slider.
	 */
	private float ratio = 1;
	public static Point[] btnPoint = new Point[7];
	public static boolean run = false;
	// 图层
	IDrawable layer[] = new IDrawable[9];
	private Bitmap[] bitmaps = new Bitmap[7];
	private SliderBar slider;
	/**
	 * Rolling chart window: a seed 0 plus the newest samples, trimmed to 96 entries in
	 * postHeartValue.
	 */
	private Queue<Integer> pointsQueue = new LinkedList<Integer>();
	/**
	 * Every clamped sample since the last Initialize, in order; unlike pointsQueue it is never
	 * trimmed.
	 */
	private LinkedList<Integer>dataList = new LinkedList<>();

	// 画折线
	private LinesDrawable lines1;
	private Matrix mMatrix = new Matrix();
	// 锁屏提示
	boolean sliderIsRight = false;
	String quite = "quite";
	public int start_X = 50;
	public int start_Y = 100;
	public TextView MeasureTypeText = new TextView(getContext());
	
	
	/**
	 * init must run before the heartbeat thread starts, because the thread's own init reads
	 * layer[7], which createDrawables sets.
	 */
	public MeasureTestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.getHolder().addCallback(this);
		init();
		new Thread(heartThread).start();
	}

	/**
	 * Each layer index is a fixed role that setValue and heartThread rely on: 5 is the cropped
	 * tube, 6 the pointer, 7 the heart icon, 8 the value text and 3 the chart.
	 */
	private void createDrawables(){

		if (bitmaps != null)
			layer[0] = new brivaza.androidnin.Menu.baseDrawable.BitmapDrawable(
					bitmaps[0], new Point(0, 810));// 测量测试下部标题背景
		if (bitmaps != null) {
			layer[4] = new brivaza.androidnin.Menu.baseDrawable.BitmapDrawable(
					bitmaps[1], new Point(start_X - 1, 100));
		}
		if (bitmaps != null) {
			layer[5] = new brivaza.androidnin.Menu.baseDrawable.BitmapDrawable(
					Bitmap.createBitmap(bitmaps[6], 0, 1, bitmaps[6]
							.getWidth(), 530), new Point(start_X, 100));
		}
		if (bitmaps != null)
			layer[6] = new brivaza.androidnin.Menu.baseDrawable.BitmapDrawable(
					bitmaps[3], new Point(7, 510));
		if (bitmaps != null)
			layer[2] = new brivaza.androidnin.Menu.baseDrawable.BitmapDrawable(
					bitmaps[4], new Point(150, 100));

		layer[8] = new TextDrawable();
		((TextDrawable) layer[8]).setText("0", new Point(start_X + 20, 610));
		((TextDrawable) layer[8]).setColor(Color.BLACK);
		// 点集
		layer[3] = new LinesDrawable();
		Rect rect = new Rect(0, 0, 416, 440);
		((LinesDrawable) layer[3]).setRect(rect, 185, 232);
		lines1 = ((LinesDrawable) layer[3]);

		layer[7] = new brivaza.androidnin.Menu.baseDrawable.BitmapDrawable(
				bitmaps[5], new Point(208, 594));

		// The slider sits at design coordinates (150, 850), within the bottom band drawn by
		// layer[0] at y 810.
		slider = new SliderBar(getContext(), this, 150, 850);
		run = true;		
	}
	
	//画折线
	private void drawLines(float[] PointX) {
		lines1.setLines(PointX);
	}

	private void loadBitmaps() {
		bitmaps = new Bitmap[7];// setVisibility(GONE)会调用destroyDrawingCache()
		bitmaps[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.measuring_testview_bottom);
		bitmaps[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.measuring_tube_pad_full);
		bitmaps[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.mercury_start);
		bitmaps[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.measuring_glass_pad);
		bitmaps[4] = BitmapFactory.decodeResource(getResources(),
				R.drawable.measuring_bg_frame);
		// 心脏跳动资源
		bitmaps[5] = BitmapFactory.decodeResource(getResources(),
				R.drawable.measuring_heart0);
		bitmaps[6] = BitmapFactory.decodeResource(getResources(),
				R.drawable.measuring_tube_pad_full_blank);
	}

	/**
	 * 返回坐标所在功能键的下标，不在任何功能键上时返回 -1
	 */
	public static int setBtn(int x, int y) {
		int index = -1;
		for (int i = 0; i < btnPoint.length; i++) {
			// The hit box is 70 wide and 96 tall from each button's corner, so a button at (100,
			// 200) takes x 100..170 and y 200..296; the first match wins.
			if (x >= btnPoint[i].getX() && x <= (btnPoint[i].getX() + 70)
					&& y >= btnPoint[i].getY() && y <= (btnPoint[i].getY() + 96)) {
				index = i;
				break;
			}
		}
		return index;
	}

	public static void btnFunction(int index) {

	}

	/**
	 * Resets the chart to its single seed 0 and releases the slider, then draws with show false,
	 * which paints only white.
	 */
	public boolean Initialize() {
		pointsQueue.clear();
		dataList.clear();
		pointsQueue.offer(0);
		slider.setValue(0);
		sliderIsRight = false;
        String msg = Method.getTS() + "_1";
		drawSelf(0, null, false, false);
		return true;
	}

	public void SliderInit() {
		sliderIsRight = false;
		if (slider == null) {
			slider = new SliderBar(getContext(), this, 150, 850);
		}
		// When the slider reaches the right end, the "msg.stop" broadcast goes out before
		// getSliderState is read.
		slider.setOnSliderToRight(new ISliderListener() {
			public void onSliderToRight(View view, boolean b) {
				sliderIsRight = b;
				if (sliderIsRight) {
					Intent intent = new Intent("msg.stop");
					mContext.sendBroadcast(intent);
				}
			}
		});
	}

	public void clearCache() {
		handler.removeCallbacks(myRunnable);
		heartThread.stop();
		slider.recycle();
	}

	/**
	 * Recycles each live bitmap and drops the array; setValue checks for null, so after this the
	 * gauge is no longer rebuilt.
	 */
	@Override
	public void destroyDrawingCache() {
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] == null) {
					String msg = "TestView_ bitmaps" + i + "== null";
				} else if (bitmaps[i].isRecycled()) {
					String msg = "TestView_ bitmaps" + i + "has recyled";
				}
				if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
					String msg = "TestView_ bitmaps" + i + "进行回收";
					bitmaps[i].recycle();
					bitmaps[i] = null;
				}

			}
			bitmaps = null;
		}
		super.destroyDrawingCache();
	}

	@Override
	public void draw() {
		Canvas c = getHolder().lockCanvas();
		if (c != null) {
			// When show is false, the frame is posted as plain white, with no layers or slider.
			if (!show) {
				c.setMatrix(mMatrix);
				c.save();
				c.drawColor(Color.WHITE);
				// Moves every layer down 64 design pixels, leaving a top strip for the prompt
				// text.
				c.translate(0, 64);
				getHolder().unlockCanvasAndPost(c);
			}else {
				c.setMatrix(mMatrix);
				c.save();
				c.drawColor(Color.WHITE);
				c.translate(0, 64);
				LayerDrawable.draw(c,layer);
				slider.draw(c);
				// Undoes only the translate, because the matrix was set before save; the prompt is
				// therefore scaled but drawn at y 52 in the top strip.
				c.restore();
				// 安静
				paint.setColor(Color.WHITE);
				c.drawText(quite, 320, 52, paint);
				getHolder().unlockCanvasAndPost(c);
			}
		}
	}

	/**
	 * The order matters: the gauge and chart are updated first, and show is assigned before draw
	 * reads it.
	 */
	public void drawSelf(int value, int[] pressure, boolean heart, boolean heartState) {

		setValue(value);
		postHeartValue(pressure);
		setHeart(heart);
		show = heartState;
		draw();// 画血压值
	}
	
	public String getDataList(){
		String str = dataList.toString();
		return str;
	}
	
	public  boolean getSliderState(){
		return sliderIsRight;
	}

	public void init() {
		pressure_high = 0;
		// Seeding the minimum at 300 and the maximum at 0 lets the first reading become both.
		pressure_low = 300;
		heart_num = 0;
		loadBitmaps();
		createDrawables();
		pointsQueue.offer(0);
		SliderInit();

		title = getResources().getDrawable(R.drawable.bottombar_bg);
		title.setBounds(new Rect(0, 0, 640, 96));
		paint.setTextSize(32);
		paint.setTextAlign(Paint.Align.CENTER);
		quite = getResources().getString(R.string.Be_quite);

	}

	private int heart_num = 0;

	public void postHeartValue(int[] pressure) {
		if (pressure != null) {
			// Reads exactly 8 entries and clamps them in the caller's array: 120 becomes 95 and -5
			// becomes 0.
			for (int i = 0; i < 8; i++) {
				if (pressure[i] > 95) {
					pressure[i] = 95;
				} else if (pressure[i] < 0) {
					pressure[i] = 0;
				}
				pointsQueue.offer(pressure[i]);
				dataList.offer(pressure[i]);
			}

			// After the seed and 12 batches of 8 the queue holds 97, so the oldest entry is
			// dropped, leaving the latest 96 for the chart.
			while (pointsQueue.size() > 96) {
				pointsQueue.poll();
			}
			drawLines(LayerDrawable.getLinesPoints2(pointsQueue));
		} else {
			drawLines(null);
		}

	}

	private int pressure_high = 0, pressure_low = 300;

	public void setData() {
		Intent intent = new Intent(getContext(), Frame9ResultView.class);
		Bundle bundle = new Bundle();
		// Copies the whole sample history into an int array for the Bundle.
		int[] data=new int[dataList.size()];
				for(int i=0;i<dataList.size();i++){
					data[i]=dataList.get(i);
				}
		Date date = new Date();
		TestDate mTestDate = new TestDate();
		bundle.putString("date", mTestDate.getDatestrYYMMDD(date));
		bundle.putString("time", mTestDate.getDatestr2(date));
		bundle.putInt("unit", 0);
		bundle.putIntArray("linespoint", data);
		// "dia" is the lowest gauge value seen and "sys" the highest, both tracked in setValue.
		bundle.putInt("dia", pressure_low);
		bundle.putInt("sys", pressure_high);

		intent.putExtras(bundle);
		getContext().startActivity(intent);// 跳转至下一界面
	}


	public void setHeart(boolean heart) {
		heartThread.pause(heart);
	}


	public void setValue(int pressure) {

		// Values above 300 are ignored entirely, so they change neither the extremes nor the
		// gauge.
		if (pressure > 300) {
			return;
		}
		// Maps 0..300 onto y 510..50 with integer math; for example, 150 gives 69000 / 300 = 230,
		// so y = 280.
		int y = (int) (510 - pressure * 460 / 300);

		if (pressure_high < pressure) {
			pressure_high = pressure;
		}
		if (pressure_low > pressure) {
			pressure_low = pressure;
		}
        String msg = Method.getTS() + "_2";
		if (bitmaps != null) {
			// The tube is cropped from row 1 with height y + 20 (300 rows for y = 280), and the
			// label is right-aligned at start_X + 20, 100 pixels below the pointer.
			layer[5] = new BitmapDrawable(Bitmap.createBitmap(bitmaps[6], 0,
					1, bitmaps[6].getWidth(), y + 20), new Point(start_X, 100));
			((BitmapDrawable) layer[6]).setPoint(new Point(7, y));
			((TextDrawable) layer[8]).setText(pressure + "", new Point(start_X
					+ 20
					- ((TextDrawable) layer[8]).getFontWidth(pressure + ""),
					y + 100));
			postInvalidate();
		}
	}

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public boolean show = false;
	// 管理心跳的线程
	public IPauseable heartThread = new IPauseable() {

		private boolean mStop = false;
		private Bitmap[] bitmap = new Bitmap[2];
		private brivaza.androidnin.Menu.baseDrawable.BitmapDrawable drawable;
		private int state = 0;
		private int time = 1000;// 毫秒

		private void init() {
			bitmap[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.measuring_heart0);
			// The enlarged frame is 20 pixels larger in each dimension, so shifting it 10 up and
			// left keeps it centred.
			bitmap[1] = Bitmap.createScaledBitmap(bitmap[0],
					bitmap[0].getWidth() + 20, bitmap[0].getHeight() + 20,
					false);
			drawable = (brivaza.androidnin.Menu.baseDrawable.BitmapDrawable) layer[7];
		}

		@Override
		public void begin() {
			mStop = false;
		}

		@Override
		public void pause(boolean b) {
			// Asking for the current state again does nothing, so the icon's position does not
			// drift 10 pixels on repeated calls.
			if ((b == true && state == 1) || b == false && state == 0)
				return;
			if (b) {
				state = 1;
			} else {
				state = 0;
			}

			drawable.setBitmap(bitmap[state]);

			Point p = drawable.getPoint();
			if (state == 1) {
				// 100 ms enlarged plus 900 ms normal gives a 1000 ms beat cycle.
				time = 100;
				drawable.setPoint(new Point(p.getX() - 10, p.getY() - 10));
			} else {
				time = 900;
				drawable.setPoint(new Point(p.getX() + 10, p.getY() + 10));
			}
			draw();
		}

		// Loads the two heart frames, draws once, and then, while mStop is true, flips the beat
		// state and sleeps for the current state's time.
		@Override
		public void run() {
			init();
			draw();
			while (mStop) {
				if (state == 0)
					setHeart(true);
				else
					setHeart(false);
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void stop() {
			mStop = false;
		}

	};
	Handler handler = new Handler();
	public int count = 0;
	/**
	 * Reschedules itself every 50 ms and requests a redraw, as long as the static run flag stays
	 * true.
	 */
	public Runnable myRunnable = new Runnable() {
		@Override
		public void run() {
			if (run) {
				handler.postDelayed(this, 50);
				postInvalidate();
			}
		}
	};



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Width and height are scaled separately, so the 640x960 layout stretches to fill surfaces
		// with other aspect ratios.
		ratio = width / (float) backgroundWidth;
		float ratioHeight = height / (float) backgroundHeight;
		slider.setRatio(ratio, ratioHeight);
		mMatrix.setScale(ratio, ratioHeight);

        new StringBuilder(String.valueOf(ratio)).append("视图").append(width);

        new StringBuilder(String.valueOf(ratioHeight)).append("更新").append(ratioHeight);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		new Thread(heartThread).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		handler.removeCallbacks(myRunnable);
		heartThread.stop();
		slider.recycle();
	}
}
