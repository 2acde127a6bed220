/*
 * Draws a weighing result on a fixed 640 by 450 design grid and lets a tap switch between two
 * layouts. onMeasure sets the scale in ratio and the screen-specific offsets change and change_h.
 * onDraw reads those together with the strings that the setters store, and picks one of four
 * layouts from isOpen and isHS3Result. The setters turn zero or out-of-range readings into a "--"
 * placeholder, but they only store values, so the caller must trigger a redraw.
 */
package brivaza.androidnin.Menu.Wt_View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidNin1.Start.R;

import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.start.AppsDeviceParameters;

public class Scale_Measure_DataDisplay extends View {

    /**
     * Downward shift for the weight block and the body-fat row in the isOpen layout; with 100 the
     * weight text moves from y 180 to 280 before change is added.
     */
    float moveBottom = 100;
    /**
     * Subtracted from 460 to place the closing divider of the isOpen layout, 410 with the value
     * 50, which is also the lower limit of the tap band while isOpen is true.
     */
    float movetop = 50;
    Boolean isOpen = false;
    /**
     * Only right and bottom are read: right centres the time at x 320, and both are used to derive
     * ratio.
     */
    Rect displayRect = new Rect(0,0,640,450);
    /**
     * Scale from design space to view pixels, written in onMeasure; until then it is 1, so onDraw
     * draws unscaled.
     */
    Point ratio = new Point(1,1);
    Paint paint ;
    /**
     * Extra vertical offset in view pixels added to most y positions in onDraw and to both tap
     * bands; set in onMeasure from the screen size.
     */
    int change = 0;
    /**
     * Per-row spacing in view pixels: detail row k gets k times this value, so with 20 the sixth
     * row lands 120 pixels below its base.
     */
    int change_h = 0;

    private String time = "2012-12-7 下午 1:15";
    private String weightVal = "0:0.0";
    private String weightUnit = "st";

    private String bmi = "BMI";
    private float bmiVal = 0;
    private boolean isHS3Result = false;
    String idealWeight = "ideal Weight:";

    /**
     * These field initializers run after the View super constructor has stored the context, so
     * getResources already works here.
     */
    String bodyfat = getResources().getString(R.string.scale_measure_data_display_bodyfat);
    private String bodyfatVal = "--";

    String leanMass = getResources().getString(R.string.scale_measure_data_display_leanMass);
    private String leanMassVal = "--";

    String boneMass = getResources().getString(R.string.scale_measure_data_display_boneMass);
    /**
     * Defaults already carry a unit suffix; setBoneMassval and setMuscleMassVal replace it with
     * the caller's unit.
     */
    private String boneMassval = "--kg(s)";

    String vfr = "VFR";
    private String vfrVal = "--";

    String muscleMass = getResources().getString(R.string.scale_measure_data_display_muscleMass);
    private String muscleMassVal = "--kg(s)";

    String bodyWater = getResources().getString(R.string.scale_measure_data_display_bodyWater);
    private String bodyWaterVal = "--";

    public float getBmiVal() {
        return bmiVal;

    }

    /**
     * Getters return the stored display text, so a reading that a setter replaced comes back as
     * "--", with its unit where one was given, rather than the raw input.
     */
    public String getBodyWaterVal() {
        return bodyWaterVal;
    }

    public String getBodyfatVal() {
        return bodyfatVal;
    }

    public String getBoneMassval() {
        return boneMassval;
    }


    public String getLeanMassVal() {
        return leanMassVal;
    }

    public String getMuscleMassVal() {
        return muscleMassVal;
    }

    public String getTime() {
        return time;
    }


    public String getVfrVal() {
        return vfrVal;
    }

    public String getWeightUnit() {
        return weightUnit;
    }


    public String getWeightVal() {
        return weightVal;
    }



