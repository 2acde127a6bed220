/*
 * Holds one axis label: its date, its time text and its x position. The fields are
 * package-private, so code in this package can set them directly.
 */
package brivaza.androidnin.Menu.Activity_View;

/** 运动明细图横轴上的一个时间刻度 */
public class amDate {

	String date;
	String time;
	float x;

	public String gettime()
	{
		return this.time;
	}

	public float getx()
	{
		return this.x;
	}

	public void setdate(String date1)
	{
		this.date=date1;
	}

	public void settime(String time1)
	{
		this.time=time1;
	}

	public void setx(float x1)
	{
		this.x=x1;
	}

}
