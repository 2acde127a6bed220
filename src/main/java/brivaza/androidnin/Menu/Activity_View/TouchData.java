/*
 * Holds one bar's step count and position. The fields are package-private, so code in this package
 * can read or set them directly.
 */
package brivaza.androidnin.Menu.Activity_View;

/** 运动明细图上的一根柱：步数和位置 */
public class TouchData {

	int step;
	float x;
	float y;

	public int getstep()
	{
		return this.step;
	}

	public float getx()
	{
		return this.x;
	}

	public float gety()
	{
		return this.y;
	}

	public void setstep(int step1)
	{
		this.step=step1;
	}

	public void setx(float x1)
	{
		this.x=x1;
	}

	public void sety(float y1)
	{
		this.y=y1;
	}

}
