package brivaza.androidnin.Menu.Activity_View;

class AM_ChartBar$mapdaydata {
	private String maptime;
	private int  mapstep;
	final AM_ChartBar chartBar;
	AM_ChartBar$mapdaydata(AM_ChartBar chartBar)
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
