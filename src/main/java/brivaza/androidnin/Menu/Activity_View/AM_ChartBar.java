/*
 * Draws one day of step counts as a horizontally scrollable bar chart on a fixed 700x900 virtual
 * canvas, which onMeasure and onDraw scale to the view's real size. setCurBar copies cursor rows
 * into the static listdaydata, records the highest count in the static Maxstep and rebuilds the
 * axes through PLines.init. drawSelf then hands the canvas to PLines.drawMAxis, which writes hour
 * labels and one bar per row. onTouch turns horizontal drags into a new x axis start and redraws.
 * Because listdaydata, Maxstep and the other static fields are shared, every instance in a process
 * draws from the same loaded data.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import androidNin1.Start.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brivaza.androidnin.Menu.Bp_View.Axis;
import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.Menu.baseView.BaseView;

/**
 * 画步数柱状图
 * 
 */
@SuppressWarnings("unused")
public class AM_ChartBar extends BaseView implements OnTouchListener 
{
	@SuppressWarnings("rawtypes")
	ArrayList values;
	@SuppressWarnings("rawtypes")
	public HashMap daydata;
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
	Point bmPoint = new Point();
	boolean showBitmap = false;
	int pointIndex = 0;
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
	/**
	 * Hour subtracted from each row's hour when placing bars; drawMAxis sets it to 0 before
	 * drawing, so the 8 here lasts only until the first draw.
	 */
	public static int FirstTime=8;//初始点
	public static int FirstData=0;//数据
	/**
	 * Largest step count of the loaded day, set by setCurBar; drawMAxis scales bars so that this
	 * value reaches 1/1.2 of the grid height.
	 */
	public static int Maxstep=0;
	public static String data="";
	public static String datamini;
	public static String stepmini;
	
	/**
	 * Number of horizontal grid divisions; the plot height of 785 divided by it gives 98 units per
	 * division.
	 */
	static public int maxYline=8;
	 /**
	  * Virtual canvas size; onMeasure divides the real size by these 700x900 units to get the
	  * scale factors.
	  */
	 public static Rect rect = new Rect(0,0,700,900);//rect：Canvas背景
	 public static int bWidth = 700;
	 @SuppressWarnings("rawtypes")
	 public  static  List listdaydata;
	/**
	 * Registers itself as its own touch listener so drags reach onTouch, then creates an empty
	 * PLines; its axes stay null until setCurBar runs.
	 */
	public AM_ChartBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setOnTouchListener(this);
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
		
