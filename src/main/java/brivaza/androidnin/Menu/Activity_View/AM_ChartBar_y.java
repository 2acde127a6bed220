/*
 * Draws the step-count labels that accompany the scrolling bar chart, on its own fixed 60x900
 * virtual canvas that onMeasure and onDraw scale to the view. setCurBar loads the same kind of
 * cursor as the bar chart into this class's own static listdaydata and Maxstep, then initialises
 * PLines. drawMAxis turns Maxstep into nine evenly spaced labels. The view handles no touches, so
 * its labels stay put while the bar chart scrolls.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brivaza.androidnin.Menu.Bp_View.Axis;
import brivaza.androidnin.Menu.baseView.BaseView;

/**
 * 画步数柱状图的纵坐标
 * 
 */
@SuppressWarnings("unused")
public class AM_ChartBar_y extends BaseView
{
	@SuppressWarnings("rawtypes")
	ArrayList values;
	@SuppressWarnings("rawtypes")
	public static HashMap daydata;
	int Calories = 0;
	int Steps = 0;
	String[] yLabels;
	String[] xLabels ; 
	
	PLines plines;
	float yline_space = 0.0f;// 纵坐标的间距
	
	/*
	 *图片
	 */
    public static Bitmap bitmap;
	public static float maxVal = 0;
	public static float minVal = 0;
	
	/*
	 * 画布image设置
	 */
	public static RectF rRectF= new RectF(40,10,700,865);//rRectF:图表区域
	public int width = 0;
	public int height = 0;
	public float radio_W = 0;
	public float radio_H = 0;
	public static int FirstTime=8;//初始点
	public static int FirstData=0;//数据
	/**
	 * Separate from AM_ChartBar.Maxstep; the labels match the bars only when both views are given
	 * the same cursor data.
	 */
	public static int Maxstep=0;
	public static String data="";
	public static String datamini;
	public static String stepmini;
	
	static public int maxYline=8;
	 /**
	  * Only 60 units wide, so the right-aligned labels end exactly at the canvas's right edge.
	  */
	 public static Rect rect = new Rect(0,0,60,900);//rect：Canvas背景
	 @SuppressWarnings("rawtypes")
	 public  static  List listdaydata;
	/**
	 * Unlike the bar chart, it registers no touch listener and loads no bitmap.
	 */
	public AM_ChartBar_y(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}
	/*
	 * 释放内存
	 */
	public void destroy()
    {
		if(plines!=null)
		{
			if(plines.aX!=null)
			{
				plines.aX=null;
			}
			if(plines.aY!=null)
			{
				plines.aY=null;
			}
		}
		if(bitmap!=null)
		{
			bitmap=null;
		}
		if(Maxstep!=0)
		{
			Maxstep=0;
		}
    }
	@Override
	protected void drawSelf(Canvas canvas) 
	{
		super.drawSelf(canvas);
		plines.drawMAxis(canvas);
	}

