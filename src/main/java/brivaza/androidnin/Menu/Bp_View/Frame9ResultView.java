/*
 * Draws a blood-pressure result screen on a fixed 640x1024 design canvas that is scaled to the
 * device screen. It shows a result panel, six level lights down the left, labels with units, three
 * large values, a heart icon and a date. setValues converts a reading, picks one light from the
 * pressure level and fills the value strings. A background loop started by the constructor
 * re-applies the light bitmaps every 500 ms, alternating the chosen light between its normal and
 * selected image, and requests a redraw. destroyDrawingCache stops that loop and recycles every
 * bitmap, and when AppsDeviceParameters.isOverData is set no loop starts and every text is drawn
 * as "--".
 */
package brivaza.androidnin.Menu.Bp_View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidNin1.Start.R;

import java.util.Locale;

import brivaza.androidnin.Menu.Bp_Act.BpTest_R9Frame_Act;
import brivaza.androidnin.Menu.Interface.Thread.IStopable;
import brivaza.androidnin.Menu.Interface.View.IDrawable;
import brivaza.androidnin.Menu.baseDrawable.BitmapDrawable;
import brivaza.androidnin.Menu.baseDrawable.LayerDrawable;
import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

public class Frame9ResultView extends View {
	private int backgroundWidth = 640;
	private int backgroundHeight = 1024;
	//显示区域向上偏移
	private   int start_y = 120;
	private float ratio = 1.0f;
	private float yRatio = 0.0f;

	// 左边的灯按钮
	int lightButtonId = 0;
	/**
	 * Design y of each light; index 0 is not used, and indices 1 to 6 map to drawables[2..7] and
	 * bt[0..5], e.g. light 1 is drawn at y = 125 + 5 - 120 = 10.
	 */
	private int[] lightButtonsPositions = { 0, 125, 233, 331, 429, 527, 625 };

	/**
	 * Slot 0 holds the result panel and slots 2 to 7 the six lights; slot 1 is not set anywhere in
	 * this class.
	 */
	IDrawable[] drawables = new IDrawable[8];
	Bitmap bitmaps[] = new Bitmap[2];
	private Bitmap bitmapHeart[] = new Bitmap[2];
	 /**
	  * Entries 0 to 5 are the normal light images and 6 to 11 the selected ones, so light n uses
	  * bt[n-1] normally and bt[n+5] when selected.
	  */
	 Bitmap bt[] = new Bitmap[12];

	private int highPressure = 0;
	private int lowPressure = 0;

	/**
	 * Zero selects the first heart image; any other value selects the second.
	 */
	private int isIHB = 0;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Built during field initialization, which runs after super(context, attrs), so getResources()
	 * is already usable; even indices are labels and odd indices their units.
	 */
	private String[] SYS_str_mmgh = { getResources().getString(R.string.SYS),
			getResources().getString(R.string.unitset_tv_mmHg),
			getResources().getString(R.string.DIA),
			getResources().getString(R.string.unitset_tv_mmHg),
			getResources().getString(R.string.Pulse),
			getResources().getString(R.string.Beats_Min) };

	private String[] SYS_str_kPa = { getResources().getString(R.string.SYS),
			getResources().getString(R.string.unitset_tv_kPa),
			getResources().getString(R.string.DIA),
			getResources().getString(R.string.unitset_tv_kPa),
			getResources().getString(R.string.Pulse),
			getResources().getString(R.string.Beats_Min) };

	private int SYS_X = 245;
	/**
	 * Baseline y for each entry of the label arrays, in the same order.
	 */
	private int SYS_Y[] = { 277, 329, 451, 508, 627, 669 };

	private String[] values = { "170", "120", "80" };
	private int values_X = 559;
	private int values_Y[] = {  320, 480, 670};

	/**
	 * Flipped by the blink loop every 500 ms and read when the lights are rebuilt, giving the
	 * on/off blink.
	 */
	boolean isSelect = false;

	/**
	 * Bitmaps are loaded before the loop starts, so its first pass already finds them non-null.
	 */
	public Frame9ResultView(Context context, AttributeSet attrs) {
		super(context, attrs);

		loadBitmaps();
		if (!AppsDeviceParameters.isOverData) {
			new Thread(leftLightButtonThread).start();
		}
	}

