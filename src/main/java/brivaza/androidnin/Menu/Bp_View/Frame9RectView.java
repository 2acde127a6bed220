/*
 * Draws a blood-pressure result card on a fixed 480x800 design grid that onMeasure scales to the
 * screen size. The constructor loads four bitmaps, then wraps the first two as the card background
 * and chart layers. setValueAndTime formats the reading and unit strings, then places a pin on the
 * chart by interpolating the two pressures through the breakpoint tables. draw paints the layers,
 * then text, the heart icon and the pin, showing "--" placeholders when
 * AppsDeviceParameters.isOverData is set. clearCache recycles the bitmaps and nulls the arrays,
 * after which draw paints nothing.
 */
package brivaza.androidnin.Menu.Bp_View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.View;

import androidNin1.Start.R;

import brivaza.androidnin.Menu.Bp_Act.BpTest_R9Frame_Act;
import brivaza.androidnin.Menu.Interface.View.IDrawable;
import brivaza.androidnin.Menu.baseDrawable.BitmapDrawable;
import brivaza.androidnin.Menu.baseDrawable.LayerDrawable;
import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

public class Frame9RectView extends View{
	
	/**
	 * Subtracted from every text and bitmap y coordinate in draw and from the pin position,
	 * shifting the whole layout up by 20 design pixels.
	 */
	private final int Y_line = 20;
	
	/**
	 * Horizontal and vertical scale from design grid to screen, set in onMeasure and applied to
	 * the canvas in draw.
	 */
	private   float ratio = 1f;
	private float yRatio = 1f;
	
	private int backgroundWidth  = 480;
	private int backgroundHeight = 800;

	/**
	 * Index 0 is drawn at pointbg, 1 at pointRect, 2 at the heart position and 3 at the pin
	 * position.
	 */
	private Bitmap[] bitmaps = new Bitmap[4];
	
	private IDrawable[] drawables = new IDrawable[2];
	private String dateAll = "June 1, 2013 4:30 PM";
	private int isIHB = 0;
	
	/**
	 * Value breakpoints paired index by index with pixel x positions in xxAxis; findAxisIndex
	 * assumes exactly seven entries.
	 */
	private float[]	xAxis = { 0,80,85,90,100,110,199};
	private float[]	xxAxis = { 64,154,198,243,288,334,378};
	
	private float[]	yAxis = { 0,120,130,140,160,180,260};
	/**
	 * Pixel y falls as the value rises, so higher systolic readings place the pin higher on the
	 * chart.
	 */
	private float[]	yyAxis = {594,505,460,415,370,325,280};
	
	public int setindex;


	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	

	/**
	 * Index 0 holds the "sys/dia" text and index 1 the heart-rate text, both rewritten by
	 * setValueAndTime.
	 */
	private String[] SYS_Str = {
			"120/78",		"72"
	};
	/**
	 * Each entry is drawn at the XY_UNIT point with the same index; entries 0, 1, 4 and 6 are
	 * rewritten to match the chosen unit. Field initializers run after View's constructor, so
	 * getResources is usable here.
	 */
	private String[] SYS_UNIT = {
			"mmHg", "mmHg", getResources().getString(R.string.Beats_Min),getResources().getString(R.string.Systolic), "(mmHg)",getResources().getString(R.string.Diastolic),"(mmHg)"
	};
	/**
	 * Centre of the design width, because the date is drawn centre-aligned.
	 */
	private float[] XY_dateAll = {backgroundWidth/2, 150};
	private float[] XY_sysAndDia = {305, 235};
	private float[] XY_heartImage = {310, 190};
	private float[] XY_heartText = {365, 235};
	private Point   XY_UNIT[] = { 
			new Point(85, 270),
			new Point(200, 270),
			new Point(330, 270),
			new Point(75, 305),
			new Point(75, 325),
			new Point(390, 650),
			new Point(390, 670)
	};
	
	private Point pointbg = new Point(23, 75);
	
