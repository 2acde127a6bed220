/*
 * Stores an integer rectangle as left, top, right and bottom edges. It derives width and height
 * from those edges and converts the rectangle to an Android Rect, either directly or scaled by a
 * Matrix.
 */
package brivaza.androidnin.Menu.baseRectMath;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * @ClassName: Rectangle
 * @Description: 矩形类
 */
public class Rectangle
{
	private int mLeft = 0;// 左边的x坐标
	private int mTop = 0;// 上边的y坐标
	private int mRight = 0;// 右边的x坐标
	private int mBottom = 0;// 下边的y坐标

	/**
	 * Anchors the rectangle at (0, 0), so width and height equal the right and bottom edges.
	 */
	public Rectangle(int width, int height)
	{
		mRight = width;
		mBottom = height;
	}

	public Rectangle(int x1, int y1, int x2, int y2)
	{
		mLeft = x1;
		mTop = y1;
		mRight = x2;
		mBottom = y2;
	}

	public int getBottom()
	{
		return mBottom;
	}

	public Point getFirstPoint()
	{
		return new Point(mLeft, mTop);
	}

	public int getHeight()
	{
		return mBottom - mTop;
	}

	public int getLeft()
	{
		return mLeft;
	}

	public int getRight()
	{
		return mRight;
	}

	public int getTop()
	{
		return mTop;
	}

	public int getWidth()
	{
		return mRight - mLeft;
	}

	public void postMatrix(Matrix matrix)
	{

	}

	/**
	 * Reads only the x-scale (values[0]) and y-scale (values[4]) entries and ignores translation.
	 * Left and top stay fixed while right and bottom move.
	 */
	public void setMatrix(Matrix matrix)
	{
		float[] values = new float[9];
		matrix.getValues(values);
		mRight = (int) (values[0] * (mRight - mLeft)) + mLeft;
		mBottom = (int) (values[4] * (mBottom - mTop)) + mTop;
	}

	public void setScale(float scale)
	{
		// Scaling is anchored at the top-left corner. For example, left 10 and right 30 scaled by
		// 1.5 give a right edge of 10 + 30 = 40.
		mRight = (int) (scale * (mRight - mLeft)) + mLeft;
		mBottom = (int) (scale * (mBottom - mTop)) + mTop;
	}

	public void setScale(float widthScale, float heightScale)
	{
		mRight = (int) (widthScale * (mRight - mLeft)) + mLeft;
		mBottom = (int) (heightScale * (mBottom - mTop)) + mTop;
	}

	/**
	 * @Title: toRect
	 * @Description: 矩形
	 */
	public Rect toRect()
	{
		return new Rect(mLeft, mTop, mRight, mBottom);
	}

	/**
	 * @Title: toRect
	 * @Description: 矩形
	 */
	public Rect toRect(Matrix matrix)
	{
		float[] values = new float[9];
		matrix.getValues(values);

		// All four edges are multiplied by the x-scale about the origin, so the top-left corner
		// moves too. For example, (10, 10, 30, 30) with scale 2 becomes (20, 20, 60, 60).
		return new Rect((int) (mLeft * values[0]), (int) (mTop * values[0]),
				(int) (mRight * values[0]), (int) (mBottom * values[0]));
	}
}
