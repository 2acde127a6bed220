/*
 * Holds a user's profile and app preferences: identity and password, body data, display units,
 * login and cloud flags, and a few health settings. Besides plain getters and setters, it maps the
 * blood-pressure and weight unit codes to labels and back, and reports a guest account as a
 * visitor. getEmail and getUserName return the account and name fields under other names.
 * Instances come from the no-arg constructor with two defaults or from the all-fields constructor.
 */
package brivaza.androidnin.DB;

import android.widget.ImageView;

public class Data_TB_UserInfo {
	
	private String iHealthCloud;			//iHealth账号
	private ImageView img_photo;			//头像
	private String password;
	private String name;
	private int    sex;				//性别
	private String birthDay;
	private int height;
	private String weightCurrent;
	private String portraitImage;
	private String portraitImageTS;
	private String userNote;
	/**
	 * These flags are boxed Boolean, so they are null until set. Unboxing a null one in an if or a
	 * boolean assignment throws NullPointerException.
	 */
	private Boolean isUseCloud;
	private Boolean isRememberPassword;
	private Boolean isAutoLogin;
	private int cloudSerialNumber;
	private int bpUnit;
	private int weightUnit;
	private Boolean isSynchronous;
	private Boolean isDisplayWelcome;
	private int heightUnit;
	private int lengthUnit;
	private int bmr;				//基础代谢
	private int dailyActivity;		//日常活动量
	private int isAthlete;
	private String cloudUserMac;
	private int isDoctor;
	
	/**
	 * Only bmr (1999) and dailyActivity (1) get defaults. Every String and Boolean field stays
	 * null and the other ints start at 0, so until they are set, weightUnit 0 reads as "st" and
	 * bpUnit 0 reads as "mmHg".
	 */
	public Data_TB_UserInfo() {
		bmr			=	1999;
		dailyActivity	=1;
	}

	

	/**
	 * isDoctor is not a parameter, so it keeps its default of 0 after this constructor runs. The
	 * order of the unit and flag parameters does not match the field order exactly, so check
	 * positions when calling.
	 */
	public Data_TB_UserInfo(String iHealthCloud, ImageView img_photo,
			String password, String name, int sex, String birthDay, int height,
			String weightCurrent, String portraitImage,
			String portraitImageTS, String userNote, Boolean isUseCloud,
			Boolean isRememberPassword, Boolean isAutoLogin,
			int cloudSerialNumber, int bpUnit, int weightUnit,
			Boolean isSynchronous, Boolean isDisplayWelcome, int heightUnit,
			int lengthUnit, int bmr, int dailyActivity, int isAthlete,
			String cloudUserMac) {
		super();
		this.iHealthCloud = iHealthCloud;
		this.img_photo = img_photo;
		this.password = password;
		this.name = name;
		this.sex = sex;
		this.birthDay = birthDay;
		this.height = height;
		this.weightCurrent = weightCurrent;
		this.portraitImage = portraitImage;
		this.portraitImageTS = portraitImageTS;
		this.userNote = userNote;
		this.isUseCloud = isUseCloud;
		this.isRememberPassword = isRememberPassword;
		this.isAutoLogin = isAutoLogin;
		this.cloudSerialNumber = cloudSerialNumber;
		this.bpUnit = bpUnit;
		this.weightUnit = weightUnit;
		this.isSynchronous = isSynchronous;
		this.isDisplayWelcome = isDisplayWelcome;
		this.heightUnit = heightUnit;
		this.lengthUnit = lengthUnit;
		this.bmr = bmr;
		this.dailyActivity = dailyActivity;
		this.isAthlete = isAthlete;
		this.cloudUserMac = cloudUserMac;
	}



		
	public String getBirthDay() {
		return birthDay;
	}

	public int getBmr() {
		return bmr;
	}

	/**
	 * Only code 1 gives "kPa". Code 0 and every other value give "mmHg", so for a code such as 2
	 * this label and getBpUnit_int disagree.
	 */
	public String getBpUnit_string() {
		if (bpUnit==1) {
			return "kPa";
		}else {
			return "mmHg";
		}
	}

	public int getBpUnit_int() {
		return bpUnit;
	}
	
	public int getCloudSerialNumber() {
		return cloudSerialNumber;
	}

	public String getCloudUserMac() {
		return cloudUserMac;
	}

	public int getDailyActivity() {
		return dailyActivity;
	}

	/**
	 * Returns the same account field as getiHealthCloud under another name.
	 */
	public String getEmail() {
		return iHealthCloud;
	}

	
	public int getHeight() {
		return height;
	}

	public int getHeightUnit() {
		return heightUnit;
	}

	public int getIsAthlete() {
		return isAthlete;
	}

	public int getIsDoctor() {
		return isDoctor;
	}

	public Boolean getIsAutoLogin() {
		return isAutoLogin;
	}

