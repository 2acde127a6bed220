/*
 * Draws a one-day step chart and an activity-time summary on a fixed 720 by 1280 design canvas,
 * which onMeasure scales to the screen size held in AppsDeviceParameters. getdata copies the
 * TB_amaTimeStamp and TB_amaSteps rows of a cursor into amlist and records the step maximum and
 * minimum. init then drops the leading and trailing zero-step records and turns the rest into bar
 * positions (touchdatalist) and time labels (amdate). onDraw layers background images, bars,
 * legends, axes and summary text, and the summary walks the same cursor again, so the cursor must
 * stay open with its rows unchanged while the view is shown. Horizontal drags in onTouch shift
 * every bar and label through repaint, clamped at both ends, and clearCache recycles the bitmaps
 * that the draw methods decode.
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
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import androidNin1.Start.R;

import java.util.ArrayList;
import java.util.Locale;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

/**
 * The view acts as its own OnTouchListener, but only the two-argument constructor registers it, so
 * only instances built that way scroll on their own.
 */
public class Act_newTrendsView extends View implements OnTouchListener{
	private static final String TAG = "Act_newTrendsView";
	/**
	 * Background and legend images. Each draw method decodes its bitmap into one of these fields
	 * on every call, and clearCache recycles them and sets them to null.
	 */
	Bitmap bitmapoutline, bitmapexcel, bitmapexcelup, bitmapblue, bitmaplight, bitmapfair, bitmapvery;
	/**
	 * Scratch holder that getdata reuses for each cursor row before adding it to amlist.
	 */
	amData amdata = null;
	/**
	 * Raw amData records in cursor order, one per row. drawsomething relies on each index here
	 * matching the cursor position of the same row.
	 */
	ArrayList amlist = null;
	/**
	 * Bar geometry that init builds from the trimmed records, in design-canvas units; repaint
	 * shifts the x of each entry while scrolling.
	 */
	ArrayList touchdatalist = null;
	/**
	 * Step value of the current cursor row while getdata scans for the maximum and minimum.
	 */
	int tempstep = 0;
	int GapX = 7;
	/**
	 * Time-axis labels built by init: first the first record's own hh:mm, then whole hours. They
	 * scroll together with the bars.
	 */
	ArrayList amdate = new ArrayList();
	/**
	 * Screen size divided by the 720 by 1280 design size, set in onMeasure. Every draw method
	 * scales the canvas by these, so all coordinates are written in design units; a 1080 by 1920
	 * screen gives 1.5 for both.
	 */
	private float ratiox = 0, ratioy = 0;
	/**
	 * Spacing between the seven y-axis labels, (Maxstep - Minstep) / 6.
	 */
	float diff = 0;
	/**
	 * Heading text. getdata replaces the raw date with the string Method.getDefaultTimerStr
	 * returns for that date at 23:59:59.
	 */
	String date = "";
	/**
	 * Design canvas. Its left and top are added to every drawn coordinate, and onMeasure divides
	 * the screen size by its width and height.
	 */
	private Rect rRect = new Rect(0, 0, 720, 1280);
	Boolean isfirst = true;
	/**
	 * movedistance is the horizontal shift for the current drag step, 1.5 times the finger
	 * movement. move_startx is reset on every move event, so each step is measured from the
	 * previous event.
	 */
	private float movedistance = 0, move_startx = 0, move_starty = 0, move_stopx = 0;
	/**
	 * x of the first time label right after init, which is rRect.left + 73. repaint stops the
	 * first bar from being dragged to the right of it.
	 */
	private float left = 0.0f;
	/**
	 * True only after init found at least one non-zero record and built bars and labels. onDraw
	 * uses it to choose between the chart and the placeholder layout.
	 */
	private Boolean flag = true;
	/**
	 * Cursor passed to getdata. drawsomething walks it again on every draw.
	 */
	private Cursor curthis;

	/**
	 * Largest and smallest TB_amaSteps in the current cursor. init maps Minstep to the grid bottom
	 * (y 1083) and Maxstep to its top (y 559).
	 */
	int Maxstep,Minstep;
	
	/**
	 * Constructor for creation from code. It does not attach this view as its touch listener.
	 */
	public Act_newTrendsView(Context context) {
		super(context);
	}