	 /**
	  * Resets all six lights to their normal image, then swaps only the light named by
	  * lightButtonId to its selected image when isSelect is true, so at most one light is ever
	  * highlighted. Returns without change once bt or drawables is null after destroyDrawingCache.
	  */
	 final boolean changeRectColour(int lightButtonId,
			boolean isSelect) {

		if (bt == null || drawables == null)
			return true;

		drawables[2] = new BitmapDrawable(bt[0], new Point(12,
				lightButtonsPositions[1] + 5 -start_y));
		drawables[3] = new BitmapDrawable(bt[1], new Point(12,
				lightButtonsPositions[2] + 5 -start_y));
		drawables[4] = new BitmapDrawable(bt[2], new Point(12,
				lightButtonsPositions[3] + 5 -start_y));
		drawables[5] = new BitmapDrawable(bt[3], new Point(12,
				lightButtonsPositions[4] + 5 -start_y));
		drawables[6] = new BitmapDrawable(bt[4], new Point(12,
				lightButtonsPositions[5] + 5 -start_y));
		drawables[7] = new BitmapDrawable(bt[5], new Point(12,
				lightButtonsPositions[6] + 5 -start_y));

		switch (lightButtonId) {
		case 1:
			if (isSelect)
				drawables[2] = new BitmapDrawable(bt[6], new Point(12,
						lightButtonsPositions[1] + 5 -start_y));
			else
				drawables[2] = new BitmapDrawable(bt[0], new Point(12,
						lightButtonsPositions[1] + 5 -start_y));

			break;
		case 2:
			if (isSelect)
				drawables[3] = new BitmapDrawable(bt[7], new Point(12,
						lightButtonsPositions[2] + 5 -start_y));
			else
				drawables[3] = new BitmapDrawable(bt[1], new Point(12,
						lightButtonsPositions[2] + 5 -start_y));

			break;
		case 3:
			if (isSelect)
				drawables[4] = new BitmapDrawable(bt[8], new Point(12,
						lightButtonsPositions[3] + 5 -start_y));
			else
				drawables[4] = new BitmapDrawable(bt[2], new Point(12,
						lightButtonsPositions[3] + 5 -start_y));

			break;
		case 4:
			if (isSelect)
				drawables[5] = new BitmapDrawable(bt[9], new Point(12,
						lightButtonsPositions[4] + 5 -start_y));
			else
				drawables[5] = new BitmapDrawable(bt[3], new Point(12,
						lightButtonsPositions[4] + 5 -start_y));

			break;
		case 5:
			if (isSelect)
				drawables[6] = new BitmapDrawable(bt[10], new Point(12,
						lightButtonsPositions[5] + 5 -start_y));
			else
				drawables[6] = new BitmapDrawable(bt[4], new Point(12,
						lightButtonsPositions[5] + 5 -start_y));

			break;
		case 6:

			if (isSelect)
				drawables[7] = new BitmapDrawable(bt[11], new Point(12,
						lightButtonsPositions[6] + 5 -start_y));
			else
				drawables[7] = new BitmapDrawable(bt[5], new Point(12,
						lightButtonsPositions[6] + 5 -start_y));

			break;
		// Any id outside 1 to 6 is treated as light 1.
		default:
			if (isSelect) {
				drawables[2] = new BitmapDrawable(bt[6], new Point(12,
						lightButtonsPositions[1] + 5-start_y));
			} else {
				drawables[2] = new BitmapDrawable(bt[0], new Point(12,
						lightButtonsPositions[1] + 5-start_y));
			}
		}

		return true;
	}