	private Point pointPin = new Point(0, 0);
	
	private int info_x = 10;
	/**
	 * Vertical offsets of the five information lines below the point (70, 350); only the first
	 * five are used.
	 */
	private int info_y[] = {0, 45, 90, 135, 180, 225};
	
	private Point pointRect;
	

	
	
	/**
	 * Bitmaps must load before initDrawables, which reads the width of bitmaps[1].
	 * setWillNotDraw(false) lets the view's draw run, and the final call seeds sample readings and
	 * the pin position.
	 */
	public Frame9RectView(Context context, AttributeSet attrs) {
		super(context,attrs);
		loadBitmaps(BpTest_R9Frame_Act.unit9Frame);
		initDrawables();
		setWillNotDraw(false);
		setValueAndTime(86, 170, "2013-07-18 09:11:10", 80, "edit", 0, 0);
	}
	/**
	 * Returns the first index whose breakpoint is at least v, or 6 when v exceeds the last one.
	 * With xAxis, 95 returns 4 (breakpoint 100). Values at or below vv[0] give 0, which setValue
	 * raises to 1.
	 */
	private int findAxisIndex(float v , float[] vv )
	{
		for (int j = 0; j < 7; j++) {
			if(v > vv[6])
			     return 6;
			else if(v <= vv[j] )		
				return j;
		}		
		return  0;
	}
	private void initDrawables() {
		// Centres the chart bitmap horizontally on the design width.
		pointRect = new Point((backgroundWidth - bitmaps[1].getWidth())/2, 270);
		
		drawables[0] = new BitmapDrawable(bitmaps[0], pointbg);  
		drawables[1] = new BitmapDrawable(bitmaps[1], pointRect);
	}

	/**
	 * A unit of 0 selects one chart image; any other value selects the other.
	 */
	private void loadBitmaps(int unit) {
		bitmaps[0] = BitmapFactory.decodeResource(getResources(), 
				R.drawable.measuring_result_rect);
		
		bitmaps[1] = BitmapFactory.decodeResource(getResources(), 
				unit == 0 ? R.drawable.result_who001_pad : R.drawable.result_who003_pad);
		
		bitmaps[2] = BitmapFactory.decodeResource(getResources(), 
				R.drawable.measuring_heart1);
		
		bitmaps[3] = BitmapFactory.decodeResource(getResources(), 
				R.drawable.pin);
	}
	private  void setValue(float value1, float value2)
	{
		// value1 is diastolic on the x tables and value2 systolic on the y tables. Both are
		// interpolated between breakpoints index-1 and index. Values beyond either end extrapolate
		// along the first or last segment.
		int valuex = findAxisIndex( value1, xAxis );
		int valuey = findAxisIndex( value2, yAxis );
		if(valuex == 0) valuex = 1;
		if(valuey == 0) valuey = 1;
		new StringBuilder(String.valueOf(value2)).append("=").
		   append(valuey).append("=").append(value1).append("=").append(valuex).toString();

		float cxstart = xxAxis[(valuex-1)];
		float xstep   = (xxAxis[valuex] - xxAxis[(valuex-1)]) ;
		// For diastolic 86, the index is 3, so cx = 198 + (86-85)/(90-85)*45 = 207.
		float cx = (float) (cxstart + ((value1-xAxis[(valuex-1)])/
				                       (xAxis[valuex] - xAxis[(valuex-1)]))*xstep);
		
		float cystart = yyAxis[(valuey-1)];
		float ystep = (yyAxis[valuey-1] - yyAxis[(valuey)]);
		// For systolic 170, the index is 5, so cy = 370 - ((160-170)/(160-180))*45 = 347.5.
		float cy = cystart - (float) (( (yAxis[(valuey-1)] - value2)/
				   (yAxis[valuey-1] - yAxis[(valuey )]))*ystep);


		
		pointPin.setX(cx);
		pointPin.setY(cy); 
		// postInvalidate schedules a redraw and can be called off the UI thread.
		postInvalidate();
	}
	
