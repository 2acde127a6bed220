package brivaza.androidnin.Menu.Activity_View;

class AM_ChartBar_y$mapdaydata {
	private String maptime;
	private int  mapstep;
	final AM_ChartBar_y chartBar;
	AM_ChartBar_y$mapdaydata(AM_ChartBar_y chartBar)
	{
		this.chartBar=chartBar;
	}
	public String getmaptime()
	{
		return this.maptime;
	}
	public void setmaptime(String myTime)
	{
		this.maptime=myTime;
	}
	public int getmapstep()
	{
		return this.mapstep;
	}
	public void setmapstep(int myStep)
	{
		this.mapstep=myStep;
	}
}
