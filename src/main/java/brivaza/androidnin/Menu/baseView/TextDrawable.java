/*
 * Draws one line of text on a Canvas at a stored Point using a single Paint. The text and point
 * come from a constructor or from setText, and the size, colour and alignment setters change that
 * same Paint. The no-argument constructor leaves the point unset, so setText(text, point) must run
 * before draw.
 */
package brivaza.androidnin.Menu.baseView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import brivaza.androidnin.Menu.Interface.View.IDrawable;
import brivaza.androidnin.Menu.Interface.View.ITextEditable;
import brivaza.androidnin.Menu.baseRectMath.Point;

public class TextDrawable implements IDrawable ,ITextEditable{
	private String mText ="";
	private Point mPoint;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	

	
	public TextDrawable(String text,Point point,int textSize) {
		mPaint.setTextSize(textSize);
		mPaint.setColor(Color.parseColor("#5b5b5b"));
		mPaint.setTextAlign(Paint.Align.RIGHT);
		setText(text, point);
	
	}
	public TextDrawable(){
		mPaint.setTextSize(48);
		mPaint.setColor(Color.BLACK);
	}
 	@Override
	public void draw(Canvas canvas) {
		canvas.drawText(mText, mPoint.getX(), mPoint.getY(), mPaint);
	}
 	
 	private Paint prePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
 	
 	/**
 	 * Measures only the first character of s, so s must be non-empty, and longer strings report
 	 * just that glyph's width.
 	 */
 	public int getFontWidth(String s) {
		
		Rect rect = new Rect();
		mPaint.getTextBounds(s, 0, 1, rect);
		int w = rect.width();//文本的宽度
		int h = rect.height();//文本的高度
		return w;
	}
 	public void setPaint(Paint paint) {
 		mPaint = paint;
 	}
 	/**
 	 * Keeps the caller's Paint object itself, so later setter calls also change that shared Paint.
 	 */
 	public TextDrawable(String text,Paint paint,Point point) {
 		mPaint = paint;
 	 setText(text, point);
	}
 	@Override
 	public void setText(String text) {
 		mText= text;
 	}
 	public void setText(String text,Point point) {
 		mText= text;
 		mPoint =point;
 	}
 	public void setTextSizeAndColor(int size,int color) {
 		mPaint.setTextSize(size);
 		mPaint.setColor(color);
 	}
 	public void setTextSize(int size) {
 		mPaint.setTextSize(size);
 	}
 	public void setAnchor(Paint.Align  align) {
 		mPaint.setTextAlign(align);
 	}
	public void setColor(int color) {
		mPaint.setColor(color);
	}

}
