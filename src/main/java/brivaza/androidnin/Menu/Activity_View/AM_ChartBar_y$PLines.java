package brivaza.androidnin.Menu.Activity_View;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import brivaza.androidnin.Menu.Bp_View.Axis;

public class AM_ChartBar_y$PLines 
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
	public AM_ChartBar_y$PLines() 
	{

		Mini = 1000.0f;
		Max = 0f;

		rRect = new Rect((int) (AM_ChartBar_y.rRectF.left + 20),
				(int) (AM_ChartBar_y.rRectF.top + 20), (int) (AM_ChartBar_y.rRectF.right - 20),
				(int) (AM_ChartBar_y.rRectF.bottom - 50));//rRectF 是图表区域； 
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		
		
		ylabel_x = rRect.left - 30;

	}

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
            int y=(int) (AM_ChartBar_y.Maxstep*1.2/AM_ChartBar_y.maxYline)*i;
            canvas.drawText(new StringBuilder(String.valueOf(y)).toString(), rRect.left, rRect.bottom-i*digital,paint);
       	}
		index++;
		
	}

	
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