		loadbitmap();
		plines = new PLines();
		
	}
	/*
	 * 加载图片
	 */
		public void loadbitmap()
		{
			bitmap= BitmapFactory.decodeResource(getResources(),
			R.drawable.message_frame);
		}
	/**
	 * Scales by the onMeasure factors so PLines can draw in the 700x900 virtual space; save and
	 * restore keep the scale from carrying over to later drawing on this canvas.
	 */
	@Override
	protected void onDraw(Canvas canvas) 
	{
		canvas.save();
		canvas.scale((Float) ratio.x, (Float) ratio.y);
		canvas.translate(rect.left, rect.top);
		drawSelf(canvas);
		canvas.restore();
	}

	
	
	/**
	 * Example: a 1050x1350 view gives a ratio of 1.5 on both axes; other aspect ratios stretch the
	 * chart unevenly, because x and y are scaled separately.
	 */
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
	static float changeX_B = 0;
	static float changeX_A = 0;
	static float moveXlength = 0;
	static int showPointer = -1 ;
	private double mDistance;
	private float mPStart; 
	float oldDist = 1.0f;
	private String actionState = "none";
	boolean fMove = true;
	/**
	 * DOWN remembers the touch x and the axis start, MOVE shifts the start by the finger's travel,
	 * and every event ends with invalidate. Returning true keeps the rest of the gesture coming
	 * here.
	 */
	public boolean onTouch(View v, MotionEvent event) 
	{
		super.onTouchEvent(event);
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
		{
			actionState = "down";
			try
			{
				// Before setCurBar has built the axis, aX is null; the exception is swallowed and
				// mPStart keeps its previous value.
				mPStart = plines.aX.getPStart();
			}
			catch (Exception e)
			{
		
			}
			changeX_B = event.getX();
			break;
		}
		case MotionEvent.ACTION_UP://松开
		{
			String s = "UP=" + actionState;
			if (actionState.equals("down")) 
			{

			}
			else if (actionState.equals("move")) {

			}
			actionState = "up";
			fMove = true;

			break;
		}
		case MotionEvent.ACTION_MOVE:
		{

			changeX_A = event.getX();
			// Movements of 10 pixels or less either way are ignored, so a tap does not scroll the
			// chart.
			if (changeX_A - changeX_B > 10 || changeX_B - changeX_A > 10) 
			{
				actionState = "move";

				moveXlength = changeX_A - changeX_B;
				if (event.getPointerCount() == 1)// 单点移动
				{
					// actionState was set to "move" just above, so this test always passes.
					if (actionState.equals("down") || actionState.equals("move"))
					{
						actionState = "move";

						// Scrolling goes ahead only while the saved start lies left of the axis's
						// resting start, or while the axis end still lies beyond bWidth minus two
						// steps.
						if (mPStart < plines.aX.getNPStart()|| plines.aX.getPStop() > bWidth - plines.aX.getPStep() * 2)
						{
							float start = mPStart + moveXlength; 
							
							boolean fPStart = false;
							boolean move =false;
							// If moving by the full drag would leave the axis end more than one
							// step left of the plot's right edge, a leftward drag is clamped so
							// the last point sits on that edge; if even that start is at or right
							// of the resting start, the axis is pinned there.
							if (plines.aX.getPStop(start) < plines.rRect.right - plines.aX.getPStep()) 
							{
								move=true;
								if(moveXlength<0)
								{
									 start = plines.rRect.right - plines.aX.getCount() * plines.aX.getZoom() * plines.aX.getPStep();
									if (start >= plines.aX.getNPStart()) 
									{
										start = plines.aX.getNPStart();
										fPStart = true;
										plines.startx=0;
										move=true;
									}
								}
								
							}
							// The start never goes right of the resting start: a rightward drag
							// past it snaps back to NPStart, and startx returns to 0.
							if (start >= plines.aX.getNPStart()) 
							{
								if(moveXlength>0)
								{
									start = plines.aX.getNPStart();
								}
								
								fPStart = true;
								plines.startx=0;
							}
							plines.aX.setPStart(start);
							String startto=new StringBuilder(String.valueOf(plines.aX.getPStart())).append("===")
							.append(moveXlength < 0 ? "\u5de6" : "\u53f3").append("---")
							.append(fPStart).append("===")
							.append(start)
							.toString();
			          
			           
							// For an unclamped leftward drag, m1 is the drag length in axis steps.
							// Walking i down from startx-1, each step adds 120 to a threshold, and
							// startx becomes the first i whose threshold covers |m1|. Example:
							// startx 3 and |m1| 150 give 120 at i=2, too small, then 240 at i=1,
							// so startx becomes 1. A startx of 1 resets to 0.
							if(moveXlength < 0&&!move)
							{
								String m=new StringBuilder(String.valueOf((moveXlength < 0))).append("=").append(move).append("=").append(fPStart).toString();
								int m1=(int) (moveXlength/(plines.aX.getZoom() * plines.aX.getPStep()));
							    String m2="="+m1;
							    if(plines.startx !=1)
							    {
							    	 int bai=0;
							 	     for(int i=plines.startx-1;i>0;i--)
								     {
										 bai=bai+5*24;
										 String m4=new StringBuilder(String.valueOf(bai)).append("=").append(Math.abs(m1)).toString();
										if(Math.abs(m1)<=bai)
										{
										    plines.startx=i;
										    String m5=new StringBuilder(String.valueOf(plines.startx)).append("=").append(i).toString();
										    break;
									   }
								}
					       }else
					       {
					    	   plines.startx=0;
					       }
								
							}
							// A rightward drag uses the same 120-per-step walk, with koo as the
							// drag length in axis steps; a startx of 1 goes straight to 0.
							if(moveXlength > 0)
							{
								String m=new StringBuilder(String.valueOf((moveXlength < 0))).append("=").append(move).append("=").append(fPStart).toString();
								int koo=(int) (moveXlength/(plines.aX.getZoom() * plines.aX.getPStep()));
								if(plines.startx ==1)
								{
									plines.startx=0;
								    
								}
								else
							    {
								    int soo=0;
								 	 for(int i=plines.startx-1;i>0;i--)
								     {
										 soo=soo+5*24;
										if(Math.abs(koo)<=(soo))
										{
											 plines.startx=i;
											 String m5=new StringBuilder(String.valueOf(plines.startx)).append("=").append(i).toString();
											 break;
										}	
									 }
							     }
								
							}
						}

					}	
				}

			}
			break;
		}
		}
		invalidate();
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return true;
	}

	public void repaint()
	{
		invalidate();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setCurBar(Cursor c1,Cursor c2)
    {
     new mapdaydata(this);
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

    	
	     // Example: rows of 120, 480 and 75 steps leave Maxstep at 480.
	     Maxstep=0;
	     for( int i=0;i<listdaydata.size();i++)
	    	{
	    		
	    	    
	    		String o1=(String) ((HashMap<?,?>)listdaydata.get(i)).get("time");
	    		int ostep=Integer.parseInt((String) ((HashMap<?,?>)listdaydata.get(i)).get("step"));
				String o2=ostep+"";
				if(Maxstep < ostep)
				{
					Maxstep=ostep;
					String m=	"maxstep"+Maxstep;
				    
				}
	    		
	    	}   
	    	   
		    // Runs only after Maxstep is known; nothing here invalidates, so the new data appears
		    // on the next draw, for example after repaint.
		    plines.init();
		
	     }
     
    

    }

	/**
	 * Holds the plot rectangle, both axes and the scroll start index, and does all of the chart's
	 * drawing.
	 */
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
		 * These values replace the field defaults, so init builds aY from 1000 and 0.
		 */
		public PLines() 
		{

			Mini = 1000.0f;
			Max = 0f;

			rRect = new Rect((int) (AM_ChartBar.rRectF.left + 20),
					(int) (AM_ChartBar.rRectF.top + 20), (int) (AM_ChartBar.rRectF.right - 20),
					(int) (AM_ChartBar.rRectF.bottom - 50));//rRectF 是图表区域； 

			paint = new Paint(Paint.ANTI_ALIAS_FLAG);



			ylabel_x = rRect.left - 30;

		}

		/**
		 * Each hour takes 120 units across and each 5-minute slot 10 units, all offset by lx taken
		 * from the x axis, so scrolling the axis moves labels and bars together.
		 */
		public void drawMAxis(Canvas canvas) 
		{
			int num;
			paint.setColor(Color.parseColor("#000000"));
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(25);
			// Up to 25 labels starting at startx, which covers 0:00 through 24:00 when startx is
			// 0.
			num=( this.startx+25);
			int digital = 0;
			for (int i = 0; i <=AM_ChartBar.maxYline; i++)
			{
				// Only the spacing is computed in this loop: 785 / 8 = 98 with integer division,
				// so the grid tops out 784 units above its base.
				digital=(rRect.bottom-rRect.top)/AM_ChartBar.maxYline;
				String str="maxstep============="+AM_ChartBar.Maxstep;

		   	}
			paint.setTextAlign(Paint.Align.CENTER);

			paint.setColor(Color.parseColor("#000000"));
			paint.setTextSize(20);

			float lx = 0;

			index = startx;
			if (startx < 0) 
			{
				startx = 0;
			}

			// With FirstTime at 0, labels read as clock hours and bars use each row's hour
			// directly.
			AM_ChartBar.FirstTime=0;
			for (int i = startx; i < num; i++) 
			{


				String str = "ax=" + aX + "index=" + index;

				// Builds a default x axis when setCurBar has not yet run or destroy cleared it,
				// using the same arguments as init but without its start offset.
				if (aX == null) 
				{
					aX = new Axis(1, 50 + 1, rRect.left, rRect.left
							+ rRect.width() / ax_num * 28, 1);

				}
				// index stays at startx through the loop, so lx is the same for every label and
				// only i*120 spreads them apart.
				lx = aX.getAxisValue(index) - 15;


				// Stops once the label origin passes 1.5 times the plot's right edge, 1020 units.
				if (lx >= rRect.right * 1.5)
				{
					break;
				}
				if (i < 25-AM_ChartBar.FirstTime)
				{
					String time=AM_ChartBar.FirstTime+i+":00";
					canvas.drawText(new StringBuilder(String.valueOf(time)).toString(), 0 + lx
							+ (i) * 120, rRect.bottom
							+ 20 + 0, paint);

				}
			}


				Paint data;
				data=new Paint(Paint.ANTI_ALIAS_FLAG);
				try 
				{
					// If listdaydata is still null or a row's time or step does not parse, the
					// exception is caught and the remaining bars are skipped.
					for(int i=0;i<AM_ChartBar.listdaydata.size();i++)
					{
						String time=(String) ((HashMap<?,?>)AM_ChartBar.listdaydata.get(i)).get("time");
						String[] time0=time.split(":");
						int time1=Integer.parseInt(time0[0]);
						int time2=Integer.parseInt(time0[1]);
					    int time3=time1-AM_ChartBar.FirstTime;//A-B
					    int time4=time2+0;
						// Example for a row at 09:37 with 500 steps and Maxstep 500: left =
						// 37/5*10 + 9*120 + lx = 1150 + lx, right = 1160 + lx. The height factor
						// is 8*98/(500*1.2), about 1.307, so the top is |653 - 815 + 20|, about
						// 142, and the bar runs down to 793.
						int step= Integer.parseInt((String) ((HashMap<?,?>)AM_ChartBar.listdaydata.get(i)).get("step"));


						// Three progressively darker colours for 1-100, 101-300 and over 300
						// steps; zero or negative counts use 0x222222, whose alpha byte is 0.
						if(step>0&&step<=100)
						{
			              data.setColor(0xfffd9d47);//选择画笔颜色

						}else
						  if(step>100&&step<=300)
						  {
							 data.setColor(0xfff85f19);//选择画笔颜色

				          }else
							if(step>300)
							{
								 data.setColor(0xffa13301);//选择画笔颜色
							} 
							else
							{
								data.setColor(0x222222);//选择画笔颜色

							}

							  // 每小时占120，每5分钟占10
							  canvas.drawRect((time4/5*10+(time3)*120)+lx, Math.abs((float)(step*(AM_ChartBar.maxYline*digital/(AM_ChartBar.Maxstep*1.2))-rRect.bottom+20)), (10+(time3)*120+time4/5*10)+lx,rRect.bottom-22,data);//绘制 
							  String t="top="+(rRect.bottom-20)+"bottom"+(step*(AM_ChartBar.maxYline*digital/(AM_ChartBar.Maxstep*1.2))-rRect.bottom-20);

					}
				} 
				catch (Exception e) 
				{

				}
				index++;

			}


		/* 
		 * 横坐标的数据
		 */
		public void init()
		{


			// The fourth argument works out to 60 + 620/6*28 = 2944 with integer division, far
			// beyond the 700-unit canvas.
			aX = new Axis(1, 50 + 1, rRect.left, rRect.left + rRect.width()/ ax_num * 28, 1);

			aY = new Axis(Mini, Max, rRect.bottom - 47, rRect.top + 1, 1);

			// The initial start then gets the same right-edge clamp that a leftward drag gets in
			// onTouch.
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
			// With stop at its initial 0, this gives -8, which the check below raises to 0.
			startx = stop - ax_num - 2;
			if (startx < 0)
			{
				startx = 0;
			}

		}
	}

	/**
	 * Plain holder for a time and step pair plus the chart that created it.
	 */
	static class mapdaydata {
		private String maptime;
		private int  mapstep;
		final AM_ChartBar chartBar;
		mapdaydata(AM_ChartBar chartBar)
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
