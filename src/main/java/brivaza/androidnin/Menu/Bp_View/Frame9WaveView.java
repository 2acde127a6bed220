/*
 * Draws a blood-pressure result screen, with readings, a heart icon, unit labels, a gridded chart
 * and a red wave line, in a fixed 640x1024 layout that is scaled to the real screen. onMeasure
 * sets the scale factors, and draw paints every element in that virtual space. The public setters
 * change the readings, the state string and the wave samples, and setValue with readings calls
 * postInvalidate to request a redraw. init runs from the constructor and ends by loading a single
 * zero sample, so the state is already "init" once construction finishes. When
 * AppsDeviceParameters.isOverData is true, every reading is replaced by "--" and the grid and wave
 * are skipped.
 */
package brivaza.androidnin.Menu.Bp_View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidNin1.Start.R;

import java.util.LinkedList;
import java.util.Queue;

import brivaza.androidnin.Menu.Bp_Act.BpTest_R9Frame_Act;
import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

public class Frame9WaveView extends View {
 Canvas canvas;
 Axis mX, mY;
 private  static final int tr_y=0;
 private static final int SYS_Values = 0;
 private static final int SYS_Heart = 1;
 private final int backgroundWidth = 640;
 private final int backgroundHeight = 1024;
 /**
  * Only stored by the readings setter; none of the drawing code reads it.
  */
 private int isIHB = 0;
 private float ratioX = 1f, ratioY = 1f;
 /**
  * Holds the most recent samples and is trimmed to 100 entries in setHeartValue; onMeasure and
  * init also append zeros to it.
  */
 private Queue pointsQueue = new LinkedList();
 private LinkedList <Integer>dataList = new LinkedList<Integer>();
 String quite = "quite";
 private String testString = "June 1, 2013 4:30 PM";
 private String[] SYS_Str = new String[] { "120/78", "72" };
 /**
  * These initializers run after super(context, attrs), so getResources() is already usable. Only
  * the first three entries are drawn.
  */
 private String[] SYS_Company_mmgh = { "mmHg", "mmHg",
  getResources().getString(R.string.Beats_Min),
         getResources().getString(R.string.Systolic), "(mmHg)" };
 private String[] SYS_Company_kPa = { "kPa", "kPa",
   getResources().getString(R.string.Beats_Min),
         getResources().getString(R.string.Systolic), "(kPa)" };
 /**
  * Positions in the 640-wide layout for the systolic/diastolic text and the heart-rate text, both
  * drawn right-aligned.
  */
 private Point[] point2 = new Point[] { new Point(380, 240),
   new Point(580, 243) };
 private Point[] point3 = new Point[] { new Point(200, 289),
   new Point(353, 289), new Point(580, 289), new Point(175, 323),
   new Point(175, 343) };
 Rect rect = new Rect(0, 0, 510, 468);
 /**
  * Grid labels from bottom to top; setHeartValue rewrites them to match the current vertical
  * range.
  */
 private int[] Axis_Y = { 0, 20,40,60,80,100,120,140};
 private float aX_Hflag=0;
 String state = "none";
 Bitmap bt_bg = null;
 Bitmap bt_heart = null;
 int[] wav = { 100, 200, 123, 242, 523, 243, 133, 64, 62, 82, 163, 146, 352,
   62 };
 private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
 
 private Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
 public boolean isin = false;
 public int max = 0, min = 100;
 public float[] mylines = new float[2];
 private int pressure_low = 300, pressure_high = 0;

 public Frame9WaveView(final Context context, AttributeSet attrs) {
  super(context, attrs);
  loadBitMap();
   init();
 }

 public void clearCache() {

  if (bt_bg != null && !bt_bg.isRecycled()) {
   bt_bg.recycle();
   bt_bg = null;
  }
  if (bt_heart != null && !bt_heart.isRecycled()) {
   bt_heart.recycle();
   bt_heart = null;
  }
  System.gc();
 }

 @Override
 public void destroyDrawingCache() {
  clearCache();
  super.destroyDrawingCache();
 }

