package brivaza.androidnin.Communication.Cloud;

public class CommCloud$MeasureData
{

	final CommCloud cloud;
	public CommCloud$BloodPressureData BPD;
	public CommCloud$WeightData WD;

	public CommCloud$MeasureData(CommCloud cloud)
	{
		this.cloud = cloud;
		BPD = new CommCloud$BloodPressureData(cloud);
		WD = new CommCloud$WeightData(cloud);
	}
}
