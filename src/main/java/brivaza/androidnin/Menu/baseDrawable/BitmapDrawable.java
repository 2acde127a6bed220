/*
 * Draws one bitmap on a canvas with its top-left corner at a stored point, and lets callers swap,
 * rescale, reposition or recycle that bitmap. The scaling constructor and setRectangle use only
 * the rectangle's width and height; the point alone sets where it is drawn.
 */
package brivaza.androidnin.Menu.baseDrawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import brivaza.androidnin.Menu.Interface.View.IBitmapEditable;
import brivaza.androidnin.Menu.Interface.View.IDrawable;
import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.Menu.baseRectMath.Rectangle;

public class BitmapDrawable implements IBitmapEditable, IDrawable
{

	private Bitmap mBitmap;
	private Point mPoint;

	public BitmapDrawable(Bitmap bitmap, Point point)
	{
		mBitmap = bitmap;
		mPoint = point;
	}

	public BitmapDrawable(Bitmap bitmap, Rectangle rectangle, Point point)
	{
		// Filtering is off, so the scaled copy uses nearest-pixel sampling and keeps hard edges.
		mBitmap = Bitmap.createScaledBitmap(bitmap, rectangle.getWidth(),
				rectangle.getHeight(), false);
		mPoint = point;
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Android throws when a recycled bitmap is drawn, so draw becomes a no-op once recycle has
		// run.
		if (!mBitmap.isRecycled())
		{
			canvas.drawBitmap(mBitmap, mPoint.getX(), mPoint.getY(), null);
		}
	}

	public Point getPoint()
	{
		return mPoint;
	}

	public void recycle()
	{
		mBitmap.recycle();
	}

	@Override
	public void setBitmap(Bitmap bitmap)
	{
		mBitmap = bitmap;
	}

	public void setPoint(Point point)
	{
		mPoint = point;
	}

	public void setRectangle(Rectangle rectangle)
	{
		// Resizes the current bitmap, whatever its size, to the rectangle's width and height.
		mBitmap = Bitmap.createScaledBitmap(mBitmap, rectangle.getWidth(),
				rectangle.getHeight(), false);
	}
}