 @Override
 public void draw(Canvas canvas) {
  if (null != canvas) {
   canvas.save();
   // Scales the fixed 640x1024 layout to the screen, so all the coordinates below are layout
   // units, not pixels.
   canvas.scale(ratioX, ratioY);  
   canvas.drawColor(Color.WHITE);
   canvas.translate(0, 64);
   if (null != bt_bg) {
    canvas.drawBitmap(bt_bg, (backgroundWidth - bt_bg.getWidth()) / 2,tr_y+100, paint);
   }
  paint.setColor(Color.parseColor("#cccccc"));
  paint.setTextAlign(Paint.Align.RIGHT);
  DashPathEffect dashPath = new DashPathEffect(new float[] { 5, 5, 5, 5 },1);
  paint1.setStrokeWidth(1f);
  paint1.setColor(Color.parseColor("#cccccc"));
  paint1.setPathEffect(dashPath);
  paint.setTextSize(15);
          if(AppsDeviceParameters.isOverData==false)
          {
  for (int i = 0; i < Axis_Y.length; i++) {
   // Labels are read from the end of Axis_Y so that the largest value sits on the top line at
   // y=330. Each line after it is aX_Hflag lower.
   canvas.drawText(Axis_Y[Axis_Y.length - 1-i] + "", 90, 5+i*aX_Hflag+330-tr_y, paint);
   canvas.drawLine(90,i*aX_Hflag+330-tr_y, rect.right+90,
     i*aX_Hflag+330-tr_y, paint1);
    }
          }
  paint.setColor(Color.parseColor("#4a4a4a"));
  paint.setTextSize(80);
  paint.setTextAlign(Paint.Align.RIGHT);

  if(AppsDeviceParameters.isOverData==true)
  {   canvas.drawText( "--", point2[0].getX(),
    point2[0].getY(), paint);
  }
  else
  {   canvas.drawText(SYS_Str[0], point2[0].getX(),
    point2[0].getY(), paint);
  }
  paint.setTextSize(65);
   
  if(AppsDeviceParameters.isOverData==true)
  {
   canvas.drawText( "--", point2[1].getX(),
     point2[1].getY(), paint);
  }
  else
  {
   canvas.drawText(SYS_Str[1], point2[1].getX(),
     point2[1].getY(), paint);
      }
            
  paint.setTextAlign(Paint.Align.RIGHT);
   
  if (null != bt_heart) {
   // Offsets the icon left by its own width plus 110 and up by its height, so it sits to the left
   // of and above the heart-rate baseline.
   canvas.drawBitmap(
     bt_heart,
     point2[1].getX()
       - BitmapFactory.decodeResource(getResources(),
         R.drawable.measuring_heart1).getWidth() - 110,
     point2[1].getY()
       - BitmapFactory.decodeResource(getResources(),
         R.drawable.measuring_heart1).getHeight(), paint);
  }
          
  paint.setColor(Color.parseColor("#cccccc"));
  paint.setTextSize(20);
  paint.setTextAlign(Paint.Align.RIGHT);
  
  // Only three of the five point3 positions are used: the two pressure unit labels and the rate
  // label.
  for (int i = 0; i < 3; i++) { 
   if( BpTest_R9Frame_Act.unit9Frame==0)
   { 
    if(AppsDeviceParameters.isOverData==true)
    {
     canvas.drawText("--", point3[i].getX(),
       point3[i].getY(), paint);
    }
    else
    {
     canvas.drawText(SYS_Company_mmgh[i], point3[i].getX(),
       point3[i].getY(), paint);
    }
   } 
   else
   {
    if(AppsDeviceParameters.isOverData==true)
    {
     canvas.drawText("--", point3[i].getX(),
       point3[i].getY(), paint);
    }
    else
    {
     canvas.drawText(SYS_Company_kPa[i], point3[i].getX(),
       point3[i].getY(), paint);
    }
   } 
  }
  
    
  paint.setColor(Color.parseColor("#cccccc"));
  paint.setTextSize(40);
  paint.setTextAlign(Paint.Align.CENTER);
  if(AppsDeviceParameters.isOverData==true)
  {  
   canvas.drawText("--", backgroundWidth / 2, 150, paint);
  }
  else
  {
   canvas.drawText(testString, backgroundWidth / 2, 150,paint);
   // "setnone" hides both the "Edit" hint and the wave; "none" shows the hint; "init" draws the
   // wave.
   if (!state.equals("setnone")) {
    if (state.equals("none")) {
     canvas.drawText("Edit", 95, 330, paint);
    } else if (state.equals("init")) {
     drawWave(canvas);
    }
   } 
  }
         
   canvas.restore();
  }
   
 }

 public void drawWave(Canvas canvas)
 {
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.parseColor("#ff0033"));
    paint.setStrokeWidth(3f);

    Path path = new Path();

