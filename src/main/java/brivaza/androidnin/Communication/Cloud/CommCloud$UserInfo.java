package brivaza.androidnin.Communication.Cloud;

public class CommCloud$UserInfo
{

	final CommCloud cloud;
	public String img_photo;

	public String ID;
	public String birthday;
	public int age;

	public String[] email;
	public int gender;
	public int isSporter;
	public String name;
	public int height;
	public float weight;

	public String nation;
	public String language;
	public long TS;
	public CommCloud$LOGO logo;
	public int userID;

	public CommCloud$UserInfo(CommCloud cloud){

		this.cloud = cloud;
		img_photo = new String();
		ID = new String();

		birthday = "1987-01-01";
		age = 0;

		email = new String[cloud.MaxSizeEmail];
		for(int i=0;i<cloud.MaxSizeEmail;i++)
		{
			email[i]="";
		}


		gender = 0;
		isSporter = 0;
		name = new String(" ");
		height = 0;
		weight = 0f;

		nation = new String();
		language = new String();
		TS = 0;
		logo = new CommCloud$LOGO(cloud);
		userID = 0;

	}
}
