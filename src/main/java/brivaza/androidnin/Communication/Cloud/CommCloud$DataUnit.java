package brivaza.androidnin.Communication.Cloud;

public class CommCloud$DataUnit
{

	final CommCloud cloud;
	public int TS;
	// Time stamp in seconds (UNIX Timestamp) |int|
	public int bpUnit;
	// Blood pressure unit (BUNIT) |int| mmhg = 0x00 kPa = 0x01
	public int height;
	// Height unit (HUNIT) |int| 0x00 = cm 0x01 = Inch
	public int weight;
	// Weight unit (WUNIT) |int| 0x00 = kg 0x01= lb
	public int bgUnit;
	public int foodWeight;

	public CommCloud$DataUnit(CommCloud cloud)
	{

		this.cloud = cloud;
		TS = 0;
		bpUnit = 0;
		height = 0;
		weight = 0;
		bgUnit = 0;
		foodWeight = 0;

	}

	public CommCloud$DataUnit(CommCloud cloud, int o_TS, int o_bpUnit, int o_height, int o_weight)
	{

		this.cloud = cloud;
		TS = o_TS;
		bpUnit = o_bpUnit;
		height = o_height;
		weight = o_weight;
		bgUnit = 0;
		foodWeight = 0;
	}

}