 // mylines is never null here, but a single sample produces no segments because len is 0.
 if (mylines != null&&mylines.length>0) {
 path.moveTo(mX.pStart, mY
   .getPValue(mylines[0]));

   int len = mylines.length - 1;
  for (int i = 0; i < len; i++) { 
    float x1 = mX.getAxisValue(i);
    float x2 = mX.getAxisValue(i + 1);
    // Skips any segment whose start lies past the right edge of the grid (600 layout units).
    if (x1 < rect.right+90) { 
     canvas.drawLine(x1, mY.getPValue(mylines[i]), x2,
       mY.getPValue(mylines[i + 1]), paint);
    }
   }
  }
  canvas.drawPath(path, paint);
 }

 public void init() {
  state = "none";
  pointsQueue.offer(0);
  mylines = new float[2];
  paint.setTextSize(32);
  paint.setTextAlign(Paint.Align.CENTER);
  quite = this.getResources().getString(R.string.Be_quite);
  // Integer division: 468/7 gives 66, so the eighth grid line falls at 330+7*66=792, slightly
  // above the bottom bound of 798 that is passed to mY.
  aX_Hflag=rect.height()/(Axis_Y.length-1);
  int[] v_mylines = { 0 };
  mX = new Axis(0, 30, 95, rect.right+90 - 5, 1);
  mY = new Axis(0, 160,  rect.height() + 330+tr_y, 330, 1);
  // Goes through setHeartValue, which switches state to "init" and rebuilds mX, mY and the labels
  // for a single zero sample.
  setTotalValue(0, v_mylines, false);
 }

 public void loadBitMap() {
  bt_bg = BitmapFactory.decodeResource(getResources(),
    R.drawable.measuring_result_wave);
  bt_heart = BitmapFactory.decodeResource(getResources(),
    R.drawable.measuring_heart1);
 }

 @Override
 protected void onDraw(Canvas canvas) {
  super.onDraw(canvas);
  draw(canvas);
 }

 @Override
 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   // Width and height are scaled separately, so the layout stretches to the screen's aspect ratio
   // rather than keeping 640:1024.
   ratioX = (float) AppsDeviceParameters.screenWidth / (float) backgroundWidth;
   ratioY = (float) AppsDeviceParameters.screenHeigh / (float) backgroundHeight;
  setMeasuredDimension(AppsDeviceParameters.screenWidth, AppsDeviceParameters.screenHeigh);
  pointsQueue.offer(0);
 }

 public void rePaint() {
  postInvalidate();
 }
 public void setHeartValue(int[] values) {
  if (values != null) {
   // The horizontal span covers only half the sample count. drawWave still steps through every
   // sample and drops any segment that starts beyond x=600.
   mX = new Axis(0, values.length / 2, 110, rect.right+90 - 20, 1);
   mX.setPStep(0.8f);
   mylines = new float[values.length];
   max = 0;
   min = 100;
   for (int i = 0; i < values.length; i++) {
    // Clamping writes back into the caller's array, so the caller sees values limited to 0..95.
    if (values[i] > 95)
     values[i] = 95;
    if (values[i] < 0)
     values[i] = 0;
    if (max < values[i])
     max = values[i];
    if (min > values[i])
     min = values[i];
    dataList.add(values[i]);
    mylines[i] = values[i];
    pointsQueue.offer(values[i]);
   }
                 // The range always starts at 0, and 15 is added to the top as headroom. For
                 // example, a peak of 80 becomes 95, which gives labels 0,13,27,40,54,67,81,95.
                 min=0;
   max += 15;
   mY = new Axis(min, max, rect.height() + 330+tr_y-5, 330, 1);
   for (int i = 0; i < Axis_Y.length; i++) {
    this.Axis_Y[i] = min + (max - min) * i / (Axis_Y.length - 1);
   }
   state = "init";
   while (pointsQueue.size() > 100) {
    pointsQueue.poll();
   }
  }
 }

 public void setTotalValue(int userId, int[] lines, boolean runStart) {
  setValue(userId);
  setHeartValue(lines);
 }

 public void setValue(float dias, float sys, int heart, String date, boolean nibp, int ihb) {
  testString = date;
  state = "init";
  isIHB = ihb;
  if(BpTest_R9Frame_Act.unit9Frame==0)
  {
   // With unit 0 the numbers are shown as mmHg integers. Any other unit converts both pressures
   // through Mmgh2Kpa.
   SYS_Str = new String[] {
       Method.mmghFloat2int((float)sys)  + "/" + Method.mmghFloat2int((float)dias),
       heart + ""};
  }
  else
  {
           SYS_Str = new String[] {
           Method.Mmgh2Kpa(sys) +"/" +Method.Mmgh2Kpa(dias),
           heart + ""};  
  } 
  isin = nibp;
  postInvalidate();
 }

 /**
  * Records the highest and lowest pressures seen. Values above 300 are ignored. It does not redraw
  * the view.
  */
 public void setValue(int v_values) {
  state = "init";
  if (v_values <= 300) {
   if (pressure_high < v_values) {
    pressure_high = v_values;
   }
   if (pressure_low > v_values) {
    pressure_low = v_values;
   }
  }
 }
}
