/*
 * Mutable float x/y pair, both 0 by default; public fields and accessors read and write the same
 * values.
 */
package brivaza.androidnin.Menu.baseRectMath;

/**
 * @ClassName: Point
 * @Description: 点类
 */
public class Point
{
	public float mX = 0;// x坐标
	public float mY = 0;// y坐标

	public Point()
	{
	}

	public Point(float x, float y)
	{
		mX = x;
		mY = y;
	}

	public float getX()
	{
		return mX;
	}

	public float getY()
	{
		return mY;
	}

	public void setX(float x)
	{
		mX = x;
	}

	public void setY(float y)
	{
		mY = y;
	}
}