	public void init()
	{
		
		plines = new PLines();
		
	}
	@Override
	protected void onDraw(Canvas canvas) 
	{
		canvas.save();
		canvas.scale((Float) ratio.x, (Float) ratio.y);
		canvas.translate(rect.left, rect.top);
		drawSelf(canvas);
		canvas.restore();
	}

	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		ratio.x = (float)width/rect.width();
		ratio.y = (float)height/rect.height();
		setMeasuredDimension(width, height);
	}
	static int showPointer = -1 ;

	public void repaint()
	{
		invalidate();
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setCurBar(Cursor c1,Cursor c2)
    {
     c1.moveToFirst();
     if(c1!=null&&c1.getCount()>0)
     {
    	data=c1.getString(c1.getColumnIndex("TB_amaTimeStamp")).split(" ")[0];
      listdaydata=new ArrayList();
    	for(c1.moveToFirst();!c1.isAfterLast(); c1.moveToNext())
    	{
    		String Timestamp=c1.getString(c1.getColumnIndex("TB_amaTimeStamp"));
    		String Steps=c1.getString(c1.getColumnIndex("TB_amaSteps"));
    		
    		HashMap map=new HashMap();
    	    map.put("time", Timestamp.split(" ")[1]);
    	    map.put("step",Steps);
    	    listdaydata.add(map);
    		
    	}

    	
	     Maxstep=0;
	     for( int i=0;i<listdaydata.size();i++)
	    	{
	    		
	    	    
	    		String o1=(String) ((HashMap)listdaydata.get(i)).get("time");
	    		int ostep=Integer.parseInt((String) ((HashMap)listdaydata.get(i)).get("step"));
				String o2=ostep+"";
				if(Maxstep < ostep)
				{
					Maxstep=ostep;
					String m=	"maxstep"+Maxstep;
				    
				}
	    		
	    	}   
	    	   
		    plines.init();
		
	     }
	     
    

    }

	public static class PLines 
	{
		Axis aX;// x坐标轴
		Axis aY;// y坐标轴
		ArrayList list;
		public RectF rRectf;
		public float[] pre_high;
		public float[] pre_low;
		float[] xLabel = new float[] 
				{
				     0, 1, 2
			  };
		public float Mini = 20;
		public float Max = 600;

		String unit = "kg(s)";
		int stop = 0;
		public String note = "";
		public int ax_num = 6;
		public int spaceType = 0;
		public int labelType = 1;
		public int startx = 0;
		public Rect rRect;
		public Rect xRect;
		int index = 0;

		public float ylabel_x = 0;

		public static float max_Pre = 600.0f;
		public static float mini_Pre = 20.0f;
		public Paint paint;
		public  String[][] time;
		/**
		 * Gives the same plot rectangle as the bar chart, (60,30)-(680,815), so label rows line up
		 * with its grid.
		 */
		public PLines() 
		{

			Mini = 1000.0f;
			Max = 0f;

			rRect = new Rect((int) (AM_ChartBar_y.rRectF.left + 20),
					(int) (AM_ChartBar_y.rRectF.top + 20), (int) (AM_ChartBar_y.rRectF.right - 20),
					(int) (AM_ChartBar_y.rRectF.bottom - 50));//rRectF 是图表区域； 

			paint = new Paint(Paint.ANTI_ALIAS_FLAG);



			ylabel_x = rRect.left - 30;

		}

		/**
		 * Example with Maxstep 500: (int)(500*1.2/8) = 75, so the labels read 0, 75, ..., 600 at y
		 * = 815, 717, ..., 31, moving up 98 units per line. The top label is 1.2 times Maxstep,
		 * matching the bar chart's height scaling.
		 */
		public void drawMAxis(Canvas canvas) 
		{

			/*
			 * paint设置
			 */
			paint.setColor(Color.parseColor("#000000"));
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(25);
			/*
			 *纵坐标刻度
			 */
		    int digital = 0;
			for (int i = 0; i <=AM_ChartBar_y.maxYline; i++)
			{
				digital=(rRect.bottom-rRect.top)/AM_ChartBar_y.maxYline;
				String str="maxstep============="+AM_ChartBar_y.Maxstep;
				// The cast truncates the per-line value before multiplying, so with Maxstep 7 each
				// step is (int)1.05 = 1 and the top label reads 8 rather than 8.4.
				int y=(int) (AM_ChartBar_y.Maxstep*1.2/AM_ChartBar_y.maxYline)*i;
				// Right alignment ends each label at rRect.left, 60 units.
				canvas.drawText(new StringBuilder(String.valueOf(y)).toString(), rRect.left, rRect.bottom-i*digital,paint);
		   	}
			index++;

		}


		/**
		 * Builds the axes as in the bar chart, but drawMAxis here reads neither of them, so its
		 * output depends only on Maxstep and the plot rectangle.
		 */
		public void init()
		{


			aX = new Axis(1, 50 + 1, rRect.left, rRect.left + rRect.width()/ ax_num * 28, 1);
			aY = new Axis(Mini, Max, rRect.bottom - 47, rRect.top + 1, 1);

			float start = -aX.getPStop() + ax_num * aX.getPStep();
			if (aX.getPStop(start) < rRect.right - aX.getPStep()) 
			{
				start = rRect.right - aX.getCount() * aX.getZoom()* aX.getPStep();
				if (start >= aX.getNPStart())
				{
					start = aX.getNPStart();
					startx=0;
				}
			}
			aX.setPStart(start);
			startx = stop - ax_num - 2;
			if (startx < 0)
			{
				startx = 0;
			}
		}
	}

	static class mapdaydata {
		private String maptime;
		private int  mapstep;
		final AM_ChartBar_y chartBar;
		mapdaydata(AM_ChartBar_y chartBar)
		{
			this.chartBar=chartBar;
		}
		public String getmaptime()
		{
			return this.maptime;
		}
		public void setmaptime(String myTime)
		{
			this.maptime=myTime;
		}
		public int getmapstep()
		{
			return this.mapstep;
		}
		public void setmapstep(int myStep)
		{
			this.mapstep=myStep;
		}
	}
}
