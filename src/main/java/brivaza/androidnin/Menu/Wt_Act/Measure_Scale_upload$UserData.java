package brivaza.androidnin.Menu.Wt_Act;

public class Measure_Scale_upload$UserData
{
	final Measure_Scale_upload activity;
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public int weight;
	public int fat;
	public int water;
	public int muscle;
	public int skeleton;
	public int vFatLevel;
	public int DCI;
	
	public Measure_Scale_upload$UserData(Measure_Scale_upload activity) {
		this.activity = activity;
		this.year = 0;
		this.month = 0;
		this.day = 0;
		this.hour = 0;
		this.minute = 0;
		this.second = 0;
		
		this.weight = 0;
		this.fat = 0;
		this.water = 0;
		this.muscle = 0;
		this.skeleton = 0;
		this.vFatLevel = 0;
		this.DCI = 0;
	}
}
