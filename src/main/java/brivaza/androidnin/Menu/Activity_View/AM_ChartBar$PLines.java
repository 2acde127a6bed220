package brivaza.androidnin.Menu.Activity_View;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

import brivaza.androidnin.Menu.Bp_View.Axis;

public class AM_ChartBar$PLines 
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
	public AM_ChartBar$PLines() 
	{

		Mini = 1000.0f;
		Max = 0f;

		rRect = new Rect((int) (AM_ChartBar.rRectF.left + 20),
				(int) (AM_ChartBar.rRectF.top + 20), (int) (AM_ChartBar.rRectF.right - 20),
				(int) (AM_ChartBar.rRectF.bottom - 50));//rRectF 是图表区域； 
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		
		
		ylabel_x = rRect.left - 30;

	}

	public void drawMAxis(Canvas canvas) 
	{
		int num;
		paint.setColor(Color.parseColor("#000000"));
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(25);
		num=( this.startx+25);
		int digital = 0;
		for (int i = 0; i <=AM_ChartBar.maxYline; i++)
		{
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
		
		AM_ChartBar.FirstTime=0;
		for (int i = startx; i < num; i++) 
		{
			
			
			String str = "ax=" + aX + "index=" + index;

			if (aX == null) 
			{
				aX = new Axis(1, 50 + 1, rRect.left, rRect.left
						+ rRect.width() / ax_num * 28, 1);

			}
			lx = aX.getAxisValue(index) - 15;

			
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
				for(int i=0;i<AM_ChartBar.listdaydata.size();i++)
				{
					String time=(String) ((HashMap<?,?>)AM_ChartBar.listdaydata.get(i)).get("time");
					String[] time0=time.split(":");
					int time1=Integer.parseInt(time0[0]);
					int time2=Integer.parseInt(time0[1]);
				    int time3=time1-AM_ChartBar.FirstTime;//A-B
				    int time4=time2+0;
					int step= Integer.parseInt((String) ((HashMap<?,?>)AM_ChartBar.listdaydata.get(i)).get("step"));
					
					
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


		aX = new Axis(1, 50 + 1, rRect.left, rRect.left + rRect.width()/ ax_num * 28, 1);

		String axstr = "" + aX;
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
