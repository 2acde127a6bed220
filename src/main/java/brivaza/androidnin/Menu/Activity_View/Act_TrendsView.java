/*
 * Plots up to seven step counts from a database cursor as a blue polyline with a dot on each
 * point, drawn in a fixed 500 by 200 design space that onMeasure scales to the view's real size.
 * The nested PLines holds the series and its range. Its constructor fills them with random sample
 * data through Sort(HashMap) and init, and setCur later replaces the range, the labels and pre_low
 * with cursor rows. onDraw scales the canvas, and drawSelf then has PLines draw the line first and
 * the dots over it.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import brivaza.androidnin.Menu.Bp_View.Axis;
import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.Menu.baseView.BaseView;

public class Act_TrendsView extends BaseView{
	
	public final static int TYPE_BLOODPRESS = 0 ; 		
	public final static int TYPE_BLOODPRESS2 = 1 ; 		
	public final static int TYPE_WEIGHT = 2 ; 		
	public final static int TYPE_WEIGHT2 = 3 ; 
	public static Bitmap bitmap ; 
	public static int maxYline = 9 ;
	public static int maxXline = 10 ; 
	/**
	 * Design space for all drawing: onMeasure divides the measured size by its right and bottom
	 * edges, and the y formula keeps points between 7 and 162, inside its height of 200.
	 */
	public static Rect rect = new Rect(0, 0, 500, 200);
	public static int DRAW_TYPE = TYPE_BLOODPRESS ;		 	 

	
	
	public float maxVal = 0 ; 						//线段最高点
	public float minVal = 0 ;					    //线段最低点	
	public int width = 0 ;							//此控件宽度
	public int height = 0 ;							//此控件高度		
		
	

	String xLabels[] ; 
	String yLabels[] ;	
	ArrayList values ;
	PLines plines ; 
	
	public static class PLines {
		
		
		public static int[] vTime ={1, 5, 8, 9, 15, 16};								//时间轴对应的刻度
		public static float vValue [] = {100f,140f, 180f, 340f, 520f, 120f};			//时间点所对应的值
		public static float max_Pre = 600f ; 											//最高点的值
		public static float mini_Pre = 20f ; 											//最低点的值
		public static RectF rRectF = new RectF(0, 0, 670f, 600f);						//图表轨迹的入口参数			
		Axis xAxis , yAxis; 													//两坐标轴   
		
		ArrayList list ;
				
		public float[] pre_high ; 												//最高点线段数组
		public float[] pre_low ; 												//最低点线段数组   公有
		public RectF rRectf ;
		public Rect rRect  ; 
		
		Point bmPoint = new Point();
		
		boolean showBitmap = false ;
		
		
		int pointIndex = 0 ; 
		
		
		HashMap dataMap ; 
		
		
		float yLabel[] = {20 , 300 , 600} ; 													// y label
		float xLabel[] = {  0 , 1 , 2} ;																	// x label

		
		public Rect btnRect = new Rect(680, 740,10 , 40) ;
		
		public float Mini = 200;																// mini number
		public float Max =  600;																// max number
		
		String unit = "kg(s)";
		
		
		boolean Dan = true ;
		
		public String note = "";																//备注
		
		public Paint paint ; 
		
		public String[][] time ;             
		
	
		float  yline_space = 0  ;												//vertical space for y line			
		float  xline_space = 0 ; 												//horizontal space for x line
			
		 /**
		  * Mini starts at 1000 and Max at 0 so that Sort can replace both from the data; the
		  * sample keys are String[] arrays, which hash by identity, so all ten entries stay
		  * distinct.
		  */
		 public PLines(){
			
			
			Mini = 1000;
			Max = 0;
			
			rRect = new Rect((int) (rRectF.left+20),(int) (rRectF.top+20), (int) (rRectF.right-20), (int) (rRectF.bottom-20));  
			
			xAxis = new Axis(1, 7, rRect.left+10, rRect.right, 0.3f);
			yAxis = new Axis(Mini, Max, rRect.bottom, rRect.top, 1);
			
			
			ArrayList l = new ArrayList<Float>();
			
			String[][] str = new String[10][3];
			float[][] fl = new float[10][2];
			Random ran = new Random();
			
			// sample data: random high/low values keyed by a date
			for (int i = 0; i < 10; i++) {
				fl[i][0] = ran.nextInt(400)+200;
				fl[i][1] = ran.nextInt(200);
				for (int j = 0; j < 3; j++) {
					switch (j) {
					case 0:
						str[i][j] = "2012";
						break;
					case 1:
						str[i][j] = "11";
						break;
					case 2:
						str[i][j] = (i+20)+"";
						break;
					default:
						break;
					}
				}
			}
			
			dataMap = new HashMap<String , float[]>();
			
			for (int i = 0; i < 10; i++) {
				dataMap.put(str[i], fl[i]);
			}
			
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			
			init(dataMap, xAxis, yAxis);
		}
		
		
		/**
		 * Widens the current Max and Mini with the positive values of a list of Float, then clamps
		 * them to 20..600; a one-element list such as {150f} gives Max 150 and Mini 20.
		 */
		public void Sort(ArrayList l){
			for (int i = 0; i < l.size(); i++) {
				if ((Float)l.get(i)>0) {
					if (Max < (Float)l.get(i)) {
						Max = (Float)l.get(i);
					}
					if (Mini > (Float)l.get(i)) {
						Mini = (Float)l.get(i);
					}
				}
			}
			if (l.size() == 1) {
				Max = (Float) l.get(0);
				Mini = 20;
			}
			
			if (Max > 600f) {
				Max = 600f;
			}
			
			if (Mini < 20f) {
				Mini = 20f;
			}
			
			
		}
		
		/**
		 * Copies entries in HashMap iteration order, which does not follow key order, and only
		 * while Dan is true. Max then grows from the low values and Mini shrinks from the high
		 * values; with the sample data Max stays at most 199 and Mini at least 200.
		 */
		public void Sort(HashMap hMap){
			int index = 0 ;
			Iterator iter = hMap.entrySet().iterator();
			time = new String[hMap.size()][3];
			pre_low = new float[hMap.size()];
			pre_high = new float[hMap.size()];
			while (iter.hasNext()) {
				Map.Entry ent = (Map.Entry) iter.next();
				if (Dan) {
					time[index] = (String[]) ent.getKey();
					pre_low[index] = ((float[]) ent.getValue())[1];
					pre_high[index] = ((float[]) ent.getValue())[0];
				}
				index ++ ; 
			}
			
			for (int i = 0; i < pre_low.length; i++) {
				if (Max < pre_low[i]) {
					Max = pre_low[i];
				}
				if (Mini > pre_high[i]) {
					Mini = pre_high[i];
				}
			}
			
			if (Max > max_Pre) {
				Max = max_Pre;
			}
			
			if (Mini < mini_Pre) {
				Mini = mini_Pre;
			}
						
		}
		
		public void drawFrame(Canvas canvas){
		}
		
		/**
		 * Dots share drawValues' points: x is xline_space*i + 7, and y maps Mini to 7 and Max to
		 * about 162, so a radius-7 dot at the first point just touches the left edge.
		 */
		public void drawCircle(Canvas canvas){
			int length = pre_low.length;
			for (int i = 0; i < length; i++) {
				paint.setStyle(Style.FILL);
				paint.setColor(Color.parseColor("#00a8ff"));
				// After setCur with steps 1000 and 3000, Mini is 3000 and Max is 1000, so a value
				// of 2000 gives 155*(-1000)/(-2000)+7 = 84.5; the small subtraction keeps the
				// divisor nonzero, so all-equal values land at y 7.
				canvas.drawCircle(xline_space*i+7, 155*(pre_low[i]-Mini)/(float)(Max-Mini-0.00001f)+7, 7, paint);
			}
		}
		
		public void drawValues(Canvas canvas){
			
			// 画线段集合
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor("#00a8ff"));
			paint.setStrokeWidth(3);
			
			Path path = new Path();
			if (pre_low.length > 0) {
				// The first lineTo repeats this point and draws nothing; with an empty array the
				// path stays empty and nothing is drawn.
				path.moveTo(7, 155*(pre_low[0]-Mini)/(float)(Max-Mini-0.00001f)+7);
			}
			
			int length = pre_low.length;
			for (int i = 0; i < length; i++) {
				path.lineTo(xline_space*i+7, 155*(pre_low[i]-Mini)/(float)(Max-Mini-0.00001f)+7);
			}
			paint.setColor(Color.parseColor("#00a8ff"));
			
			canvas.drawPath(path, paint);
			
		}
		
		
		
		public void init(){
			xAxis = new Axis(1, 7, rRect.left, rRect.right, 0.3f);
			yAxis = new Axis(Mini, Max, rRect.bottom-10, rRect.top+20, 1);
		}
		
		
		/**
		 * The axes passed in are replaced by ones built from the range Sort just set. Spacing uses
		 * int division: with rRect at 20,20,650,580 the x step is 730/9 = 81 and the y step 540/8
		 * = 67, so seven points span x 7 to 493.
		 */
		public void init(HashMap hashMap , Axis xAxis , Axis yAxis) {
			this.xAxis = xAxis ; 
			this.yAxis = yAxis ; 
			this.dataMap = hashMap ;
			Sort(hashMap);
			float[] yl = {1f , 2f , 3f ,4f ,5f, 6f, 7f, 8f, 9f};
			yLabel = yl;
			this.xAxis = new Axis(1, 7, rRect.left, rRect.right, 0.3f);
			this.yAxis = new Axis(Mini, Max, rRect.bottom-10, rRect.top+20, 1);
			
			yline_space = Math.abs(rRect.top+20 - rRect.bottom) / (maxYline-1);
			xline_space = Math.abs(rRect.right + 100 - rRect.left)  / (maxXline-1);
		}
		
		
	}
	
	
	public Act_TrendsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		
		int width = MeasureSpec.getSize(widthMeasureSpec);										//BoundsSize的宽
	    int height = MeasureSpec.getSize(heightMeasureSpec);									//BoundsSize的高
	    
	    // A 1000 by 400 view gives a ratio of 2 on both axes, so onDraw's scale makes the 500 by
	    // 200 drawing fill it.
	    ratio.x = (float)width /(float) rect.right;											//计算x轴的比例
	    ratio.y =	(float)height / (float)rect.bottom;										//计算y轴的比例	    	
	   
	    setMeasuredDimension(width, height);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale((Float) ratio.x, (Float) ratio.y);														//根据比例尺进行缩放
		canvas.translate(rect.left, rect.top);												//移动坐标中心点,通常没使用

		drawSelf(canvas);
						
	    canvas.restore(); 
		
		
	}
	
	/***
	 * 自画
	 * @param canvas
	 */
	@Override
	protected void drawSelf(Canvas canvas){
		super.drawSelf(canvas);
				
		plines.drawValues(canvas);
		plines.drawCircle(canvas);
		
	}
	
	public void init(){
		
		plines = new PLines();										//构造PLines
		
	}
	
	public float getMaxVal() {
		return maxVal;
	}
	
	public float getMinVal() {
		return minVal;
	}
	

	
	public void setType(int type){
			
		DRAW_TYPE = type ; 
		
	}
	
	
	public void setValues(){
		
		plines.init();
		
		postInvalidate();
	}
	

	/**
	 * Reads at most the seven newest rows, walking backward from the last. TB_amalSteps must hold
	 * an integer string or parseInt throws. The cursor is closed here, and a null cursor only
	 * redraws the current data.
	 */
	public void setCur(Cursor cur){
		
		
		if(cur != null){
			
			ArrayList<String> listTime = new ArrayList<String>();
			ArrayList<Float> listSteps = new ArrayList<Float>();
			int step_cursorLength = 0 ;
			int step =0 ;		
			
			// With no rows the loop is skipped, so both arrays end up empty and maxVal and minVal
			// keep their earlier values.
			cur.moveToLast();

			// read at most the last 7 records, newest first
			while (!cur.isBeforeFirst()) {
				
				if(step_cursorLength>=7){
					break;
				}		
				
				listTime.add(cur.getString(cur.getColumnIndex("TB_amalTimeStamp")));
				
				step = Integer.parseInt(cur.getString(cur.getColumnIndex("TB_amalSteps"))) ;
				if (step_cursorLength == 0) {
					maxVal = step;
					minVal = step;
				}
				
				if (maxVal < step) {
					maxVal = step;
				}
				if (minVal > step) {
					minVal = step;
				}
				
				listSteps.add((float) step);
				step_cursorLength++;
				cur.moveToPrevious();				
			}
			
			// swapped on purpose: larger values are drawn nearer the top
			plines.Max = minVal;
			plines.Mini = maxVal;
						
			// The axes are rebuilt from the swapped range before the arrays are replaced; pre_high
			// keeps its sample values, but drawing reads only pre_low.
			plines.init();
			plines.time = new String[listTime.size()][3];
			plines.pre_low = new float[listSteps.size()];
			
			int length = listTime.size(); 
			
			// Rows arrive newest first, so row i goes to length-1-i and the oldest is drawn at the
			// left. A timestamp Y-M-D h:m:s gives "h:m" in slots 0 and 1 and "M-D" in slot 2; a
			// value without a space, a ':' or two '-' throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < length; i++) {
				String[] str;
				String temptime = listTime.get(i);
				String tempdata;
				str = temptime.split(" ");
				tempdata = str[0];
				str = str[1].split(":"); 
				tempdata += " "+str[0]+":"+str[1];
				str = tempdata.split(" ");
				plines.time[length-1-i][0] = str[1];
				plines.time[length-1-i][1] = str[1];
				String[] date = str[0].split("-");
				plines.time[length-1-i][2] = date[1]+"-"+date[2];
				plines.pre_low[length-1-i] = listSteps.get(i);
			}
      
			cur.close();  
		}		
				
		invalidate();
    	
	}


	public void setMaxVal(float maxVal) {
		this.maxVal = maxVal;
	}

	public void setMinVal(float minVal) {
		this.minVal = minVal;
	}
	
	
}