	/**
	 * The result panel is placed at design (75, 10) after the start_y shift, and the lights start
	 * in their normal images until the blink loop runs.
	 */
	private void loadBitmaps() {

		bitmaps[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bottombar_bg);
		bitmaps[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.measuring_result_result);

		// 心跳图标,2张图片，根据isIHB切换
		bitmapHeart[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.measuring_heart1);
		bitmapHeart[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.measuring_heart1_1);

		// 测量结果显示区域
		drawables[0] = new BitmapDrawable(bitmaps[1], new Point(75, 130-start_y));

		bt[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_01);
		bt[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_02);
		bt[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_03);
		bt[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_04);
		bt[4] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_05);
		bt[5] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_06);
		// selected
		bt[6] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_07);
		bt[7] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_08);
		bt[8] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_09);
		bt[9] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_10);
		bt[10] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_11);
		bt[11] = BitmapFactory.decodeResource(getResources(),
				R.drawable.result_color_12);

		// 左边的灯按钮
		drawables[2] = new BitmapDrawable(bt[0], new Point(12,
				lightButtonsPositions[1] + 5 -start_y));
		drawables[3] = new BitmapDrawable(bt[1], new Point(12,
				lightButtonsPositions[2] + 5-start_y));
		drawables[4] = new BitmapDrawable(bt[2], new Point(12,
				lightButtonsPositions[3] + 5-start_y));
		drawables[5] = new BitmapDrawable(bt[3], new Point(12,
				lightButtonsPositions[4] + 5-start_y));
		drawables[6] = new BitmapDrawable(bt[4], new Point(12,
				lightButtonsPositions[5] + 5-start_y));
		drawables[7] = new BitmapDrawable(bt[5], new Point(12,
				lightButtonsPositions[6] + 5-start_y));

	}

	private void setLightButton(int id) {
		lightButtonId = id;
	}

	/**
	 * Stopping only sets a flag, so the loop ends after its current sleep; it also checks its own
	 * field and the arrays for null, which the clearing below relies on.
	 */
	@Override
	public void destroyDrawingCache() {

		if (leftLightButtonThread != null) {
			leftLightButtonThread.stop();
			leftLightButtonThread = null;

		}

		try {
			Thread.sleep(250);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (drawables != null) {
			for (int i = 0; i < drawables.length; i++) {
				drawables[i] = null;
			}
			drawables = null;
		}

		// Each bitmap is recycled only if present and not yet recycled, so a second call finds the
		// arrays already null and skips them.
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				if(bitmaps[i]!=null&&!bitmaps[i].isRecycled())
				{
					bitmaps[i].recycle();		
				}
				bitmaps[i] = null;	
			}
			bitmaps = null;
		}

		if (bitmapHeart != null) {
			for (int i = 0; i < bitmapHeart.length; i++) {
				if(bitmapHeart[i]!=null&&!bitmapHeart[i].isRecycled())
				{
					bitmapHeart[i].recycle();		
				}
				bitmapHeart[i] = null;
			}
			bitmapHeart = null;
		}
		if (bt != null) {
			for (int i = 0; i < bt.length; i++) {
				if(bt[i]!=null&&!bt[i].isRecycled())
				{
					bt[i].recycle();		
				}
				
				bt[i] = null;
			}
			bt = null;
		}

		System.gc();
		super.destroyDrawingCache();
	}

	/**
	 * Scales the canvas so design coordinates map to the screen, e.g. a 1080x1920 screen gives
	 * ratio 1080/640 = 1.6875 and yRatio 1920/1024 = 1.875.
	 */
	@Override
	public void draw(Canvas canvas) {

		canvas.save();
		canvas.scale(ratio, yRatio);
		canvas.drawColor(Color.WHITE);

		LayerDrawable.draw(canvas, drawables);
		paint.setColor(Color.parseColor("#5b5b5b"));
		paint.setTextAlign(Paint.Align.CENTER);

		// i runs 1 to 6: odd i draws a label (SYS, DIA, Pulse) at size 45, or 33 for Pulse under
		// Italian, and even i draws its unit at size 27, all right-aligned at x = 245.
		for (int i = 1; i < SYS_str_mmgh.length + 1; i++) {
			if (i % 2 == 1) {

				if ((i == 5)
						&& Locale.getDefault().getLanguage().equals("it"))
					paint.setTextSize(33.0f);
				else
					paint.setTextSize(45.0f);
				paint.setTextAlign(Paint.Align.RIGHT);
			} else {
				paint.setTextSize(27.0f);
				paint.setTextAlign(Paint.Align.RIGHT);
			}
			if (AppsDeviceParameters.isOverData) {
				canvas.drawText("--", SYS_X, SYS_Y[i - 1] -start_y, paint);
				canvas.drawText("--", SYS_X, SYS_Y[i - 1] -start_y, paint);
			} else {
				// unit9Frame 0 chooses the mmHg unit strings; any other value chooses kPa.
				if (BpTest_R9Frame_Act.unit9Frame == 0) {
					if (i == 4)
						canvas.drawText(SYS_str_mmgh[i - 1] , SYS_X,
								SYS_Y[i - 1] -start_y, paint);
					else
						canvas.drawText(SYS_str_mmgh[i - 1], SYS_X,
								SYS_Y[i - 1] -start_y, paint);
				} else
					canvas.drawText(SYS_str_kPa[i - 1], SYS_X,
							SYS_Y[i - 1] -start_y, paint);
			}
		}

		// The icon fills a 50x30 box from (235, 447) to (285, 477), derived from SYS_Y[4] = 627
		// minus start_y and the fixed offsets.
		if (bitmapHeart[1] != null) {
			Rect SrcRect = new Rect(0, 0, bitmapHeart[1].getWidth(),
					bitmapHeart[1].getHeight());
			Rect desRect = new Rect(SYS_X - 10, SYS_Y[4] -start_y - 60, SYS_X
					+ 40, SYS_Y[4] -start_y - 30);
			if (isIHB == 0)
				canvas.drawBitmap(bitmapHeart[0], SrcRect, desRect, paint);
			else
				canvas.drawBitmap(bitmapHeart[1], SrcRect, desRect, paint);
		}

		// Each value is right-aligned at x = 559 in size 120, with baselines 200, 360 and 550
		// after the shift.
		for (int i = 0; i < values.length; i++) {
			paint.setTextSize(120.0f);
			paint.setTextAlign(Paint.Align.RIGHT);
			if (AppsDeviceParameters.isOverData)
				canvas.drawText("--", values_X, values_Y[i]-start_y, paint);
			else
				canvas.drawText(values[i], values_X, values_Y[i] -start_y, paint);
		}
		paint.setColor(Color.parseColor("#5b5b5b"));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(32);
		// The date is centered at x = 320, half the design width, at y = 70.
		if (AppsDeviceParameters.isOverData)
			canvas.drawText("--", backgroundWidth / 2, 190 -start_y, paint);
		else
			canvas.drawText(showDate, backgroundWidth / 2, 190 -start_y, paint);
		
		canvas.restore();
	}

	/**
	 * Because draw does not call super.draw, the framework's drawing pass goes straight to draw;
	 * this forwards there as well.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		draw(canvas);
	}

	/**
	 * The measure specs are ignored and the view always takes the full screen size, with the scale
	 * ratios derived from it.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ratio = (float) AppsDeviceParameters.screenWidth / (float) backgroundWidth;
		yRatio = (float) AppsDeviceParameters.screenHeigh / (float) backgroundHeight;

		setMeasuredDimension(AppsDeviceParameters.screenWidth, AppsDeviceParameters.screenHeigh);
	}

	/**
	 * postInvalidate can be called from a non-UI thread, which is why the blink loop redraws
	 * through here.
	 */
	public void rePaint() {
		postInvalidate();
	}

	/**
	 * 点亮左边的灯的线程
	 */
	public IStopable leftLightButtonThread = new IStopable() {

		// Set by stop and cleared by begin; the run loop exits once it sees true.
		private boolean mStop = false;

		@Override
		public void begin() {
			mStop = false;
		}

		// Each pass applies the current isSelect to the lights, redraws, sleeps 500 ms and then
		// flips isSelect, so the chosen light alternates normal, selected, normal.
		@Override
		public void run() {
			while (!mStop) {

				if (leftLightButtonThread != null) {

					if (drawables != null && bt != null && bitmaps != null) {
						changeRectColour(lightButtonId, isSelect);
						rePaint();
					}
				}
				try {
					Thread.sleep(500);
					// The flip is skipped when the sleep is interrupted, so that pass repeats the
					// same state.
					isSelect = !isSelect;
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}

		}

		@Override
		public void stop() {
			mStop = true;
		}
	};

	/**
	 * Placeholder text shown until setValues supplies a real date string.
	 */
	public String showDate = "June 1, 2013 4:30 PM";

	/**
	 * Rounds both pressures through Method.mmghFloat2int, stores the date, clamps the level from
	 * Method.getPressureLevel to 1 to 6 (e.g. 9 becomes 6, 0 or below becomes 1) and selects that
	 * light.
	 */
	public void setValues(float DIA, float SYS, int Pulse, String showDate,
			String dateNow, boolean changeUnit, int ihb) {

		lowPressure = Method.mmghFloat2int(DIA);
		highPressure = Method.mmghFloat2int(SYS);

		String sys_dia = "lowPressure = " + lowPressure + "; highPressure = "
				+ highPressure;

		this.showDate = showDate;
		
		int id = Method.getPressureLevel(lowPressure, highPressure);
		if(id > 6)
			id = 6;
		if (id <= 0) {
			id = 1;
		}
		if (id != 0)
			setLightButton(id);

		String lightIdInfo = DIA + "==" + SYS + "==" + Pulse + "==" + id
				+ "==" + this.showDate;

		// In mmHg mode the values are the rounded integers; otherwise both pressures go through
		// Method.Mmgh2Kpa, while pulse is shown unchanged in either mode.
		if (BpTest_R9Frame_Act.unit9Frame == 0) {
			values[0] = Method.mmghFloat2int(SYS) + "";
			values[1] = Method.mmghFloat2int(DIA) + "";
			values[2] = Pulse + "";

		} else {
			values[0] = Method.Mmgh2Kpa(SYS) + "";
			values[1] = Method.Mmgh2Kpa(DIA) + "";
			values[2] = Pulse + "";
		}
		this.isIHB = ihb;

		// Requests a redraw so the new values, light and heart image appear.
		postInvalidate();
	}
}