	public Boolean getIsDisplayWelcome() {
		return isDisplayWelcome;
	}

	public Boolean getIsRememberPassword() {
		return isRememberPassword;
	}

	public Boolean getIsSynchronous() {
		return isSynchronous;
	}

	public Boolean getIsUseCloud() {
		return isUseCloud;
	}

	public int getLengthUnit() {
		return lengthUnit;
	}

	
	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getPortraitImage() {
		return portraitImage;
	}

	public String getPortraitImageTS() {
		return portraitImageTS;
	}

	public int getSex() {
		return sex;
	}

	/**
	 * Returns the same value as getName.
	 */
	public String getUserName() {
		return name;
	}

	public String getUserNote() {
		return userNote;
	}

	/**
	 * The literal is on the left of equals, so a null account gives 0 instead of throwing. The
	 * match is case-sensitive, so "guest" also gives 0.
	 */
	public int getVisitor() {
		return "Guest".equals(iHealthCloud) ? 1 : 0;
	}

	public String getWeightCurrent() {
		return weightCurrent;
	}
	
	public String getWeightUnit_String() {
		// The label starts as "kg(s)", so any code outside 0..2 falls back to it. For example,
		// weightUnit 7 returns "kg(s)" while getWeightUnit_int still returns 7.
		String result="kg(s)";;
		switch (weightUnit) {
		case 2:
			result = "kg(s)";
			break;
		case 1:
			result = "lb(s)";
			break;
		case 0:
			result = "st";
			break;
		}
		return result;
	}

	public int getWeightUnit_int() {
		return weightUnit;
	}

	
	public String getiHealthCloud() {
		return iHealthCloud;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}
	
	public void setBmr(int bmr) {
		this.bmr = bmr;
	}
	
	public void setBpUnit(int bpUnit) {
		this.bpUnit = bpUnit;
	}

	/**
	 * This is a case-sensitive exact match: "kPa" maps to 1, and any other text, such as "kpa" or
	 * "mmHg", maps to 0. A null argument throws NullPointerException because equals is called on
	 * it. Round trip: setBpUnit("kPa") followed by getBpUnit_string() gives "kPa".
	 */
	public void setBpUnit(String bpUnit) {
		if (bpUnit.equals("kPa")) {
			this.bpUnit = 1;
		}else {
			this.bpUnit = 0;
		}
	}
	
	
	public void setCloudSerialNumber(int cloudSerialNumber) {
		this.cloudSerialNumber = cloudSerialNumber;
	}
	
	public void setCloudUserMac(String cloudUserMac) {
		this.cloudUserMac = cloudUserMac;
	}
	public void setDailyActivity(int dailyActivity) {
		this.dailyActivity = dailyActivity;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	public void setHeightUnit(int heightUnit) {
		this.heightUnit = heightUnit;
	}
		
	public void setIsAthlete(int isAthlete) {
		this.isAthlete = isAthlete;
	}
	public void setIsAutoLogin(Boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}
	public void setIsDisplayWelcome(Boolean isDisplayWelcome) {
		this.isDisplayWelcome = isDisplayWelcome;
	}
	
	public void setIsRememberPassword(Boolean isRememberPassword) {
		this.isRememberPassword = isRememberPassword;
	}

	public void setIsSynchronous(Boolean isSynchronous) {
		this.isSynchronous = isSynchronous;
	}
	
	public void setIsUseCloud(Boolean isUseCloud) {
		this.isUseCloud = isUseCloud;
	}
	
	public void setLengthUnit(int lengthUnit) {
		this.lengthUnit = lengthUnit;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setPortraitImage(String portraitImage) {
		this.portraitImage = portraitImage;
	}
	public void setPortraitImageTS(String portraitImageTS) {
		this.portraitImageTS = portraitImageTS;
	}
	
	public void setSex(int sex) {
		this.sex = sex;
	}
	
	public void setUserNote(String userNote) {
		this.userNote = userNote;
	}
	
	public void setWeightCurrent(String weightCurrent) {
		this.weightCurrent = weightCurrent;
	}
	
	public void setWeightUnit(int weightUnit) {
		this.weightUnit = weightUnit;
	}
	
	/**
	 * Mirrors getWeightUnit_String: "st" maps to 0, "lb(s)" to 1, and any other text, including
	 * "kg" without the suffix, to 2. A null argument throws NullPointerException since equals is
	 * called on it.
	 */
	public void setWeightUnit(String weightUnit) {
		if (weightUnit.equals("st")) {
			this.weightUnit = 0;
		} else if (weightUnit.equals("lb(s)")) {
			this.weightUnit = 1;
		}else {
			this.weightUnit = 2;
		}
	}
	
	
	public void setiHealthCloud(String iHealthCloud) {
		this.iHealthCloud = iHealthCloud;
	}
	
	
	 
		
}