    public Scale_Measure_DataDisplay(Context context,
                                     AttributeSet attrs) {
        super(context, attrs);
        // One Paint is reused for every item, so settings such as alignment carry over from one
        // draw call to the next unless reset.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The scale maps x from the 640-wide space, but every y is divided by ratio.mY first,
        // which cancels the vertical scale. A view 900 pixels high gives ratio.mY 2, so a y of 180
        // becomes 90 and is drawn at 180 pixels.
        canvas.save();
        canvas.scale(ratio.mX,ratio.mY);
        // With isOpen false the full list of six detail rows is drawn; with it true, the weight
        // block moves down by moveBottom and only the body-fat row follows.
        if(!isOpen){
            if(!isHS3Result){
                paint.setTextSize(32);
                paint.setTextAlign(Align.CENTER);
                paint.setColor(Color.parseColor("#a6a5a5"));
                // The time moves down only by change_h, not by change.
                canvas.drawText(time,displayRect.right>>1,(50+change_h)/ratio.mY,paint);


                paint.setColor(Color.parseColor("#78afe4"));
                paint.setTextSize(110);
                paint.setTextAlign(Align.RIGHT);
                // Weight is right-aligned to end at x 380 and the unit starts at 390, so the gap
                // stays the same whatever the length of the weight text.
                canvas.drawText(weightVal,380,(180+change)/ratio.mY,paint);

                paint.setTextSize(36);
                paint.setTextAlign(Align.LEFT);
                paint.setColor(Color.parseColor("#a6a5a5"));
                canvas.drawText(weightUnit,390,(170+change)/ratio.mY,paint);

                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(2);
                canvas.drawLine(480,(100+change)/ratio.mY,480,(180+change)/ratio.mY,paint);
                paint.setColor(Color.parseColor("#a6a5a5"));
                paint.setTextSize(40);
                // The BMI label and value keep the LEFT alignment set for the unit and start at x
                // 500.
                canvas.drawText(bmi+"",500,(130+change)/ratio.mY,paint);

                paint.setColor(Color.BLACK);
                paint.setTextSize(32);
                // Float-to-string conversion prints 22.5 as "22.5" and 0 as "0.0".
                canvas.drawText(bmiVal+"",500,(180+change)/ratio.mY,paint);

                // This divider at 200+change is the upper edge of the tap band used while isOpen
                // is false.
                canvas.drawLine(20,(200+change)/ratio.mY,620,(200+change)/ratio.mY,paint);

                paint.setColor(Color.parseColor("#a6a5a5"));
                paint.setTextSize(28);
                paint.setTextAlign(Align.LEFT);
                // Each row pairs a grey label at x 150 with a black value right-aligned at x 520.
                // Rows start at 250, are 40 apart, and row k adds k times change_h; with change
                // 100 and change_h 20, body fat sits at 370 and body water at 670.
                canvas.drawText(bodyfat+"",150,(250+change_h+change)/ratio.mY,paint);
                paint.setColor(Color.BLACK);

                paint.setTextSize(22);
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(bodyfatVal+"",520,(250+change_h+change)/ratio.mY,paint);

                paint.setColor(Color.parseColor("#a6a5a5"));
                paint.setTextSize(28);
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(leanMass+"",150,(290+change_h*2+change)/ratio.mY,paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(22);
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(leanMassVal+"",520,(290+change_h*2+change)/ratio.mY,paint);

                paint.setColor(Color.parseColor("#a6a5a5"));
                paint.setTextSize(28);
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(boneMass+"",150,(330+change_h*3+change)/ratio.mY,paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(22);
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(boneMassval+"",520,(330+change_h*3+change)/ratio.mY,paint);

                paint.setColor(Color.parseColor("#a6a5a5"));
                paint.setTextSize(28);
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(vfr+"",150,(370+change_h*4+change)/ratio.mY,paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(22);
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(vfrVal+"",520,(370+change_h*4+change)/ratio.mY,paint);

                paint.setColor(Color.parseColor("#a6a5a5"));
                paint.setTextSize(28);
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(muscleMass+"",150,(410+change_h*5+change)/ratio.mY,paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(22);
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(muscleMassVal+"",520,(410+change_h*5+change)/ratio.mY,paint);

                paint.setColor(Color.parseColor("#a6a5a5"));
                paint.setTextSize(28);
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(bodyWater+"",150,(450+change_h*6+change)/ratio.mY,paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(22);
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(bodyWaterVal+"",520,(450+change_h*6+change)/ratio.mY,paint);

                // This closing divider matches the lower limit of the tap band used while isOpen
                // is false.
                canvas.drawLine(20,(470+change_h*7+change)/ratio.mY,620,(470+change_h*7+change)/ratio.mY,paint);
            }
            else{
                paint.setTextSize(40);
                paint.setTextAlign(Align.CENTER);
                paint.setColor(Color.parseColor("#a6a5a5"));
                canvas.drawText(time,displayRect.right>>1,100/ratio.mY,paint);

                paint.setColor(Color.parseColor("#78afe4"));
                paint.setTextSize(140);
                paint.setTextAlign(Align.RIGHT);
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
                canvas.drawText(bmiVal+"",500,(300+change)/ratio.mY,paint);
            }

        }else {
            if(!isHS3Result){
                paint.setTextSize(32);
                paint.setTextAlign(Align.CENTER);
                paint.setColor(Color.parseColor("#a6a5a5"));
                canvas.drawText(time,displayRect.right>>1,(50+change_h)/ratio.mY,paint);


                paint.setColor(Color.parseColor("#78afe4"));
                paint.setTextSize(110);
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(weightVal,380,(180+moveBottom+change)/ratio.mY,paint);

                paint.setTextSize(36);
                paint.setTextAlign(Align.LEFT);
                paint.setColor(Color.parseColor("#a6a5a5"));
                canvas.drawText(weightUnit,390,(170+moveBottom+change)/ratio.mY,paint);

                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(2);
                canvas.drawLine(480,(100+moveBottom+change)/ratio.mY,480,(180+moveBottom+change)/ratio.mY,paint);
                paint.setColor(Color.parseColor("#a6a5a5"));
                paint.setTextSize(40);
                canvas.drawText(bmi+"",500,(130+moveBottom+change)/ratio.mY,paint);

                paint.setColor(Color.BLACK);
                paint.setTextSize(32);
                canvas.drawText(bmiVal+"",500,(180+moveBottom+change)/ratio.mY,paint);

                canvas.drawLine(20,(200+moveBottom+change)/ratio.mY,620,(200+moveBottom+change)/ratio.mY,paint);

                paint.setColor(Color.parseColor("#a6a5a5"));
                paint.setTextSize(30);
                paint.setTextAlign(Align.LEFT);
                // Without change_h, this row sits at 365 when change is 0.
                canvas.drawText(bodyfat+"",150,(240+moveBottom+change+25)/ratio.mY,paint);
                paint.setColor(Color.BLACK);

                paint.setTextSize(22);
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(bodyfatVal+"",520,(240+moveBottom+change+25)/ratio.mY,paint);

                canvas.drawLine(20,(460-movetop+change)/ratio.mY,620,(460-movetop+change)/ratio.mY,paint);
            }else{
                paint.setTextSize(40);
                paint.setTextAlign(Align.CENTER);
                paint.setColor(Color.parseColor("#a6a5a5"));
                canvas.drawText(time,displayRect.right>>1,100/ratio.mY,paint);

                paint.setColor(Color.parseColor("#78afe4"));
                paint.setTextSize(140);
                paint.setTextAlign(Align.RIGHT);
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
                canvas.drawText(bmiVal+"",500,(300+change)/ratio.mY,paint);
            }

        }
        // Restoring removes the scale so it does not affect later drawing on the same canvas.
        canvas.restore();

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();
        // Spec sizes are used as they are, whatever the spec mode; a 1280 by 900 view gives a
        // ratio of 2 by 2.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        ratio.mX = (float)width/(float)displayRect.right;
        ratio.mY = (float)height/(float)displayRect.bottom;

        // Only these two exact screen sizes get offsets; every other size gets 0 for both and
        // draws at the base positions.
        if(AppsDeviceParameters.screenHeigh == 1776&&AppsDeviceParameters.screenWidth == 1080){
            change = 80;
            change_h = 20;
        }else if(AppsDeviceParameters.screenHeigh == 1920&&AppsDeviceParameters.screenWidth == 1080){
            change = 100;
            change_h = 20;
        }else {
            change = 0;
            change_h = 0;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap inside the detail area toggles between the full list and the compact layout
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Bands are in view pixels, matching the y values that onDraw produces. With both
            // offsets 0, the band is 200 to 470 while isOpen is false and 300 to 410 while it is
            // true; taps outside do nothing.
            if(!isOpen&&event.getY()>(200+change)&&event.getY()<(470+change+change_h*7)){
                String sss = "我要关上了：" + "click x:" + event.getX() + "   y:"
                        + event.getY();
                // postInvalidate only queues a redraw, so isOpen is flipped before onDraw runs on
                // the UI thread.
                postInvalidate();
                isOpen = !isOpen?true:false;
            }else if(isOpen&&event.getY()>(200+moveBottom+change)&&event.getY()<(460-movetop+change)){
                String ss = "我要打开了：" + "click x:" + event.getX() + "   y:"
                        + event.getY();
                postInvalidate();
                isOpen = !isOpen?true:false;
            }
        }
        // Returning true keeps the view receiving the gesture after ACTION_DOWN, so ACTION_UP
        // reaches it.
        return true;
    }
    public void setBmiVal(float bmiVal) {
        this.bmiVal = bmiVal;
    }
    public void setBodyWaterVal(String bodyWaterVal) {
        // A value of 0 or above 100 gives "--"; otherwise a percent sign is appended, so "55.2"
        // becomes "55.2%". Non-numeric or null text throws from Float.parseFloat.
        if(Float.parseFloat(bodyWaterVal)==0||Float.parseFloat(bodyWaterVal)>100){
            this.bodyWaterVal = "--";
        }else{
            this.bodyWaterVal = bodyWaterVal+"%";
        }
    }
    public void setBodyfatVal(String bodyfatVal) {
        // Only 0 maps to "--" and there is no upper bound, so "18.5" becomes "18.5%".
        if(Float.parseFloat(bodyfatVal)==0){
            this.bodyfatVal = "--";
        }else{
            this.bodyfatVal = bodyfatVal+"%";
        }
    }
    public void setBoneMassval(String boneMassval,String unit) {
        // Only the part before the first colon is tested, but the whole string is kept: "0:3"
        // gives "--" plus the unit, while "2.5" with "kg" gives "2.5kg".
        if(Float.parseFloat(boneMassval.split(":")[0])==0){
            this.boneMassval = "--"+unit;
        }else{
            this.boneMassval = boneMassval+unit;
        }
    }
    public void setIsHS3Result(boolean isHS3Result) {
        this.isHS3Result = isHS3Result;
    }
    public void setLeanMassVal(String leanMassVal,String unit) {
        // This setter only checks for empty text and never parses it, so "0" is shown as "0" plus
        // the unit.
        if(leanMassVal.equals("")){
            this.leanMassVal = "--"+unit;
        }else{
            this.leanMassVal = leanMassVal+unit;
        }
    }
    public void setMuscleMassVal(String muscleMassVal,String unit) {
        if(Float.parseFloat(muscleMassVal.split(":")[0])==0){
            this.muscleMassVal = "--"+unit;
        }else{
            this.muscleMassVal = muscleMassVal+unit;
        }
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setVfrVal(String vfrVal) {
        // "0" gives "--" and "12" is kept; decimal text such as "1.5" throws
        // NumberFormatException.
        if(Integer.parseInt(vfrVal)==0){
            this.vfrVal = "--";
        }else{
            this.vfrVal = vfrVal;
        }
    }
    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
    public void setWeightVal(String weightVal) {
        this.weightVal = weightVal;
    }

}