	public Act_newTrendsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Layout-inflation constructor, the only one that attaches this view as its own touch
	 * listener.
	 */
	public Act_newTrendsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);
	}

	/**
	 * 化圖
	 * 
	 * @param canvas
	 */
	private void drawChartbar(Canvas canvas) {

		// Each draw method saves the canvas, scales it by ratiox and ratioy, draws in design units
		// and restores, so the scale never accumulates across calls.
		canvas.save();
		canvas.scale(ratiox, ratioy);
		Paint stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		stepPaint.setFakeBoldText(true);
		// One bar per TouchData, coloured by step band: 1 to 100, 101 to 300, above 300. A step of
		// 0 or less matches no band and keeps the colour of the previous bar. The first bar is
		// never 0, because init starts at the first non-zero record.
		for (int i = 0;i < touchdatalist.size(); i++) {
			if (((TouchData) touchdatalist.get(i)).getstep() > 0
					&& ((TouchData) touchdatalist.get(i)).getstep() <= 100) {
				stepPaint.setColor(Color.parseColor("#fd9d47"));
			} else if (((TouchData) touchdatalist.get(i)).getstep() > 100
					&& ((TouchData) touchdatalist.get(i)).getstep() <= 300) {
				stepPaint.setColor(Color.parseColor("#f85f19"));
			} else if (((TouchData) touchdatalist.get(i)).getstep() > 300) {
				stepPaint.setColor(Color.parseColor("#a13301"));
			}
			// Bars are 9 units wide and run from the precomputed top y down to the grid baseline
			// at 1083, so a bar at Minstep has y 1083 and no height.
			canvas.drawRect(((TouchData) touchdatalist.get(i)).getx(),
					((TouchData) touchdatalist.get(i)).gety(),
					((TouchData) touchdatalist.get(i)).getx() + 9, rRect.top + 1083,
					stepPaint);
		}
		canvas.restore();
	}

	private void drawblue(Canvas canvas) {
		if (canvas != null) {
			canvas.save();
			canvas.scale(ratiox, ratioy);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// The header image is decoded again on every draw, as in the other image draw methods.
			// An OutOfMemoryError is caught and ignored, and the field keeps whatever it held
			// before.
			try {
				bitmapblue = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.newblue);
			} catch (OutOfMemoryError e) {

			}
			// Stretches the whole image over the top 720 by 480 design units.
			canvas.drawBitmap(
					bitmapblue,
					new Rect(0, 0, bitmapblue.getWidth(), bitmapblue.getHeight()),
					new Rect(rRect.left, rRect.top, rRect.left + 720, rRect.top
							+ 480), paint);
			canvas.restore();
		}

	}

	private void drawexcel(Canvas canvas) {
		if (canvas != null) {
			canvas.save();
			canvas.scale(ratiox, ratioy);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			try {
				bitmapexcel = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.newexcel);
			} catch (OutOfMemoryError e) {

			}
			// The grid image fills x 73 to 690 and y 559 to 1082. init maps step values into this
			// same box, and onTouch treats it as the touch area.
			canvas.drawBitmap(
					bitmapexcel,
					new Rect(0, 0, bitmapexcel.getWidth(), bitmapexcel
							.getHeight()),
					new Rect(rRect.left + 73, rRect.top + 559,
							rRect.left + 690, rRect.top + 1082), paint);
			canvas.restore();
		}
	}

	private void drawexcelup(Canvas canvas) {
		if (canvas != null) {
			canvas.save();
			canvas.scale(ratiox, ratioy);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			try {
				bitmapexcelup = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.newexcelup);
			} catch (OutOfMemoryError e) {

			}
			// Panel at x 72 to 624, y 294 to 445. It is drawn before the three activity rows (y
			// 330, 380, 430) of drawsomething or drawnodata, so those rows appear over it.
			canvas.drawBitmap(bitmapexcelup, new Rect(0, 0,
					bitmapexcelup.getWidth(), bitmapexcelup.getHeight()),
					new Rect(rRect.left + 72, rRect.top + 294,
							rRect.left + 624, rRect.top + 445), paint);
			canvas.restore();
		}
	}

	private void drawfair(Canvas canvas) {
		if (canvas != null) {
			canvas.save();
			canvas.scale(ratiox, ratioy);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			Paint about = new Paint(Paint.ANTI_ALIAS_FLAG);
			about.setColor(Color.parseColor("#f85f19"));
			about.setFakeBoldText(true);
			about.setTextAlign(Align.LEFT);
			about.setTypeface(Typeface.DEFAULT);
			about.setStyle(Paint.Style.FILL_AND_STROKE);
			about.setTextSize(25);
			try {
				bitmapfair = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.newfair);
			} catch (OutOfMemoryError e) {

			}
			// Legend entry for 101 to 300 steps: an 18 by 18 icon at y 510 to 528, followed by the
			// label on baseline 528. Its x depends on the locale. Locale.toString is matched by
			// substring, Hungarian is checked first, and es_ES or fr_FR both take the second
			// branch.
			if (Locale.getDefault().toString().contains("hu")
					|| Locale.getDefault().toString().contains("HU")) {
				canvas.drawBitmap(bitmapfair, new Rect(0, 0,
						bitmapfair.getWidth(), bitmapfair.getHeight()),
						new Rect(rRect.left + 240, rRect.top + 510,
								rRect.left + 258, rRect.top + 528), paint);
				canvas.drawText(
						" " + getResources().getString(R.string.Fairly_Active1),
						rRect.left + 260, rRect.top + 528, about);
			} else if (Locale.getDefault().toString().contains("es")
					|| Locale.getDefault().toString().contains("ES")
					|| Locale.getDefault().toString().contains("fr")
					|| Locale.getDefault().toString().contains("FR")) {
				canvas.drawBitmap(bitmapfair, new Rect(0, 0,
						bitmapfair.getWidth(), bitmapfair.getHeight()),
						new Rect(rRect.left + 300, rRect.top + 510,
								rRect.left + 318, rRect.top + 528), paint);
				canvas.drawText(
						" " + getResources().getString(R.string.Fairly_Active1),
						rRect.left + 320, rRect.top + 528, about);
			} else if (Locale.getDefault().toString().contains("it")
					|| Locale.getDefault().toString().contains("IT")) {
				canvas.drawBitmap(bitmapfair, new Rect(0, 0,
						bitmapfair.getWidth(), bitmapfair.getHeight()),
						new Rect(rRect.left + 260, rRect.top + 510,
								rRect.left + 278, rRect.top + 528), paint);
				canvas.drawText(
						" " + getResources().getString(R.string.Fairly_Active1),
						rRect.left + 280, rRect.top + 528, about);
			} else {
				canvas.drawBitmap(bitmapfair, new Rect(0, 0,
						bitmapfair.getWidth(), bitmapfair.getHeight()),
						new Rect(rRect.left + 330, rRect.top + 510,
								rRect.left + 348, rRect.top + 528), paint);
				canvas.drawText(
						" " + getResources().getString(R.string.Fairly_Active1),
						rRect.left + 348, rRect.top + 528, about);
			}
			canvas.restore();
		}
	}

	private void drawlight(Canvas canvas) {
		if (canvas != null) {
			canvas.save();
			canvas.scale(ratiox, ratioy);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			Paint about = new Paint(Paint.ANTI_ALIAS_FLAG);
			about.setColor(Color.parseColor("#fd9d47"));
			about.setFakeBoldText(true);
			about.setTextAlign(Align.LEFT);
			about.setTypeface(Typeface.DEFAULT);
			about.setStyle(Paint.Style.FILL_AND_STROKE);
			about.setTextSize(25);
			try {
				bitmaplight = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.newlight);
			} catch (OutOfMemoryError e) {

			}
			// Legend entry for the lowest band, in the same #fd9d47 as those bars. The icon sits
			// at x 30 for hu, es and fr, at 10 for it and at 120 otherwise.
			if (Locale.getDefault().toString().contains("hu")
					|| Locale.getDefault().toString().contains("HU")) {
				canvas.drawBitmap(bitmaplight, new Rect(0, 0,
						bitmaplight.getWidth(), bitmaplight.getHeight()),
						new Rect(rRect.left + 30, rRect.top + 510,
								rRect.left + 48, rRect.top + 528), paint);
				canvas.drawText(
						" "
								+ getResources().getString(
										R.string.Lightly_Active1),
						rRect.left + 50, rRect.top + 528, about);
			} else if (Locale.getDefault().toString().contains("es")
					|| Locale.getDefault().toString().contains("ES")
					|| Locale.getDefault().toString().contains("fr")
					|| Locale.getDefault().toString().contains("FR")) {
				canvas.drawBitmap(bitmaplight, new Rect(0, 0,
						bitmaplight.getWidth(), bitmaplight.getHeight()),
						new Rect(rRect.left + 30, rRect.top + 510,
								rRect.left + 48, rRect.top + 528), paint);
				canvas.drawText(
						" "
								+ getResources().getString(
										R.string.Lightly_Active1),
						rRect.left + 50, rRect.top + 528, about);
			} else if (Locale.getDefault().toString().contains("it")
					|| Locale.getDefault().toString().contains("IT")) {
				canvas.drawBitmap(bitmaplight, new Rect(0, 0,
						bitmaplight.getWidth(), bitmaplight.getHeight()),
						new Rect(rRect.left + 10, rRect.top + 510,
								rRect.left + 28, rRect.top + 528), paint);
				canvas.drawText(
						" "
								+ getResources().getString(
										R.string.Lightly_Active1),
						rRect.left + 30, rRect.top + 528, about);
			} else {
				canvas.drawBitmap(bitmaplight, new Rect(0, 0,
						bitmaplight.getWidth(), bitmaplight.getHeight()),
						new Rect(rRect.left + 120, rRect.top + 510,
								rRect.left + 138, rRect.top + 528), paint);
				canvas.drawText(
						" "
								+ getResources().getString(
										R.string.Lightly_Active1),
						rRect.left + 138, rRect.top + 528, about);
			}
			canvas.restore();
		}
	}

	private void drawnodata(Canvas canvas) {
		// Placeholder summary shown when there is no usable data. It has the same date, heading
		// and three row labels as drawsomething, with -- in place of every hour and minute value.
		canvas.save();
		canvas.scale(ratiox, ratioy);
		Paint sport = new Paint(Paint.ANTI_ALIAS_FLAG);
		sport.setColor(Color.parseColor("#ffffff"));
		sport.setTextAlign(Align.LEFT);
		sport.setTypeface(Typeface.DEFAULT);
		sport.setStyle(Paint.Style.FILL_AND_STROKE);
		sport.setTextSize(45);
		canvas.drawText(date, rRect.left + 40, rRect.top + 170, sport);

		Paint about = new Paint(Paint.ANTI_ALIAS_FLAG);
		about.setColor(Color.parseColor("#ffffff"));
		about.setFakeBoldText(true);
		about.setTextAlign(Align.LEFT);
		about.setTypeface(Typeface.DEFAULT);
		about.setStyle(Paint.Style.FILL_AND_STROKE);
		// Spanish gets a smaller heading here; drawsomething also shrinks it for German.
		if (Locale.getDefault().toString().contains("ES")
				|| Locale.getDefault().toString().contains("es")) {
			about.setTextSize(35);
		} else {
			about.setTextSize(45);
		}
		canvas.drawText(getResources().getString(R.string.downtime), rRect.left + 40,
				rRect.top + 260, about);

		Paint txt = new Paint(Paint.ANTI_ALIAS_FLAG);
		txt.setColor(Color.parseColor("#ffffff"));
		txt.setFakeBoldText(true);
		txt.setTextAlign(Align.LEFT);
		txt.setTypeface(Typeface.DEFAULT);
		txt.setStyle(Paint.Style.FILL_AND_STROKE);
		txt.setTextSize(25);

		canvas.drawText(getResources().getString(R.string.Lightly_Active),
				rRect.left + 85, rRect.top + 330, txt);
		canvas.drawText(getResources().getString(R.string.Fairly_Active),
				rRect.left + 85, rRect.top + 380, txt);
		canvas.drawText(getResources().getString(R.string.Very_Active),
				rRect.left + 85, rRect.top + 430, txt);

		Paint hour = new Paint(Paint.ANTI_ALIAS_FLAG);
		hour.setColor(Color.parseColor("#ffffff"));
		hour.setTextAlign(Align.CENTER);
		hour.setTypeface(Typeface.DEFAULT);
		hour.setStyle(Paint.Style.FILL_AND_STROKE);
		// German gets smaller text and different spacing on the total line.
		if (Locale.getDefault().toString().contains("DE")
				|| Locale.getDefault().toString().contains("de")) {
			hour.setTextSize(30);
			canvas.drawText("--", rRect.left + 420, rRect.top + 260, hour);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 490, rRect.top + 260, hour);
			canvas.drawText("--", rRect.left + 580, rRect.top + 260, hour);
			canvas.drawText(getResources().getString(R.string.min), rRect.left + 620,
					rRect.top + 260, hour);
		} else {
			hour.setTextSize(40);
			canvas.drawText("--", rRect.left + 420, rRect.top + 260, hour);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 480, rRect.top + 260, hour);
			canvas.drawText("--", rRect.left + 560, rRect.top + 260, hour);
			canvas.drawText(getResources().getString(R.string.min), rRect.left + 610,
					rRect.top + 260, hour);
		}

		Paint daytime1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		daytime1.setColor(Color.parseColor("#ffffff"));
		daytime1.setFakeBoldText(true);
		daytime1.setTextAlign(Align.CENTER);
		daytime1.setTypeface(Typeface.DEFAULT);
		daytime1.setStyle(Paint.Style.FILL_AND_STROKE);
		// Each row's placeholders sit on the baseline of its label at x 85. Only their x and the
		// text size change between German, French and other locales.
		if (Locale.getDefault().toString().contains("DE")
				|| Locale.getDefault().toString().contains("de")) {
			daytime1.setTextSize(20);
			canvas.drawText("--", rRect.left + 470, rRect.top + 330, daytime1);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 510, rRect.top + 330, daytime1);
			canvas.drawText("--", rRect.left + 555, rRect.top + 330, daytime1);
			canvas.drawText(getResources().getString(R.string.min),
					rRect.left + 580, rRect.top + 330, daytime1);
			canvas.drawText("--", rRect.left + 470, rRect.top + 380, daytime1);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 510, rRect.top + 380, daytime1);
			canvas.drawText("--", rRect.left + 555, rRect.top + 380, daytime1);
			canvas.drawText(getResources().getString(R.string.min),
					rRect.left + 580, rRect.top + 380, daytime1);
			canvas.drawText("--", rRect.left + 470, rRect.top + 430, daytime1);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 510, rRect.top + 430, daytime1);
			canvas.drawText("--", rRect.left + 555, rRect.top + 430, daytime1);
			canvas.drawText(getResources().getString(R.string.min),
					rRect.left + 580, rRect.top + 430, daytime1);
		} else if (Locale.getDefault().toString().contains("FR")
				|| Locale.getDefault().toString().contains("fr")) {
			daytime1.setTextSize(25);
			canvas.drawText("--", rRect.left + 440, rRect.top + 330, daytime1);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 490, rRect.top + 330, daytime1);
			canvas.drawText("--", rRect.left + 535, rRect.top + 330, daytime1);
			canvas.drawText(getResources().getString(R.string.min),
					rRect.left + 570, rRect.top + 330, daytime1);
			canvas.drawText("--", rRect.left + 440, rRect.top + 380, daytime1);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 490, rRect.top + 380, daytime1);
			canvas.drawText("--", rRect.left + 535, rRect.top + 380, daytime1);
			canvas.drawText(getResources().getString(R.string.min),
					rRect.left + 570, rRect.top + 380, daytime1);
			canvas.drawText("--", rRect.left + 440, rRect.top + 430, daytime1);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 490, rRect.top + 430, daytime1);
			canvas.drawText("--", rRect.left + 535, rRect.top + 430, daytime1);
			canvas.drawText(getResources().getString(R.string.min),
					rRect.left + 570, rRect.top + 430, daytime1);
		} else {
			daytime1.setTextSize(25);
			canvas.drawText("--", rRect.left + 460, rRect.top + 330, daytime1);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 490, rRect.top + 330, daytime1);
			canvas.drawText("--", rRect.left + 535, rRect.top + 330, daytime1);
			canvas.drawText(getResources().getString(R.string.min),
					rRect.left + 570, rRect.top + 330, daytime1);
			canvas.drawText("--", rRect.left + 460, rRect.top + 380, daytime1);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 490, rRect.top + 380, daytime1);
			canvas.drawText("--", rRect.left + 535, rRect.top + 380, daytime1);
			canvas.drawText(getResources().getString(R.string.min),
					rRect.left + 570, rRect.top + 380, daytime1);
			canvas.drawText("--", rRect.left + 460, rRect.top + 430, daytime1);
			canvas.drawText(getResources().getString(R.string.hr),
					rRect.left + 490, rRect.top + 430, daytime1);
			canvas.drawText("--", rRect.left + 535, rRect.top + 430, daytime1);
			canvas.drawText(getResources().getString(R.string.min),
					rRect.left + 570, rRect.top + 430, daytime1);
		}

		canvas.restore();

	}

	private void drawoutline(Canvas canvas) {
		if (canvas != null) {
			canvas.save();
			canvas.scale(ratiox, ratioy);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			try {
				bitmapoutline = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.newoutline);
			} catch (OutOfMemoryError e) {

			}
			// Frame image across the full width from y 550 to 1171. It is drawn after the bars, so
			// it paints over them.
			canvas.drawBitmap(bitmapoutline, new Rect(0, 0, bitmapoutline
					.getWidth(), bitmapoutline.getHeight()), new Rect(rRect.left,
					rRect.top + 550, rRect.left + 720, rRect.top + 1171), paint);
			canvas.restore();
		}
	}

	private void drawsomething(Canvas canvas) {

		// Finds the same trimmed range as init: starttime is the index of the first non-zero
		// record and endtime the index of the last. onDraw calls this only when flag is true, so
		// starttime <= endtime here.
		int starttime = 0;
		int endtime = 0;
		starttime = 0;
		endtime = amlist.size() - 1;
		for (int j = 0; j < amlist.size(); j++) {
			if (((amData) amlist.get(j)).getsteps() == 0) {
				starttime += 1;
			} else {
				break;
			}
		}
		for (int i = amlist.size() - 1; i >= 0; i--) {
			if (((amData) amlist.get(i)).getsteps() == 0) {
				endtime -= 1;
			} else {
				break;
			}
		}
		// Cursor positions match amlist indices because getdata filled amlist from this cursor in
		// order. The loop counts rows from starttime through endtime and stops at the row after
		// endtime.
		curthis.moveToFirst();
		int sleeptime = 0, lighttime = 0, deeptime = 0, validtime = 0, lighthour = 0, lightmin = 0, deephour = 0, deepmin = 0, validhour = 0, validmin = 0;
		curthis.moveToFirst();
		while (!curthis.isAfterLast()) {
			if (curthis.getPosition() >= starttime) {
				if (curthis.getPosition() == endtime + 1) {
					break;
				} else {
					// TB_amaSteps is read as a string and parsed: 0 to 100 counts as light, 101 to
					// 300 as deeptime and above 300 as validtime. Zero-step rows inside the range
					// count as light here, although drawChartbar gives them no band colour.
					if (Integer.parseInt(curthis.getString(curthis.getColumnIndex("TB_amaSteps"))) >= 0
							&& Integer.parseInt(curthis.getString(curthis
									.getColumnIndex("TB_amaSteps"))) <= 100) {
						lighttime++;
					} else if (Integer.parseInt(curthis.getString(curthis
							.getColumnIndex("TB_amaSteps"))) > 100
							&& Integer.parseInt(curthis.getString(curthis
									.getColumnIndex("TB_amaSteps"))) <= 300) {
						deeptime++;
					} else if (Integer.parseInt(curthis.getString(curthis
							.getColumnIndex("TB_amaSteps"))) > 300) {
						validtime++;
					}
				}
			}
			curthis.moveToNext();
		}

		// Total records across all three bands, shown as the large hours-and-minutes line.
		sleeptime = lighttime + deeptime + validtime;

		// each record counts as 5 minutes
		lighthour = lighttime * 5 / 60;
		// Example: 15 light records are 75 minutes, giving lighthour 1 and lightmin 15.
		lightmin = lighttime * 5 % 60;
		deephour = deeptime * 5 / 60;
		deepmin = deeptime * 5 % 60;
		validhour = validtime * 5 / 60;
		validmin = validtime * 5 % 60;
		int itemp1 = 0, itemp2 = 0;
		// The total is split the same way: 30 records are 150 minutes, shown as 2 hr 30 mins.
		itemp1 = sleeptime * 5 / 60;
		itemp2 = sleeptime * 5 % 60;

		canvas.save();
		canvas.scale(ratiox, ratioy);
		Paint sport = new Paint(Paint.ANTI_ALIAS_FLAG);
		sport.setColor(Color.parseColor("#ffffff"));
		sport.setTextAlign(Align.LEFT);
		sport.setTypeface(Typeface.DEFAULT);
		sport.setStyle(Paint.Style.FILL_AND_STROKE);
		sport.setTextSize(45);
		canvas.drawText(date, rRect.left + 40, rRect.top + 170, sport);

		Paint about = new Paint(Paint.ANTI_ALIAS_FLAG);
		about.setColor(Color.parseColor("#ffffff"));
		about.setFakeBoldText(true);
		about.setTextAlign(Align.LEFT);
		about.setTypeface(Typeface.DEFAULT);
		about.setStyle(Paint.Style.FILL_AND_STROKE);
		// Heading size is 35 for Spanish and German and 45 otherwise.
		if (Locale.getDefault().toString().contains("ES")
				|| Locale.getDefault().toString().contains("es")
				|| Locale.getDefault().toString().contains("DE")
				|| Locale.getDefault().toString().contains("de")) {
			about.setTextSize(35);
		} else {
			about.setTextSize(45);
		}
		canvas.drawText(getResources().getString(R.string.downtime), rRect.left + 50,
				rRect.top + 260, about);

		Paint txt = new Paint(Paint.ANTI_ALIAS_FLAG);
		txt.setColor(Color.parseColor("#ffffff"));
		txt.setFakeBoldText(true);
		txt.setTextAlign(Align.LEFT);
		txt.setTypeface(Typeface.DEFAULT);
		txt.setStyle(Paint.Style.FILL_AND_STROKE);
		txt.setTextSize(25);

		canvas.drawText(getResources().getString(R.string.Lightly_Active),
				rRect.left + 85, rRect.top + 330, txt);
		canvas.drawText(getResources().getString(R.string.Fairly_Active),
				rRect.left + 85, rRect.top + 380, txt);
		canvas.drawText(getResources().getString(R.string.Very_Active),
				rRect.left + 85, rRect.top + 430, txt);

		Paint hour = new Paint(Paint.ANTI_ALIAS_FLAG);
		hour.setColor(Color.parseColor("#ffffff"));
		hour.setTextAlign(Align.CENTER);
		hour.setTypeface(Typeface.DEFAULT);
		hour.setStyle(Paint.Style.FILL_AND_STROKE);
		if (Locale.getDefault().toString().contains("DE")
				|| Locale.getDefault().toString().contains("de")) {
			hour.setTextSize(30);
		} else {
			hour.setTextSize(40);
		}
		// Values are centred on fixed x positions, with the hr unit between hours and minutes and
		// the min or mins unit after the minutes.
		canvas.drawText(itemp1 + "", rRect.left + 410, rRect.top + 260, hour);
		canvas.drawText(getResources().getString(R.string.hr),
				rRect.left + 490, rRect.top + 260, hour);
		canvas.drawText(itemp2 + "", rRect.left + 565, rRect.top + 260, hour);
		// plural unit when the minute count is non-zero
		if (itemp2 > 0) {
			canvas.drawText(getResources().getString(R.string.mins), rRect.left
					+ 640, rRect.top + 260, hour);
		} else {
			canvas.drawText(getResources().getString(R.string.min), rRect.left
					+ 640, rRect.top + 260, hour);
		}

		Paint daytime1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		daytime1.setColor(Color.parseColor("#ffffff"));
		daytime1.setFakeBoldText(true);
		daytime1.setTextAlign(Align.CENTER);
		daytime1.setTypeface(Typeface.DEFAULT);
		daytime1.setStyle(Paint.Style.FILL_AND_STROKE);
		if (Locale.getDefault().toString().contains("DE")
				|| Locale.getDefault().toString().contains("de")) {
			daytime1.setTextSize(20);
		} else {
			daytime1.setTextSize(25);
		}
		// Each activity row shows hours at x 440, hr at 490, minutes at 540 and the unit at 590,
		// on the baseline of its label.
		canvas.drawText(lighthour + "", rRect.left + 440, rRect.top + 330,
				daytime1);
		canvas.drawText(getResources().getString(R.string.hr),
				rRect.left + 490, rRect.top + 330, daytime1);
		canvas.drawText(lightmin + "", rRect.left + 540, rRect.top + 330,
				daytime1);

		if (lightmin > 0) {
			canvas.drawText(getResources().getString(R.string.mins), rRect.left
					+ 590, rRect.top + 330, daytime1);
		} else {
			canvas.drawText(getResources().getString(R.string.min), rRect.left
					+ 590, rRect.top + 330, daytime1);
		}

		canvas.drawText(deephour + "", rRect.left + 440, rRect.top + 380,
				daytime1);
		canvas.drawText(getResources().getString(R.string.hr),
				rRect.left + 490, rRect.top + 380, daytime1);
		canvas.drawText(deepmin + "", rRect.left + 540, rRect.top + 380,
				daytime1);

		if (deepmin > 0) {
			canvas.drawText(getResources().getString(R.string.mins), rRect.left
					+ 590, rRect.top + 380, daytime1);
		} else {
			canvas.drawText(getResources().getString(R.string.min), rRect.left
					+ 590, rRect.top + 380, daytime1);
		}

		canvas.drawText(validhour + "", rRect.left + 440, rRect.top + 430,
				daytime1);
		canvas.drawText(getResources().getString(R.string.hr),
				rRect.left + 490, rRect.top + 430, daytime1);
		canvas.drawText(validmin + "", rRect.left + 540, rRect.top + 430,
				daytime1);

		if (validmin > 0) {
			canvas.drawText(getResources().getString(R.string.mins), rRect.left
					+ 590, rRect.top + 430, daytime1);
		} else {
			canvas.drawText(getResources().getString(R.string.min), rRect.left
					+ 590, rRect.top + 430, daytime1);
		}

		canvas.restore();
	}

	private void drawvery(Canvas canvas) {
		if (canvas != null) {
			canvas.save();
			canvas.scale(ratiox, ratioy);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			Paint about = new Paint(Paint.ANTI_ALIAS_FLAG);
			about.setColor(Color.parseColor("#a13301"));
			about.setFakeBoldText(true);
			about.setTextAlign(Align.LEFT);
			about.setTypeface(Typeface.DEFAULT);
			about.setStyle(Paint.Style.FILL_AND_STROKE);
			about.setTextSize(25);
			try {
				bitmapvery = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.newheavy);
			} catch (OutOfMemoryError e) {

			}
			// Legend entry for more than 300 steps, in the same #a13301 as those bars and placed
			// rightmost. It sits at x 530 for hu, es and fr, 540 for it and 524 otherwise.
			if (Locale.getDefault().toString().contains("HU")
					|| Locale.getDefault().toString().contains("hu")) {
				canvas.drawBitmap(bitmapvery, new Rect(0, 0,
						bitmapvery.getWidth(), bitmapvery.getHeight()),
						new Rect(rRect.left + 530, rRect.top + 510,
								rRect.left + 548, rRect.top + 528), paint);
				canvas.drawText(
						" "
								+ getResources().getString(R.string.Very_Active1),
						rRect.left + 550, rRect.top + 528, about);
			} else if (Locale.getDefault().toString().contains("es")
					|| Locale.getDefault().toString().contains("ES")
					|| Locale.getDefault().toString().contains("FR")
					|| Locale.getDefault().toString().contains("fr")) {
				canvas.drawBitmap(bitmapvery, new Rect(0, 0,
						bitmapvery.getWidth(), bitmapvery.getHeight()),
						new Rect(rRect.left + 530, rRect.top + 510,
								rRect.left + 548, rRect.top + 528), paint);
				canvas.drawText(
						" "
								+ getResources().getString(R.string.Very_Active1),
						rRect.left + 550, rRect.top + 528, about);
			} else if (Locale.getDefault().toString().contains("it")
					|| Locale.getDefault().toString().contains("IT")) {
				canvas.drawBitmap(bitmapvery, new Rect(0, 0,
						bitmapvery.getWidth(), bitmapvery.getHeight()),
						new Rect(rRect.left + 540, rRect.top + 510,
								rRect.left + 558, rRect.top + 528), paint);
				canvas.drawText(
						" "
								+ getResources().getString(R.string.Very_Active1),
						rRect.left + 560, rRect.top + 528, about);
			} else {
				canvas.drawBitmap(bitmapvery, new Rect(0, 0,
						bitmapvery.getWidth(), bitmapvery.getHeight()),
						new Rect(rRect.left + 524, rRect.top + 510,
								rRect.left + 542, rRect.top + 528), paint);
				canvas.drawText(
						" "
								+ getResources().getString(R.string.Very_Active1),
						rRect.left + 542, rRect.top + 528, about);
			}
			canvas.restore();
		}
	}

	/**
	 * 畫 X 軸
	 * 
	 * @param canvas
	 */
	private void drawx(Canvas canvas) {

		canvas.save();
		canvas.scale(ratiox, ratioy);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#737373"));
		paint.setFakeBoldText(true);
		paint.setTextAlign(Align.LEFT);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(25);

		// Only labels whose scrolled x lies between 35 and 660 are drawn, so labels dragged past
		// either edge are hidden. Text is left-aligned on baseline 1115, below the grid.
		for (int i = 0; i < amdate.size(); i++) {
			if (((amDate) amdate.get(i)).getx() < rRect.left + 35
					|| ((amDate) amdate.get(i)).getx() > rRect.left + 660) {

			} else {
				canvas.drawText(((amDate) amdate.get(i)).gettime(),
						((amDate) amdate.get(i)).getx(), rRect.top + 1115, paint);
			}

		}
		canvas.restore();
	}

	private void drawy(Canvas canvas) {

		canvas.save();
		canvas.scale(ratiox, ratioy);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#737373"));
		paint.setFakeBoldText(true);
		paint.setTextAlign(Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(25);

		// Seven evenly spaced values from Minstep to Maxstep, truncated to int. For example,
		// Minstep 0 and Maxstep 420 give diff 70 and labels 0, 70, 140, 210, 280, 350, 420, drawn
		// from y 1085 up to 564 about 87 units apart.
		int step[] = new int[7];
		for (int i = 0; i < 7; i++) {
			step[i] = (int) (Minstep + diff * i);
		}
		canvas.drawText(step[0] + "", rRect.left + 40, rRect.top + 1085, paint);
		canvas.drawText(step[1] + "", rRect.left + 40, rRect.top + 998, paint);
		canvas.drawText(step[2] + "", rRect.left + 40, rRect.top + 910, paint);
		canvas.drawText(step[3] + "", rRect.left + 40, rRect.top + 824, paint);
		canvas.drawText(step[4] + "", rRect.left + 40, rRect.top + 736, paint);
		canvas.drawText(step[5] + "", rRect.left + 40, rRect.top + 648, paint);
		canvas.drawText(step[6] + "", rRect.left + 40, rRect.top + 564, paint);
		canvas.restore();
	}

	private void init() {
		// Builds touchdatalist and amdate from amlist and sets flag. getdata calls it after
		// Maxstep, Minstep and diff are known.
		int starttime = 0;
		int endtime = 0;
		CompaireDate compaireDate = new CompaireDate();
		touchdatalist = new ArrayList();
		long x = 0;
		if (amlist != null && amlist.size() > 0) {
			starttime = 0;
			endtime = amlist.size() - 1;
			String star = ((amData) amlist.get(0)).getdate();
			String end = ((amData) amlist.get(0)).getdate();
			// starttime ends as the index of the first non-zero record and endtime as the index of
			// the last. If every record is zero, starttime ends at size and endtime at -1.
			for (int j = 0; j < amlist.size(); j++) {
				if (((amData) amlist.get(j)).getsteps() == 0) {
					starttime += 1;
				} else {
					break;
				}
			}
			for (int i = amlist.size() - 1; i >= 0; i--) {
				if (((amData) amlist.get(i)).getsteps() == 0) {
					endtime -= 1;
				} else {
					break;
				}
			}
			// All-zero data leaves nothing to plot. Returning here also skips the division by
			// Maxstep - Minstep below, which is 0 when every step is 0.
			if (starttime > endtime) {
				flag = false;
				return;
			}
			if (touchdatalist != null) {
				touchdatalist.clear();
				touchdatalist.remove(touchdatalist);
			}

			// Bars start at the first non-zero record but run to the end of the list, so trailing
			// zero records still get bars, with no height when Minstep is 0.
			if (starttime < amlist.size()) {
				star = ((amData) amlist.get(starttime)).getdate();
				for (int i = starttime; i < amlist.size(); i++) {
					TouchData data = new TouchData();
					end = ((amData) amlist.get(i)).getdate();
					data.setstep(((amData) amlist.get(i)).getsteps());
					// The x offset is twice the diffdate1 value between the first non-zero record
					// and this one, added to the grid's left edge at 73, so bar spacing follows
					// the timestamps rather than the list index.
					x = compaireDate.diffdate1(star, end);
					data.setx(rRect.left + 73 + x * 2);
					// Maps steps linearly onto the 524-unit grid height using integer arithmetic.
					// Example: Minstep 0, Maxstep 400 and 100 steps give 1083 - 100 * 524 / 400 =
					// 1083 - 131 = 952.
					data.sety(rRect.top + 1083 - (((amData) amlist.get(i)).getsteps() - Minstep)
							* (rRect.top + 1083 - (rRect.top + 559))/(Maxstep - Minstep));
					touchdatalist.add(data);
				}
			} else {
				flag = false;
				return;
			}
			if (amdate != null) {
				amdate.clear();
				amdate.remove(amdate);
			}
			if (amlist != null) {
				// starttime1 repeats the leading-zero scan and equals starttime. The timestamp is
				// split into a date, a space and a time whose first two colon-separated fields are
				// hour and minute.
				int starttime1 = 0;
				for (int j = 0; j < amlist.size(); j++) {
					if (((amData) amlist.get(j)).getsteps() == 0) {
						starttime1 += 1;
					} else {
						break;
					}
				}
				// Timestamp of the first non-zero record. The x of every hour label is measured
				// from it.
				String firtDate = ((amData) amlist.get(starttime1)).getdate();
				// past the half hour the next full hour label is skipped
				if (Integer.parseInt(((amData) amlist.get(starttime1)).getdate().split(" ")[1].split(":")[1]) >= 30) {
					// The first label is the record's own hh:mm, placed at the grid's left edge (x
					// 73).
					amDate data1 = new amDate();
					int x1 = 0;
					int minus = 0;
					data1.setdate(((amData)amlist.get(starttime1)).getdate());
					data1.settime(((amData)amlist.get(starttime1)).getdate()
							.split(" ")[1].split(":")[0]
							+ ":"
							+ ((amData)amlist.get(starttime1)).getdate()
									.split(" ")[1].split(":")[1]);
					data1.setx(rRect.left + 73 + x1);
					amdate.add(data1);

					// minus is the hour of the last non-zero record minus the hour of the first,
					// plus one; k never reaches the list size. Example: 07:40 to 11:05 gives minus
					// 5, so k runs from 2 to 5 and adds 09:00, 10:00, 11:00 and 12:00.
					minus = Integer.parseInt(((amData) amlist.get(endtime))
							.getdate().split(" ")[1].split(":")[0])
							- Integer.parseInt(((amData) amlist.get(starttime))
									.getdate().split(" ")[1].split(":")[0]) + 1;
					for (int k = 2; k <= minus && k < amlist.size(); k++) {
						amDate data = new amDate();
						data.setdate(((amData) amlist.get(starttime1))
								.getdate());
						// Hours below 10 get a leading zero, so labels read like 09:00.
						if (Integer.parseInt(((amData) amlist.get(starttime1))
								.getdate().split(" ")[1].split(":")[0])
								+ k < 10) {
							data.settime("0"
									+ (Integer
											.parseInt(((amData) amlist
													.get(starttime1)).getdate()
													.split(" ")[1].split(":")[0]) + k)
									+ ":00");
						} else {
							data.settime((Integer.parseInt(((amData) amlist
									.get(starttime1)).getdate().split(" ")[1]
									.split(":")[0]) + k) + ":00");
						}
						// Builds the timestamp of that whole hour on the same date and places the
						// label with the same diffdate1 times 2 rule the bars use.
						String secondDate = ((amData) amlist.get(starttime1))
								.getdate().split(" ")[0]
								+ " "
								+ (Integer.parseInt(((amData) amlist
										.get(starttime1)).getdate().split(" ")[1]
										.split(":")[0]) + k) + ":00:00";
						long comparetldate = compaireDate.diffdate1(firtDate,
								secondDate);
						x = comparetldate * 2;
						data.setx(rRect.left + 73 + x);
						amdate.add(data);
					}
				} else {
					// Before the half hour, k starts at 1: a first record at 07:10 gives labels
					// 07:10, 08:00 and onward.
					amDate data1 = new amDate();
					int x1 = 0;
					int minus = 0;
					data1.setdate(((amData)amlist.get(starttime1)).getdate());
					data1.settime(((amData)amlist.get(starttime1)).getdate()
							.split(" ")[1].split(":")[0]
							+ ":"
							+ ((amData)amlist.get(starttime1)).getdate()
									.split(" ")[1].split(":")[1]);
					data1.setx(rRect.left + 73 + x1);
					amdate.add(data1);

					minus = Integer.parseInt(((amData) amlist.get(endtime))
							.getdate().split(" ")[1].split(":")[0])
							- Integer.parseInt(((amData) amlist.get(starttime))
									.getdate().split(" ")[1].split(":")[0]) + 1;
					for (int k = 1; k <= minus && k < amlist.size(); k++) {
						amDate data = new amDate();
						data.setdate(((amData) amlist.get(k)).getdate());
						if (Integer.parseInt(((amData) amlist.get(starttime1))
								.getdate().split(" ")[1].split(":")[0])
								+ k < 10) {
							data.settime("0"
									+ (Integer
											.parseInt(((amData) amlist
													.get(starttime1)).getdate()
													.split(" ")[1].split(":")[0]) + k)
									+ ":00");
						} else {
							data.settime((Integer.parseInt(((amData) amlist
									.get(starttime1)).getdate().split(" ")[1]
									.split(":")[0]) + k) + ":00");
						}
						String secondDate = ((amData) amlist.get(starttime1))
								.getdate().split(" ")[0]
								+ " "
								+ (Integer.parseInt(((amData) amlist
										.get(starttime1)).getdate().split(" ")[1]
										.split(":")[0]) + k) + ":00:00";
						long comparetldate = compaireDate.diffdate1(firtDate,
								secondDate);
						x = comparetldate * 2;
						data.setx(rRect.left + 73 + x);
						amdate.add(data);
					}
				}

				// Stores the first label's x, rRect.left + 73 at this point. repaint uses it as
				// the limit that stops the chart moving right.
				left = ((amDate) amdate.get(0)).getx();
			}
			flag = true;
		} else {
			flag = false;
		}
	}

	private void repaint() {
		// Applies one drag step: clamps movedistance, then adds it to the x of every bar and
		// label.
		if (touchdatalist == null || touchdatalist.size() <= 0) {
			return;
		} else {

			// Dragging right may only bring the first bar back to left. If the last label is
			// already left of 650 nothing moves; otherwise dragging left stops once the last label
			// reaches 650. Example: the first bar at 73 and a drag of +30 give 103 > 73, so
			// movedistance becomes 0.
			if (((TouchData) touchdatalist.get(0)).getx() + movedistance > left) {
				movedistance = left - ((TouchData) touchdatalist.get(0)).getx();
			} else if (((amDate) amdate.get(amdate.size() - 1)).getx() < rRect.left + 650) {
				movedistance = 0;
			} else if (((amDate) amdate.get(amdate.size() - 1)).getx()
					+ movedistance < rRect.left + 650) {
				movedistance = rRect.left + 650
						- ((amDate) amdate.get(amdate.size() - 1)).getx();
			}
			for (int i = 0; i < touchdatalist.size(); i++) {
				float f = ((TouchData) touchdatalist.get(i)).getx();
				f += movedistance;
				((TouchData) touchdatalist.get(i)).setx(f);
			}
			for (int i = 0; i < amdate.size(); i++) {
				float f = ((amDate) amdate.get(i)).getx();
				f += movedistance;
				((amDate) amdate.get(i)).setx(f);
			}
		}
	}

	public void clearCache() {
		// Recycles each decoded bitmap and clears its field. The draw methods decode them again on
		// the next onDraw.
		if (bitmapexcel != null && !bitmapexcel.isRecycled()) {
			bitmapexcel.recycle();
			bitmapexcel = null;
		}
		if (bitmapoutline != null && !bitmapoutline.isRecycled()) {
			bitmapoutline.recycle();
			bitmapoutline = null;
		}
		if (bitmapexcelup != null && !bitmapexcelup.isRecycled()) {
			bitmapexcelup.recycle();
			bitmapexcelup = null;
		}
		if (bitmapblue != null && !bitmapblue.isRecycled()) {
			bitmapblue.recycle();
			bitmapblue = null;
		}
		if (bitmaplight != null && !bitmaplight.isRecycled()) {
			bitmaplight.recycle();
			bitmaplight = null;
		}
		if (bitmapfair != null && !bitmapfair.isRecycled()) {
			bitmapfair.recycle();
			bitmapfair = null;
		}
		if (bitmapvery != null && !bitmapvery.isRecycled()) {
			bitmapvery.recycle();
			bitmapvery = null;
		}

		System.gc();
	}

	@Override
	public void destroyDrawingCache() {
		// Releases the bitmaps before the framework drops the drawing cache.
		clearCache();
		super.destroyDrawingCache();
	}

	public void getdata(Cursor curthis, String date) {
		// Entry point for new data. Stores the cursor and formats the heading date, clears the
		// previous lists, rebuilds amlist with Maxstep and Minstep, sets diff and calls init.
		// invalidate only schedules a redraw.
		this.curthis = curthis;
		this.date = date;
		this.date = Method
				.getDefaultTimerStr(getContext(), date + " 23:59:59", 1);
		this.invalidate();
		if (amlist != null && amlist.size() > 0) {
			amlist.clear();
			amlist.remove(amlist);
		}
		if (amdate != null && amdate.size() > 0) {
			amdate.clear();
			amdate.remove(amdate);
		}
		if (touchdatalist != null && touchdatalist.size() > 0) {
			touchdatalist.clear();
			touchdatalist.remove(touchdatalist);
		}
		// A null or empty cursor sets flag to false. init then also sets flag to false, because
		// amlist is null or empty after the clearing above.
		if (curthis != null && curthis.getCount() > 0) {
			amlist = new ArrayList();
			curthis.moveToFirst();

			// Both bounds start from the first row, and the loop below only widens them.
			Maxstep=curthis.getInt(curthis.getColumnIndex("TB_amaSteps"));
			Minstep=curthis.getInt(curthis.getColumnIndex("TB_amaSteps"));
			curthis.moveToFirst();
			while (!curthis.isAfterLast()) {
				amdata = new amData();
				tempstep = curthis.getInt(curthis.getColumnIndex("TB_amaSteps"));
				if(tempstep > Maxstep){
					Maxstep = tempstep;
				}
				if(tempstep < Minstep){
					Minstep = tempstep;
				}
				// Each row becomes one amData entry, appended in cursor order.
				amdata.setdate(curthis.getString(curthis.getColumnIndex("TB_amaTimeStamp")));
				amdata.setsteps(curthis.getInt(curthis.getColumnIndex("TB_amaSteps")));
				amlist.add(amdata);
				curthis.moveToNext();
			}
			// Example: if every row has 50 steps, the range becomes 0 to 50 and diff about 8.33.
			// If the shared value is 0 the range stays empty, but init returns before it divides.
			if(Maxstep==Minstep){
				Minstep=0;//纵坐标的数据 ,这样会有数据分布在最底端
			}
			diff = (Maxstep-Minstep)/6f;
		} else {
			flag = false;
		}
		init();// filter
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The call order sets the layering: grid, bars over it, outline, header, panel, legends,
		// axis labels and finally the summary text. Without usable data, the same background and
		// legends are drawn with the placeholder summary.
		if (amlist != null && amlist.size() > 0 && flag) {
			drawexcel(canvas);
			drawChartbar(canvas);
			drawoutline(canvas);
			drawblue(canvas);
			drawexcelup(canvas);
			drawfair(canvas);
			drawlight(canvas);
			drawvery(canvas);
			drawy(canvas);
			drawx(canvas);
			drawsomething(canvas);
		} else {
			drawexcel(canvas);
			drawoutline(canvas);
			drawblue(canvas);
			drawexcelup(canvas);
			drawfair(canvas);
			drawlight(canvas);
			drawvery(canvas);
			drawnodata(canvas);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs and always takes the full screen size from
		// AppsDeviceParameters. The ratios set here are what every draw method scales by.
		ratiox = (float) AppsDeviceParameters.screenWidth / rRect.width();
		ratioy = (float) AppsDeviceParameters.screenHeigh / rRect.height();
		setMeasuredDimension(AppsDeviceParameters.screenWidth,
				AppsDeviceParameters.screenHeigh);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// x and y are set only on ACTION_DOWN and stay 0 for every other action.
		float x = 0, y = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			move_startx = event.getX();
			x = event.getX();
			move_starty = event.getY();
			y = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			move_stopx = event.getX();
			// Horizontal change since the last event, times 1.5 and truncated; the start x is then
			// reset to the current position. Example: moving from 200 to 220 gives a shift of 30.
			movedistance = (int) ((move_stopx - move_startx) * 1.5);
			move_startx = event.getX();
			repaint();
			break;
		default:
			break;
		}
		// Every event triggers a redraw, including ones that moved nothing.
		invalidate();
		// Returns true only for an ACTION_DOWN inside the grid box, x 73 to 690 and y 560 to 1082
		// in design units, scaled to screen pixels. For other actions x and y are 0, so the result
		// is false.
		if (x < (rRect.left + 73) * ratiox || x > (rRect.left + 690) * ratiox
				|| y < (rRect.left + 560) * ratioy
				|| y > (rRect.left + 1082) * ratioy) {
			return false;
		} else {
			return true;
		}
	}
}