	/**
	 * Recycles each bitmap that is present and not yet recycled, then drops both arrays. Nothing
	 * reloads them, so the view stays blank afterwards.
	 */
	public void clearCache() {
		if (drawables != null) {
			String s = "进入drawables.length = " + drawables.length;
			for (int i = 0; i < drawables.length; i++) {
				drawables[i] = null;
				String s2 = "drawables [" + i + "] 清理";
			}
			drawables = null;
		}
		if (bitmaps != null) {
			String s = "进入bitmaps.length = " + bitmaps.length;
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
					bitmaps[i].recycle();
					String s2 = "bitmaps [" + i + "] 清理";
				} else {
					String s2 = "bitmaps [" + i + "] 未清理";
				}
				bitmaps[i] = null;
			}
			bitmaps = null;
		}
		pointRect = null;
		
		System.gc();
	}

	@Override
	public void destroyDrawingCache() {
		clearCache();
		super.destroyDrawingCache();
	}
	
	@Override
	public void draw(Canvas canvas) {
		// drawables is null only after clearCache, which also nulls bitmaps, so returning here
		// avoids reading freed images.
		if (null == drawables) {
			return;
		} else {
			canvas.save();
			canvas.scale(ratio, yRatio);
			canvas.drawColor(Color.WHITE);
			// Background and chart are painted first so all text and icons appear on top of them.
			LayerDrawable.draw(canvas, drawables);
			
			paint.setColor(Color.parseColor("#999999"));
			paint.setTextSize(28);
			paint.setTextAlign(Align.CENTER);

			if(AppsDeviceParameters.isOverData)
			{
				canvas.drawText("--", XY_dateAll[0], XY_dateAll[1]-Y_line, paint);
			}else{
				canvas.drawText(dateAll, XY_dateAll[0], XY_dateAll[1]-Y_line, paint);
			}
			
			paint.setColor(Color.parseColor("#4a4a4a"));
			paint.setTextSize(65);
			// Right alignment makes the pressure text end at x=305, just left of the heart icon
			// drawn at x=310.
			paint.setTextAlign(Align.RIGHT);

			if(AppsDeviceParameters.isOverData)
			{
				canvas.drawText("--", XY_sysAndDia[0], XY_sysAndDia[1]-Y_line, paint);
			}else{
				canvas.drawText(SYS_Str[0], XY_sysAndDia[0], XY_sysAndDia[1]-Y_line, paint);
			}
			
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(30);
			if(!AppsDeviceParameters.isOverData)
			{
				canvas.drawBitmap(bitmaps[2], XY_heartImage[0], XY_heartImage[1]-Y_line, paint);
			}
			
			paint.setTextSize(45);
			if(AppsDeviceParameters.isOverData)
			{
				canvas.drawText("--", XY_heartText[0], XY_heartText[1]-Y_line, paint);
			}else{
				canvas.drawText(SYS_Str[1], XY_heartText[0], XY_heartText[1]-Y_line, paint);
			}

			paint.setColor(Color.parseColor("#cccccc"));
			paint.setTextSize(24);
			paint.setTextAlign	(Align.LEFT);			
			// Entries 0-2 are the unit labels under the readings at size 24. Entries 3-4 use size
			// 16, and entries 5-6 keep size 16 in a different colour.
			for (int i = 0; i < 3; i++) {
				if(AppsDeviceParameters.isOverData)
				{
					canvas.drawText("--", XY_UNIT[i].getX(), XY_UNIT[i].getY()-Y_line, paint);
				}else{
					canvas.drawText(SYS_UNIT[i], XY_UNIT[i].getX(), XY_UNIT[i].getY()-Y_line, paint);
				}
			}
			paint.setTextSize(16);
			for (int i = 3; i < 5; i++) {
				if(AppsDeviceParameters.isOverData)
				{
					canvas.drawText("--", XY_UNIT[i].getX(), XY_UNIT[i].getY()-Y_line, paint);
				}else{
					canvas.drawText(SYS_UNIT[i], XY_UNIT[i].getX(), XY_UNIT[i].getY()-Y_line, paint);
				}
			}	
			
			paint.setColor(Color.parseColor("#bbbbbb"));
			for (int i = 5; i < 7; i++) {
				if(AppsDeviceParameters.isOverData)
				{
					canvas.drawText("--", XY_UNIT[i].getX(), XY_UNIT[i].getY()-Y_line, paint);
				}else{
					canvas.drawText(SYS_UNIT[i], XY_UNIT[i].getX(), XY_UNIT[i].getY()-Y_line, paint);
				}
			}

			paint.setColor(Color.WHITE);
			paint.setTextSize(20);
			paint.setTextAlign(Align.LEFT);
			Point point = new Point(70, 350);
			 
			if(!AppsDeviceParameters.isOverData)
			{
                   String s = getContext().getResources().getString(R.string.measuresl_info01);
				 canvas.drawText(s, point.getX()+info_x, point.getY()+info_y[0], paint);
				 canvas.drawText(getContext().getResources().getString(R.string.measuresl_info02), point.getX()
						+ info_x, point.getY() + info_y[1], paint);
				 canvas.drawText(getContext().getResources().getString(R.string.measuresl_info03), point.getX()
						+ info_x, point.getY() + info_y[2], paint);
				 canvas.drawText(getContext().getResources().getString(R.string.measuresl_info04), point.getX()
						+ info_x, point.getY() + info_y[3], paint);
				 canvas.drawText(getContext().getResources().getString(R.string.measuresl_info05), point.getX()
						+ info_x, point.getY() + info_y[4], paint);
				 
				 // The pin bitmap's top-left corner, not its centre, is placed at the interpolated
				 // point.
				 canvas.drawBitmap(bitmaps[3], pointPin.getX(), pointPin.getY()
							- Y_line , paint);
			}
			
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measure specs are ignored; the view always takes the full screen size. For example,
		// a 1080-pixel-wide screen gives ratio 1080/480 = 2.25.
		int widthSize = AppsDeviceParameters.screenWidth;
		int heightSize = AppsDeviceParameters.screenHeigh;
		ratio = (float) widthSize / backgroundWidth;
		yRatio = (float) heightSize / backgroundHeight;
		setMeasuredDimension(widthSize, heightSize);
	}
	
	public void rePaint() {
		postInvalidate();
	}
	
	/**
	 * unitS 0 shows mmHg; any other value converts both pressures to kPa through Method. The text
	 * lists systolic before diastolic, while setValue receives diastolic first as its x value.
	 */
	public void setValueAndTime(float dia, float sys, String dateAll, int heartRate, String mode, int unitS, int isIHB) {

		this.dateAll = dateAll;
		String unitstr = "";
		if(unitS == 0)
			unitstr = "mmHg";
		else
			unitstr= "kPa";
		SYS_UNIT[0] = unitstr;
		SYS_UNIT[1] = unitstr;

		if(unitS == 0)
		{
			SYS_Str[0] = new StringBuilder(String.valueOf(Method.mmghFloat2int(sys))).append("/")
					.append(Method.mmghFloat2int(dia)).toString();
			SYS_Str[1] = new StringBuilder(String.valueOf(heartRate)).toString();
			SYS_UNIT[4] = "(mmHg)";
			SYS_UNIT[6] = "(mmHg)";
		}else{
			SYS_Str[0] = new StringBuilder(String.valueOf(Method.Mmgh2Kpa(sys))).append("/")
					.append(Method.Mmgh2Kpa(dia)).toString();
			SYS_Str[1] = new StringBuilder(String.valueOf(heartRate)).toString();
			SYS_UNIT[4] = "(kPa)";
			SYS_UNIT[6] = "(kPa)";
		}

			this.isIHB = isIHB;
		setValue(dia, sys);
	}
	

}
