/*
 * Draws the slider: a track bitmap at a fixed offset, then a thumb bitmap and an optional label
 * that move right by the clamped value mValue.
 */
package brivaza.androidnin.Menu.baseView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import brivaza.androidnin.Menu.Interface.View.IDrawable;

public class SliderDrawable implements IDrawable {
    private Bitmap mTrack, mThumb;
    private int mValue = 0;
    /**
     * Never changed here; SliderBar reads it for the thumb's vertical hit band.
     */
    private int mHeight = 46;
    private int mXOffset = 0;
    private int mYOffset = 0;
    /**
     * Stays empty with the two-argument constructor, so only the thumb is visible moving.
     */
    private String sliderBarText = "";
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG
            | Paint.FAKE_BOLD_TEXT_FLAG);

    public SliderDrawable(Bitmap mTrack, Bitmap mThumb) {
        this.mTrack = mTrack;
        this.mThumb = mThumb;

    }

    public SliderDrawable(Bitmap mTrack, Bitmap mThumb, int x, int y,
            String text) {
        this.mTrack = mTrack;
        this.mThumb = mThumb;
        this.mXOffset = x;
        this.mYOffset = y;
        this.sliderBarText = text;
        mPaint.setColor(Color.parseColor("#faf7ee"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(26);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mTrack != null) {
            canvas.drawBitmap(mTrack, mXOffset, mYOffset, null);
        }

        // The thumb sits 5 left of and 26 above the track origin and moves with mValue; mThumb
        // must not be null.
        canvas.drawBitmap(mThumb, mValue + mXOffset - 5, mYOffset - 26, null);

        // The label is centred 44 right of the thumb position, so it travels with the thumb.
        canvas.drawText(sliderBarText, mValue + mXOffset + 44, mYOffset + 15,
                mPaint);

    }

    public int getHeight() {
        return mHeight;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Both bitmaps become unusable, so draw must not be called afterwards.
     */
    public void recycle() {
        mTrack.recycle();
        mThumb.recycle();
    }

    /**
     * Negative input becomes 0 and input up to 219 is kept, but anything above 219 jumps to 244:
     * 230 gives 244, while 219 stays 219.
     */
    public void setValue(int mValue) {

        if (mValue < 0) {
            this.mValue = 0;
        } else if (mValue > 219) {
            this.mValue = 244;
        } else
            this.mValue = mValue;
    }

}
