/*
 * Draws one day's activity summary as a custom View laid out on a fixed 720x1280 design canvas,
 * which is scaled to the screen by the ratios set in onMeasure. initdata stores a Cursor and reads
 * the date, step count and calories from its current row. onDraw always draws the background
 * image, the step progress bar and its scale. It then draws either the real figures, read again
 * from the stored cursor, or placeholder dashes when there is no row. Each draw step wraps its
 * work in save/scale/restore, so the ratios must already be set by measuring before anything
 * visible is drawn.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidNin1.Start.R;

import java.math.BigDecimal;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

public class Act_newMovepeople extends View {

	private float ratiox = 0.0f;
	private float ratioy = 0.0f;
	/**
	 * Design-space frame; every drawing coordinate below is an offset into this 720x1280 area
	 * before scaling.
	 */
	private Rect rRect = new Rect(0, 0, 720, 1280);
	private Bitmap blueup, bar,three;
	/**
	 * Steps used for the progress bar, kept in 0..10000 by initdata.
	 */
	private int step = 0;
	private int kcal = 0;
	private String date = "";
	/**
	 * Kept after initdata because drawsomething reads its current row again while drawing.
	 */
	private Cursor curthis = null;

	public Act_newMovepeople(Context context) {
		super(context);

	}

	public Act_newMovepeople(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public Act_newMovepeople(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Draws the bar image into the strip from y 826 to 933 and labels its two ends with 0 and
	 * 10000 steps, matching the clamp used for step.
	 */
	private void drawbar(Canvas cc) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		cc.save();
		cc.scale(ratiox, ratioy);
		p1.setTextSize(20);// 设置字体大小
		p1.setTypeface(Typeface.DEFAULT);
		p1.setTextAlign(Align.CENTER); // 中心位对齐
		p1.setStyle(Style.FILL_AND_STROKE);
		p1.setColor(Color.parseColor("#737373"));
		// Decoded again on every draw, so clearCache dropping the reference does not stop later
		// draws.
		bar = BitmapFactory.decodeResource(getResources(), R.drawable.new_bar);
		cc.drawBitmap(bar,
				new Rect(0, 0, bar.getWidth(), bar.getHeight()),
				new Rect(rRect.left + 0, rRect.top + 826, rRect.left + 720,
						rRect.top + 933), p);
		cc.drawText("0 " + getResources().getString(R.string.amstep),
				rRect.left + 70, rRect.top + 940, p1);
		cc.drawText("10000 " + getResources().getString(R.string.amsteps),
				rRect.left + 640, rRect.top + 940, p1);
		cc.restore();

	}

	/**
	 * Fills the top 715 design pixels with the background image that the white text is drawn over.
	 */
	private void drawblue(Canvas cc) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		cc.save();
		cc.scale(ratiox, ratioy);
		blueup = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_blueup);
		cc.drawBitmap(
				blueup,
				new Rect(0, 0, blueup.getWidth(), blueup.getHeight()),
				new Rect(rRect.left + 0, rRect.top + 0, rRect.left + 720,
						rRect.top + 715), p);
		cc.restore();

	}

	/**
	 * Placeholder layout used when the cursor is null or empty: same positions as drawsomething,
	 * but with dashes instead of numbers.
	 */
	private void drawnodata(Canvas cc) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		cc.save();
		cc.scale(ratiox, ratioy);

		Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p1.setColor(Color.parseColor("#ffffff"));
		p1.setTextAlign(Align.CENTER);
		p1.setTypeface(Typeface.DEFAULT);
		p1.setStyle(Style.FILL_AND_STROKE);
		p1.setTextSize(60);
		// The date shown is today at the end of the day, formatted the same way initdata formats a
		// row's timestamp.
		String datetime = Method.getcurrenttime() + " 23:59:59";
		String trueDate = "";
		trueDate = Method.getDefaultTimerStr(getContext(), datetime, 1);
		// When this flag is set, dashes replace the date.
		if (AppsDeviceParameters.isOverData) {
			cc.drawText("----", rRect.left + 230, rRect.top + 160, p1);
		} else {
			cc.drawText(trueDate, rRect.left + 230, rRect.top + 160, p1);
		}

		Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p2.setColor(Color.parseColor("#ffffff"));
		p2.setTextAlign(Align.CENTER);
		p2.setTypeface(Typeface.DEFAULT);
		p2.setStyle(Style.FILL_AND_STROKE);
		p2.setTextSize(180);
		cc.drawText("--", rRect.left + 260, rRect.top + 420, p2);

		Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p3.setColor(Color.parseColor("#ffffff"));
		p3.setTextAlign(Align.CENTER);
		p3.setTypeface(Typeface.DEFAULT);
		p3.setStyle(Style.FILL_AND_STROKE);
		p3.setTextSize(60);
		cc.drawText(getResources().getString(R.string.amstep), rRect.left + 600, rRect.top + 410, p3);

		Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p4.setColor(Color.parseColor("#ffffff"));
		p4.setTextAlign(Align.CENTER);
		p4.setTypeface(Typeface.DEFAULT);
		p4.setStyle(Style.FILL_AND_STROKE);
		p4.setTextSize(60);
		cc.drawText("--", rRect.left + 100, rRect.top + 640, p4);

		Paint p44 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p44.setColor(Color.parseColor("#ffffff"));
		p44.setTextAlign(Align.CENTER);
		p44.setTypeface(Typeface.DEFAULT);
		p44.setStyle(Style.FILL_AND_STROKE);
		p44.setTextSize(50);
		cc.drawText("kcal", rRect.left + 250, rRect.top + 640, p44);

		Paint p5 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p5.setColor(Color.parseColor("#ffffff"));
		p5.setTextAlign(Align.CENTER);
		p5.setTypeface(Typeface.DEFAULT);
		p5.setStyle(Style.FILL_AND_STROKE);
		p5.setTextSize(60);

		cc.drawText("--", rRect.left + 420, rRect.top + 640, p5);

		Paint p55 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p55.setColor(Color.parseColor("#ffffff"));
		p55.setTextAlign(Align.CENTER);
		p55.setTypeface(Typeface.DEFAULT);
		p55.setStyle(Style.FILL_AND_STROKE);
		p55.setTextSize(50);
		// Length unit 0 gets a mile label and 1 gets km; any other value draws no unit.
		if (Method.currentUser.getLengthUnit() == 0) {
			cc.drawText("mile", rRect.left + 590, rRect.top + 640, p55);
		} else if (Method.currentUser.getLengthUnit() == 1) {
			cc.drawText("km", rRect.left + 590, rRect.top + 640, p55);
		}
		cc.restore();
	}

	/**
	 * Fills the bar from x 63 up to a length proportional to step, over a 579-wide track. For
	 * example, step 5000 gives part = 579*5000/10000 = 289.5, so the fill ends at x 352.5.
	 */
	private void drawrect(Canvas cc) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0xff3288dd);
		cc.save();
		cc.scale(ratiox, ratioy);
		float part = (float) (rRect.left + 642 - (rRect.left + 63)) * step
				/ 10000;
		cc.drawRect(rRect.left + 63, rRect.top + 830, rRect.left + 63 + part,
				rRect.top + 892, p);

		three = BitmapFactory.decodeResource(getResources(),
				R.drawable.three);
		// The marker image is centred horizontally on the end of the fill and vertically on y 820.
		cc.drawBitmap(three, rRect.left + 63+part-three.getWidth()/2,rRect.top + 820-three.getHeight()/2, p);
		cc.restore();

	}

	/**
	 * Draws the real figures from the cursor's current row: date, step count, calories and
	 * distance.
	 */
	private void drawsomething(Canvas cc) {
		Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		cc.save();
		cc.scale(ratiox, ratioy);

		Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p3.setColor(Color.parseColor("#ffffff"));
		p3.setTextAlign(Align.CENTER);
		p3.setTypeface(Typeface.DEFAULT);
		p3.setStyle(Style.FILL_AND_STROKE);
		p3.setTextSize(60);
		cc.drawText(date, rRect.left + 230, rRect.top + 160, p3);

		Paint p11 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p11.setColor(Color.parseColor("#ffffff"));
		p11.setTextAlign(Align.CENTER);
		p11.setTypeface(Typeface.DEFAULT);
		p11.setStyle(Style.FILL_AND_STROKE);
		p11.setTextSize(180);
		// Shows the step text straight from the row, so values above 10000 appear in full even
		// though step is clamped for the bar.
		cc.drawText(curthis.getString(curthis.getColumnIndex("TB_amalSteps")),
				rRect.left + 260, rRect.top + 420, p11);

		Paint p22 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p22.setColor(Color.parseColor("#ffffff"));
		p22.setTextAlign(Align.CENTER);
		p22.setTypeface(Typeface.DEFAULT);
		p22.setStyle(Style.FILL_AND_STROKE);
		p22.setTextSize(60);
		// Plural label only for more than one step, using the clamped step.
		if (step > 1)
			cc.drawText(getResources().getString(R.string.amsteps), rRect.left + 600, rRect.top + 410, p22);
		else
			cc.drawText(getResources().getString(R.string.amstep), rRect.left + 600, rRect.top + 410, p22);

		Paint p33 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p33.setColor(Color.parseColor("#ffffff"));
		p33.setTextAlign(Align.CENTER);
		p33.setTypeface(Typeface.DEFAULT);
		p33.setStyle(Style.FILL_AND_STROKE);
		p33.setTextSize(60);
		cc.drawText(kcal + "", rRect.left + 100, rRect.top + 640, p33);

		Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p4.setColor(Color.parseColor("#ffffff"));
		p4.setTextAlign(Align.CENTER);
		p4.setTypeface(Typeface.DEFAULT);
		p4.setStyle(Style.FILL_AND_STROKE);
		p4.setTextSize(50);
		cc.drawText("kcal", rRect.left + 250, rRect.top + 640, p4);

		String distanceString = "";
		// Unit 1: distance = steps * step length / 100000. For example, 8000 steps of length 70
		// give 5.6, then setScale(4) gives "5.6000" and the substring gives "5.60".
		if (Method.currentUser.getLengthUnit()== 1) {
			// The product is formed in int arithmetic before it is cast to double.
			double distance = (double) (curthis.getInt(curthis.getColumnIndex("TB_amalSteps")) * curthis
					.getInt(curthis.getColumnIndex("TB_amalStepLength"))) / 100000d;
			BigDecimal b = new BigDecimal(distance);
			try {
				// Truncates to four places and then keeps two decimals by cutting the string after
				// the point, so the value is rounded down, not to nearest.
				String distanceTemp = b.setScale(4, BigDecimal.ROUND_DOWN)
						.toPlainString();
				distanceString = distanceTemp
						.substring(0, distanceTemp.indexOf(".") + 3);
			} catch (Exception e) {
				String distanceTemp = b.setScale(4, BigDecimal.ROUND_DOWN)
						.doubleValue() + "";
				distanceString = distanceTemp
						.substring(0, distanceTemp.indexOf(".") + 2)
						+ "0";
			}

		} else if (Method.currentUser.getLengthUnit() == 0) {
			// Unit 0: distance = step length * 62 * steps / 10000000. For example, length 70 and
			// 8000 steps give 34720000 / 1e7 = 3.472, shown as "3.47".
			double distance = curthis.getInt(curthis
					.getColumnIndex("TB_amalStepLength"))
					* 62
					* curthis.getInt(curthis.getColumnIndex("TB_amalSteps"))
					/ 10000000d;
			BigDecimal b = new BigDecimal(distance);
			try {
				String distanceTemp = b.setScale(4, BigDecimal.ROUND_DOWN)
						.toPlainString();
				distanceString = distanceTemp
						.substring(0, distanceTemp.indexOf(".") + 3);
			} catch (Exception e) {
				String distanceTemp = b.setScale(4, BigDecimal.ROUND_DOWN)
						.doubleValue() + "";
				distanceString = distanceTemp
						.substring(0, distanceTemp.indexOf(".") + 2)
						+ "0";
			}

		}

		Paint p5 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p5.setColor(Color.parseColor("#ffffff"));
		p5.setTextAlign(Align.CENTER);
		p5.setTypeface(Typeface.DEFAULT);
		p5.setStyle(Style.FILL_AND_STROKE);
		p5.setTextSize(60);

		cc.drawText(distanceString, rRect.left + 420, rRect.top + 640, p5);

		Paint p55 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p55.setColor(Color.parseColor("#ffffff"));
		p55.setTextAlign(Align.CENTER);
		p55.setTypeface(Typeface.DEFAULT);
		p55.setStyle(Style.FILL_AND_STROKE);
		p55.setTextSize(50);
		if (Method.currentUser.getLengthUnit() == 0) {
			// Parses the formatted distance back, so the plural "miles" is used only above 1.00.
			if (Double.parseDouble(distanceString) > 1) {
				cc.drawText("miles", rRect.left + 590, rRect.top + 640, p55);
			} else {
				cc.drawText("mile", rRect.left + 590, rRect.top + 640, p55);
			}
		} else if (Method.currentUser.getLengthUnit() == 1) {
			cc.drawText("km", rRect.left + 590, rRect.top + 640, p55);
		}
		cc.restore();
	}

	/**
	 * Drops the references to the three decoded bitmaps and asks for garbage collection; the draw
	 * methods decode them again on the next draw.
	 */
	public void clearCache() {
		if (blueup != null) {
			blueup = null;
		}
		if (bar != null) {
			bar = null;
		}
		if(three!=null)
		{
			three=null;
		}
		System.gc();
	}

	@Override
	public void destroyDrawingCache() {
		clearCache();
		super.destroyDrawingCache();
	}

	/**
	 * An empty or null cursor only resets step; date and kcal keep their old values, but onDraw
	 * then takes the no-data path and does not show them. The cursor must already be on the wanted
	 * row, because every read uses its current position.
	 */
	public void initdata(Cursor cur, Act_newMovepeople v) {
		// invalidate only schedules a redraw, so when it is called on the UI thread the fields set
		// below are in place before onDraw runs.
		invalidate();

		this.curthis = cur;
		if (null == curthis || curthis.getCount() == 0) {
			step = 0;
		} else {
			date = curthis.getString(curthis.getColumnIndex("TB_amalTimeStamp"));
			date = Method.getDefaultTimerStr(getContext(), date, 1);
			step = Integer.parseInt(curthis.getString(curthis
					.getColumnIndex("TB_amalSteps")));

			kcal = curthis.getInt(curthis.getColumnIndex("TB_amalCalories"));

			// Clamps to the bar's 10000-step full scale, so the fill never runs past the track.
			if (step > 10000) {
				step = 10000;
			}
		}
	}

	@Override
	protected void onDraw(Canvas cc) {
		super.onDraw(cc);
		// The same test as initdata chooses between the real figures and the placeholders.
		if (null != curthis && curthis.getCount() > 0) {

			drawblue(cc);
			// The fill is drawn before the bar image, so the bar image sits on top of it.
			drawrect(cc);
			drawbar(cc);
			drawsomething(cc);
		} else {

			drawblue(cc);
			drawrect(cc);
			drawbar(cc);

			drawnodata(cc);
		}

	}

	/**
	 * Ignores the parent's specs and always takes the full screen size. For example, a 1080x1920
	 * screen gives ratios of 1.5 and 1.5.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ratiox = (float) AppsDeviceParameters.screenWidth / rRect.width();
		ratioy = (float) AppsDeviceParameters.screenHeigh / rRect.height();
		setMeasuredDimension(AppsDeviceParameters.screenWidth,
				AppsDeviceParameters.screenHeigh);

	}

}
