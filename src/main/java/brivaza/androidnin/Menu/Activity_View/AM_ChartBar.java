package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
	
	AM_ChartBar$PLines plines;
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
	public static int FirstTime=8;//初始点
	public static int FirstData=0;//数据
	public static int Maxstep=0;
	public static String data="";
	public static String datamini;
	public static String stepmini;
	
	static public int maxYline=8;
	 public static Rect rect = new Rect(0,0,700,900);//rect：Canvas背景
	 public static int bWidth = 700;
	 @SuppressWarnings("rawtypes")
	 public  static  List listdaydata;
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
		plines = new AM_ChartBar$PLines();
		
	}
	/*
	 * 加载图片
	 */
		public void loadbitmap()
		{
			bitmap= BitmapFactory.decodeResource(getResources(),
			R.drawable.message_frame);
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
	static float changeX_B = 0;
	static float changeX_A = 0;
	static float moveXlength = 0;
	static int showPointer = -1 ;
	private double mDistance;
	private float mPStart; 
	float oldDist = 1.0f;
	private String actionState = "none";
	boolean fMove = true;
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
			if (changeX_A - changeX_B > 10 || changeX_B - changeX_A > 10) 
			{
				actionState = "move";

				moveXlength = changeX_A - changeX_B;
				if (event.getPointerCount() == 1)// 单点移动
				{
					if (actionState.equals("down") || actionState.equals("move"))
					{
						actionState = "move";

						if (mPStart < plines.aX.getNPStart()|| plines.aX.getPStop() > bWidth - plines.aX.getPStep() * 2)
						{
							float start = mPStart + moveXlength; 
							
							boolean fPStart = false;
							boolean move =false;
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
							String startoo= "\u5de6\u53f3\u6ed1\u52a8\u7684\u65f6\u5019start1"+start;
							String startto=new StringBuilder(String.valueOf(plines.aX.getPStart())).append("===")
							.append(moveXlength < 0 ? "\u5de6" : "\u53f3").append("---")
							.append(fPStart).append("===")
							.append(start)
							.toString();
			          
			           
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
							if(moveXlength > 0)
							{
								String m=new StringBuilder(String.valueOf((moveXlength < 0))).append("=").append(move).append("=").append(fPStart).toString();
								int koo=(int) (moveXlength/(plines.aX.getZoom() * plines.aX.getPStep()));
							    String moo="="+koo;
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
     new AM_ChartBar$mapdaydata(this);
     c1.moveToFirst();
     if(c1!=null&&c1.getCount()>0)
     {
    	data=c1.getString(c1.getColumnIndex("TB_amaTimeStamp")).split(" ")[0];
      listdaydata=new ArrayList();
    	for(c1.moveToFirst();!c1.isAfterLast(); c1.moveToNext())
    	{
    		String Timestamp=c1.getString(c1.getColumnIndex("TB_amaTimeStamp"));
    		String Steps=c1.getString(c1.getColumnIndex("TB_amaSteps"));
    		String oo=Timestamp+"    "+Steps;
    		
    		HashMap map=new HashMap();
    	    map.put("time", Timestamp.split(" ")[1]);
    	    map.put("step",Steps);
    	    listdaydata.add(map);
    		
    	}

    	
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
	    	   
		    plines.init();
		
	     }
     
    

    }
}
