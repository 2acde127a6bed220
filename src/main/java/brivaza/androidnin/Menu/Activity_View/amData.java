/*
 * Holds a date string and a step count as a simple value pair with getters and setters.
 */
package brivaza.androidnin.Menu.Activity_View;

public class amData {

	
	String date;
	int steps;
	
	public String getdate()
	{
		return this.date;
	}
	
	public int getsteps()
	{
		return this.steps;
	}
	
	public void setdate(String date1)
	{
		this.date=date1;
	}
	
	public void setsteps(int steps1)
	{
		this.steps=steps1;
	}
	
}
