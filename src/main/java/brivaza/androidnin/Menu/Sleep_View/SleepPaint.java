/*
 * Draws a line chart of sleep efficiency percentages read from the database. onMeasure computes
 * scale factors from an 840×275 design space. Each onDraw reloads the records (initData), converts
 * them to y positions (getData), then draws one dot per record and a segment between each pair of
 * neighbours. When diff is 0, the dots sit on a flat line at y 25 instead.
 */
package brivaza.androidnin.Menu.Sleep_View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepTrendsData;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepTrendsDataUtil;

public class SleepPaint extends View {
	
	private String TAG="SleepPaint";
	private int backgroundWidth=840;
	private int backgroundHeight=275;
	private float xRatio=0;
	private float yRatio=0;
	private Paint paint=new Paint();
	/**
	 * Seven fixed x positions, 130 apart, from 40 to 820 in design units; onDraw indexes this
	 * array by record, so the list may hold at most seven records.
	 */
	private int[] data_x={40,40+130,40+130*2,40+130*3,40+130*4,40+130*5,40+130*6};
	private int[] data_y;
	private int[] data_y_buf;
	private SleepTrendsDataUtil stdu;
	private ArrayList listLasttimes;
	private SleepTrendsData std;
	private DataBaseOperator db;
	private int maxVal=0;
	private int minVal=0;
	private int diff;


	
	public SleepPaint(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
	}
	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas)
	{
		 super.onDraw(canvas);  

			initData();
			getData();
			// Scaling here lets every coordinate below stay in design units; xRatio and yRatio are
			// only set once onMeasure has run.
			canvas.scale(xRatio, yRatio); 
			paint.setAntiAlias(true);
			paint.setColor(Color.parseColor("#00a8ff"));
			
			// diff is 0 when every value equals the minimum or the list is empty; this branch then
			// places every dot at y 25, the top of the plot band.
			if(diff==0){
				 for(int i=0;i<data_y.length;i++){
					 canvas.drawCircle(data_x[i], 25, 11, paint);
				 }
			}
			else{
				 for(int i=0;i<data_y.length;i++){
					 canvas.drawCircle(data_x[i], data_y_buf[i], 11, paint);
				 }
			}
			if(diff==0){
				 for(int i=0;i<data_y.length-1;i++){
					 paint.setStrokeWidth(5);
					 canvas.drawLine(data_x[i],25,data_x[i+1],25,paint);
				 }
			}
			else{
				for(int i=0;i<data_y.length-1;i++){
					 paint.setStrokeWidth(5);
					 canvas.drawLine(data_x[i],data_y_buf[i],data_x[i+1],data_y_buf[i+1] , paint);
				 }
			}
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);

		xRatio = (float)measuredWidth/backgroundWidth;
		yRatio = (float)measuredHeight/backgroundHeight;

		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	/**
	 * Parses each efficiency string up to its first '%' as an int, tracking minVal (seeded from
	 * the first record) and maxVal (seeded at 0), then maps the values into the band 25..225 with
	 * the largest at the top. Example: 80%, 90%, 70% give min 70, max 90, ratio 10, and y values
	 * 125, 25, 225.
	 */
	public void getData(){
		 float ratio;
			maxVal=0;
			minVal=0;
			data_y=new int[listLasttimes.size()];
			data_y_buf=new int[listLasttimes.size()];
			try{
				minVal=Integer.parseInt((((SleepTrendsData)(listLasttimes.get(0))).getSleepTrendsEfficiency()).split("%")[0]);
			}
			catch(Exception e)
			{
				// minVal stays 0 when the first entry is missing or unparsable
			}
			for(int i=0;i<listLasttimes.size();i++)
			{
				if(Integer.parseInt((((SleepTrendsData)(listLasttimes.get(i))).getSleepTrendsEfficiency()).split("%")[0])>maxVal)
				{
					data_y[i]=Integer.parseInt((((SleepTrendsData)(listLasttimes.get(i))).getSleepTrendsEfficiency()).split("%")[0]);
					maxVal=data_y[i];
					
				}	
				
				else if(Integer.parseInt((((SleepTrendsData)(listLasttimes.get(i))).getSleepTrendsEfficiency()).split("%")[0])<minVal)
				{
					data_y[i]=Integer.parseInt((((SleepTrendsData)(listLasttimes.get(i))).getSleepTrendsEfficiency()).split("%")[0]);
					minVal=data_y[i];
				}
				else
				{
					data_y[i]=Integer.parseInt((((SleepTrendsData)(listLasttimes.get(i))).getSleepTrendsEfficiency()).split("%")[0]);
				}
				
			}
    		diff = maxVal - minVal;
    		try{
    			ratio =200f/diff;
    		}
    		catch(Exception e){
    			ratio=0;
    		}
    		for(int i=0;i<data_y.length;i++){
    			// Filled back to front, so the list's first record lands at the rightmost x; with
    			// the example above, data_y_buf becomes 225, 25, 125.
    			data_y_buf[data_y.length-1-i]= (int)(200-(data_y[i]-minVal)*ratio)+25;
    		}
	}
	/**
	 * Builds a fresh util and database operator on every call, so each draw reflects the records
	 * stored at that moment.
	 */
	public void initData(){
		
		stdu=new SleepTrendsDataUtil();
		db=new DataBaseOperator(getContext());
		stdu.initData(db);
		listLasttimes=stdu.getLastTimesSleepTrend();
	}
	
}
