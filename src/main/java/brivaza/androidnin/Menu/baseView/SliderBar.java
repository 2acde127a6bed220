/*
 * Provides a slide-to-confirm control. A thumb bitmap is dragged horizontally along a track.
 * Releasing it far enough reports true to an ISliderListener; otherwise it snaps back to zero and
 * reports false. SliderDrawable holds the bitmaps and the thumb position in unscaled units, and
 * the touch handlers turn screen x into those units by dividing by ratio. Built through the XML
 * constructor, the control renders to its own surface, scaled by mMatrix. Built through the other
 * constructor, it handles touches on a host view and asks that view, as IJustDraw, to redraw.
 */
package brivaza.androidnin.Menu.baseView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidNin1.Start.R;

import brivaza.androidnin.Menu.Interface.Listener.ISliderListener;
import brivaza.androidnin.Menu.Interface.View.IJustDraw;
import brivaza.androidnin.Menu.baseRectMath.C;

public class SliderBar extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Stays null when the second constructor is used until a listener is set, so both handlers
     * check it before calling.
     */
    ISliderListener silderListener;
    SliderDrawable slider;
    private Matrix mMatrix = new Matrix();
    /**
     * Horizontal and vertical factors from design units to pixels; both stay 1 until
     * surfaceChanged or setRatio sets them.
     */
    float ratio = 1;
    float yRatio = 1;
    IJustDraw mDraw;
    /**
     * Thumb hit-box size in design units; the fields are static, so setSliderBarTouch on one
     * instance changes it for every SliderBar.
     */
    static int touch_W = 84;
    static int touch_H = 44;

    public SliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getHolder().addCallback(this);
        this.createDrawable();

        // Touch state persists across events in these fields: value is the last down x, sValue is
        // the finger's pixel offset from the thumb's left edge, and state records whether a drag
        // began on the thumb.
        this.setOnTouchListener(new OnTouchListener() {
            private int value = 0;
            private int sValue = 0;
            private String state = "none";

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean flag = false;
                // With C.Open_touch off, the event is not consumed and the slider ignores it.
                if (C.Open_touch) {
                    switch (event.getActionMasked()) {

                        case MotionEvent.ACTION_DOWN:

                            value = (int) event.getX();
                            // A drag starts only if the down lands on the thumb: with ratio 4 and
                            // the thumb at 10, x must lie between 40 and 376.
                            if (value < (slider.getValue() + touch_W) * ratio
                                    && value > slider.getValue() * ratio) {
                                sValue = (int) (value - slider.getValue()
                                        * ratio);
                                state = "down";
                            }

                            break;
                        case MotionEvent.ACTION_UP:

                            // 162 design units is the confirm threshold: a release at 150 resets
                            // to 0 and reports false, while one at 170 keeps the thumb where it is
                            // and reports true. This check runs on every up, even when no drag
                            // began.
                            if (slider.getValue() < 9 * 18) {// 未滑到终点，复位
                                slider.setValue(0);
                                draw();
                                state = "up";
                                if (silderListener != null) {
                                    silderListener.onSliderToRight(view,false);
                                }
                            } else {// 确定
                                if (silderListener != null) {
                                    silderListener.onSliderToRight(view,true);
                                }
                                state = "click";
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:

                            if (state.equals("down")) {
                                // Subtracting the grab offset keeps the thumb from jumping under
                                // the finger, and dividing by ratio turns pixels back into design
                                // units, which SliderDrawable.setValue then clamps.
                                int position = (int) ((event.getX() - sValue) / ratio);
                                slider.setValue(position);
                                draw();
                            }
                            break;
                    }
                    // Every event is consumed while touch is open, which is what keeps the later
                    // move and up events of the gesture arriving.
                    flag = true;
                }
                return flag;
            }

        });

        // Default no-op listener, so a release before setOnSliderToRight is called still has a
        // target.
        this.setOnSliderToRight(new ISliderListener() {
            @Override
            public void onSliderToRight(View view,boolean istrue) {
            }

        });
    }

    /**
     * Attaches touch handling to view instead of this surface, with the track drawn at design
     * offset (x, y); view must implement IJustDraw or the cast throws ClassCastException.
     */
    public SliderBar(Context context,View view, int x, int y) {
        super(context);
        this.mDraw = (IJustDraw) view;
        this.createDrawable(x, y);

        view.setOnTouchListener(new OnTouchListener() {
            private int value = 0;
            private int valueY = 0;
            private int sValue = 0;
            private String state = "none";

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean flag = false;
                if (C.Open_touch) {
                    switch (event.getActionMasked()) {

                        case MotionEvent.ACTION_DOWN:

                            value = (int) event.getX();
                            valueY = (int) event.getY();
                            // The hit box is the thumb's x span shifted by x, and vertically the
                            // band from y + touch_H to y + touch_H + slider height (46), all
                            // multiplied by the ratios.
                            if (value < (slider.getValue() + touch_W + x)
                                    * ratio
                                    && value > (slider.getValue() + x) * ratio
                                    && valueY < (y + touch_H + slider.getHeight())
                                    * yRatio
                                    && valueY > (y + touch_H) * yRatio) {
                                // Here x is subtracted unscaled and the thumb position is scaled
                                // by ratio; the move branch subtracts x the same way, so a drag
                                // moves the thumb by the finger's travel divided by ratio.
                                sValue = (int) (value - x
                                        - slider.getValue() * ratio);
                                state = "down";
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (slider.getValue() < 9 * 18) {// 未滑到终点，复位
                                slider.setValue(0);
                                // Redraws through the host view rather than this surface.
                                mDraw.draw();
                                state = "up";
                                if (silderListener != null) {
                                    silderListener.onSliderToRight(view,false);
                                }
                            } else {// 确定
                                if (silderListener != null) {
                                    silderListener.onSliderToRight(view,true);
                                }
                                state = "click";
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:

                            if (state.equals("down")) {
                                int position = (int) ((event.getX() - x - sValue) / ratio);
                                slider.setValue(position);
                                mDraw.draw();
                            }
                            break;
                    }
                    flag = true;
                }
                return flag;
            }

        });
    }

    private void createDrawable() {
        Bitmap trackBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.chute);
        Bitmap thumbBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.chute_btn);
        slider = new SliderDrawable(trackBitmap, thumbBitmap);
    }

    private void createDrawable(int x, int y) {
        Bitmap trackBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.chute);
        Bitmap thumbBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.chute_btn);
        // The thumb label comes from the measure_stop string resource.
        slider = new SliderDrawable(trackBitmap, thumbBitmap,x,y,this.getResources()
				.getString(R.string.measure_stop));
    }

    /**
     * Draws one frame on the holder's surface with mMatrix applied, so SliderDrawable can work in
     * the 105×73 design space.
     */
    final void draw() {

        Canvas canvas = this.getHolder().lockCanvas();
        canvas.setMatrix(this.mMatrix);

        slider.draw(canvas);
        this.getHolder().unlockCanvasAndPost(canvas);

    }

    @Override
    public void draw(Canvas canvas) {
        slider.draw(canvas);
    }

    public void recycle() {
        slider.recycle();
    }

    public void setOnSliderToRight(ISliderListener silderListener) {
        this.silderListener = silderListener;
    }

    /**
     * Sets the factors used for hit tests only; mMatrix is not updated here, and the next
     * surfaceChanged replaces both values.
     */
    public void setRatio(float ratio, float yRatio) {
        this.ratio = ratio;
        this.yRatio = yRatio;
    }
    
    /**
     * Writes the static hit-box fields, so the change applies to all instances.
     */
    public void setSliderBarTouch(int w,int h) {
    	this.touch_W = w;
    	this.touch_H = h;
    }

    public void setValue(int value) {
        this.slider.setValue(value);
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int width, int height) {
        // Maps the surface to a 105×73 design space: a 420×292 surface gives ratio 4 and yRatio 4,
        // and a frame is drawn at once.
        ratio = width / 105f;
        yRatio = height / 73f;
        mMatrix.setScale(ratio, yRatio);
        this.draw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {

    }
}
