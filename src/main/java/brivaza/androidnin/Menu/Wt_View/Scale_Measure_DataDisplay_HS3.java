/*
 * Draws a compact weighing summary of time, weight with unit, and BMI, on the same 640 by 450 grid
 * and at the same positions as the isHS3Result layout of the detail display. onMeasure computes
 * ratio and the screen-specific offset change, and onDraw reads both with the strings the setters
 * store. No setter triggers a redraw.
 */
package brivaza.androidnin.Menu.Wt_View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.start.AppsDeviceParameters;

public class Scale_Measure_DataDisplay_HS3 extends View {

    int change = 0;
    /**
     * X positions use this 640-wide space: right centres the time at 320, and right and bottom
     * give ratio.
     */
    Rect displayRect = new Rect(0,0,640,450);
    Point ratio = new Point(1,1);
    Paint paint ;

    private String time = "2012-12-7 下午 1:15";
    private String weightVal = "0:0.0";
    private String weightUnit = "st";

    private String bmi = "BMI";
    private float bmiVal = 0;
    String idealWeight = "ideal Weight:";

    public float getBmiVal() {
        return bmiVal;
    }


    public String getTime() {
        return time;
    }


    public String getWeightUnit() {
        return weightUnit;
    }


    public String getWeightVal() {
        return weightVal;
    }



    public Scale_Measure_DataDisplay_HS3(Context context,
                                     AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Each y is divided by ratio.mY before the vertical scale applies, so it lands at the same
        // number of view pixels; with ratio.mY 2, a y of 300 becomes 150 and is drawn at 300.
        canvas.scale(ratio.mX,ratio.mY);
        paint.setTextSize(40);
        paint.setTextAlign(Align.CENTER);
        paint.setColor(Color.parseColor("#a6a5a5"));
        canvas.drawText(time,displayRect.right>>1,100/ratio.mY,paint);

        paint.setColor(Color.parseColor("#78afe4"));
        paint.setTextSize(140);
        paint.setTextAlign(Align.RIGHT);
        // Weight ends at x 380 and the unit starts at 390; the BMI label and value keep that LEFT
        // alignment and start at x 500.
        canvas.drawText(weightVal,380,(300+change)/ratio.mY,paint);

        paint.setTextSize(40);
        paint.setTextAlign(Align.LEFT);
        paint.setColor(Color.parseColor("#a6a5a5"));
        canvas.drawText(weightUnit,390,(290+change)/ratio.mY,paint);

        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        canvas.drawLine(490,(210+change)/ratio.mY,490,(300+change)/ratio.mY,paint);
        paint.setColor(Color.parseColor("#a6a5a5"));
        paint.setTextSize(40);
        canvas.drawText(bmi+"",500,(250+change)/ratio.mY,paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(35);
        // Float-to-string conversion shows 0 as "0.0".
        canvas.drawText(bmiVal+"",500,(300+change)/ratio.mY,paint);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // A 1280 by 900 view gives a ratio of 2 by 2.
        ratio.mX = (float)width/(float)displayRect.right;
        ratio.mY = (float)height/(float)displayRect.bottom;

        // Only these two exact screen sizes shift the content, by 80 or 100 pixels; every other
        // size uses 0.
        if(AppsDeviceParameters.screenHeigh == 1776&&AppsDeviceParameters.screenWidth == 1080){
            change = 80;
        }else if(AppsDeviceParameters.screenHeigh == 1920&&AppsDeviceParameters.screenWidth == 1080){
            change = 100;
        }else {
            change = 0;
        }
        setMeasuredDimension(width, height);
    }

    public void setBmiVal(float bmiVal) {
        this.bmiVal = bmiVal;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
    public void setWeightVal(String weightVal) {
        this.weightVal = weightVal;
    }

}
