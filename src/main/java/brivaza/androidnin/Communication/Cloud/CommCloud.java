/*
 * Wraps each cloud call in a method that builds a form, posts it through post and leaves the
 * parsed answer in public fields (resultMessage, returnValue, ID, userInfoOUT, mMDOut, mAMOut,
 * mAMSCOut, TS) for the caller to read after a true return. Each call overwrites those fields, so
 * they hold the last call's answer only. Data sync goes through sync, which uploads the local rows
 * as toJson makes them and gets back the account's changed rows; items turns those rows into new
 * data objects with fromJson. The data types are inner classes whose public field names are their
 * JSON keys, read and written through reflection.
 */
package brivaza.androidnin.Communication.Cloud;

import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// The app's client of its cloud account: account calls, BP, weight, activity and sleep sync. Each call posts a form to one
// path under cloudAddress and reads a JSON answer whose ResultMessage is 100 when done.
public class CommCloud
{

	// the cloud's base address: the vendor's, unless the Java system property cloud.address names another (this machine's
	// stand-in in tests and runs)
	public static String cloudAddress = System.getProperty("cloud.address", "https://cloud.vendor.example");

	/**
	 * The length of UserInfo.email, which the constructor fills with 100 empty strings.
	 */
	public final int MaxSizeEmail = 100;
	/**
	 * The ResultMessage of the last answer post parsed; each method compares it with 100.
	 */
	public float resultMessage;
	public String returnValue = "";
	public int ID;
	public UserInfo userInfoOUT;
	public MeasureData mMDOut;
	public AMDataList mAMOut;
	public AMSCList mAMSCOut;
	/**
	 * The cloud's time from the last sync answer (0 when absent), copied into the TS of the lists
	 * the sync methods build.
	 */
	public long TS;
	/**
	 * The platform's ANDROID_ID, read once in the constructor.
	 */
	public String deviceID;
	private Context context;

	public CommCloud(Context context)
	{
		this.context = context;
		deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// returnValue "1" when the account exists, "0" when not
	public boolean UserExistVerify(String user, String version, long ts) throws Exception
	{
		// getString throws when the answer has no ReturnValue, so such an answer ends in an
		// exception rather than false.
		returnValue = post("/user/exist", "user", user).getString("ReturnValue");
		return resultMessage == 100;
	}

	public boolean UserLoginVerify(String user, String password, String version, long ts) throws Exception
	{
		// optInt leaves ID at 0 when the answer carries none.
		ID = post("/user/login", "user", user, "password", password).optInt("ID");
		return resultMessage == 100;
	}

	public boolean UserRegist(String user, String password, String version, long ts) throws Exception
	{
		ID = post("/user/register", "user", user, "password", password).optInt("ID");
		return resultMessage == 100;
	}

	// sends the profile (the cloud keeps it when its TS is newer) and takes the cloud's into userInfoOUT
	public boolean UserInfoSyncd(String user, String password, String version, long ts, UserInfo userInfo) throws Exception
	{
		// The profile goes as one JSON text field, with nested objects such as logo included.
		JSONObject answer = post("/user/info", "user", user, "password", password, "UserInfo", toJson(userInfo).toString());
		if (resultMessage != 100) {
			return false;
		}
		// A fresh object, so any field the answer lacks keeps its constructor default rather than
		// a value from an earlier call.
		userInfoOUT = new UserInfo();
		fromJson(answer.getJSONObject("UserInfo"), userInfoOUT);
		return true;
	}

	// uploads the BP rows and takes the ones changed since ts[0] into mMDOut
	public boolean MeasureResultBP(String user, String password, String version, long[] ts, MeasureData measureData, int count) throws Exception
	{
		// Only ts[0] is used; when the answer has no Items array, mMDOut keeps what the last call
		// left there.
		JSONArray items = sync(user, password, "BP", ts[0], measureData.BPD.arrayBPDItem);
		if (items == null) {
			return false;
		}
		mMDOut = new MeasureData();
		mMDOut.BPD.TS = TS;
		// One new item per slot; the array's length fixes how many rows items reads.
		mMDOut.BPD.arrayBPDItem = items(items, new BloodPressureDataItem[items.length()]);
		return true;
	}

	// uploads the weight rows and takes the ones changed since ts[0] into mMDOut
	public boolean MeasureResultWT(String user, String password, String version, long[] ts, MeasureData measureData, int count) throws Exception
	{
		JSONArray items = sync(user, password, "WT", ts[0], measureData.WD.arrayWDItem);
		if (items == null) {
			return false;
		}
		mMDOut = new MeasureData();
		mMDOut.WD.TS = TS;
		mMDOut.WD.arrayWDItem = items(items, new WeightDataItem[items.length()]);
		return true;
	}

	// uploads the activity (AMA, AMAL) and sleep (AMS) rows and takes the ones changed since ts[0..2] into mAMOut
	public boolean syncAMData(String user, String password, String version, long[] ts, AMDataList amData) throws Exception
	{
		// Three posts in turn, each kind with its own time: ts {a, b, c} syncs AMA since a, AMAL
		// since b and AMS since c. A refusal of a later kind does not undo the uploads already
		// sent.
		JSONArray ama = sync(user, password, "AMA", ts[0], amData.AMA.arrayAMAItem);
		JSONArray amal = sync(user, password, "AMAL", ts[1], amData.AMAL.arrayAMALItem);
		JSONArray ams = sync(user, password, "AMS", ts[2], amData.AMS.arrayAMSItem);
		// resultMessage and TS come from the last post, the AMS one, so that TS is given to all
		// three lists.
		if (ama == null || amal == null || ams == null || resultMessage != 100) {
			return false;
		}
		mAMOut = new AMDataList();
		mAMOut.AMA.TS = mAMOut.AMAL.TS = mAMOut.AMS.TS = TS;
		mAMOut.AMA.arrayAMAItem = items(ama, new AmaDataItem[ama.length()]);
		mAMOut.AMAL.arrayAMALItem = items(amal, new AmalDataItem[amal.length()]);
		mAMOut.AMS.arrayAMSItem = items(ams, new AmsDataItem[ams.length()]);
		return true;
	}

	// uploads the sleep report (AMSL) rows and takes the ones changed since ts into mAMSCOut
	public boolean syncAMSCData(String user, String password, String version, long ts, AMSCList amscData) throws Exception
	{
		JSONArray items = sync(user, password, "AMSL", ts, amscData.AMSL.arrayAMSLItem);
		if (items == null) {
			return false;
		}
		mAMSCOut = new AMSCList();
		mAMSCOut.AMSL.TS = TS;
		mAMSCOut.AMSL.arrayAMSLItem = items(items, new AmslDataItem[items.length()]);
		return true;
	}

	// 1 when the cloud wants this version of the app updated
	public int user_forceUpdate() throws Exception
	{
		int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		// getInt throws when the answer has no ForceUpdate.
		return post("/forceUpdate", "versionCode", versionCode + "").getInt("ForceUpdate");
	}

	// posts the form (name, value, ...) to the cloud's path; keeps the answer's ResultMessage
	JSONObject post(String path, String... form) throws Exception
	{
		Map<String, String> fields = new HashMap<String, String>();
		// Pairs names with values: ("user", "u", "password", "p") gives {user=u, password=p}. A
		// repeated name keeps its last value, and an odd count throws at the final name.
		for (int i = 0; i < form.length; i += 2) {
			fields.put(form[i], form[i + 1]);
		}
		// The answer text must be a JSON object, or the JSONObject constructor throws.
		JSONObject answer = new JSONObject(new HttpClientException().sendPOSTRequestForInputStream(cloudAddress + path, fields, "UTF-8"));
		// getInt throws when ResultMessage is missing, which leaves the previous value in place.
		resultMessage = answer.getInt("ResultMessage");
		return answer;
	}

	// uploads one kind of rows; answers the account's rows of that kind changed since ts (null when refused), TS the cloud's time
	private JSONArray sync(String user, String password, String kind, long ts, Object[] items) throws Exception
	{
		JSONArray upload = new JSONArray();
		// A null items array uploads an empty list.
		for (int i = 0; items != null && i < items.length; i++) {
			upload.put(toJson(items[i]));
		}
		JSONObject answer = post("/sync", "user", user, "password", password, "kind", kind, "TS", ts + "", "items", upload.toString());
		// optLong gives 0 when the answer has no TS, and optJSONArray gives null when it has no
		// Items array.
		TS = answer.optLong("TS");
		return answer.optJSONArray("Items");
	}

	// fills the array with new data objects of its type made from the JSON rows
	private <T> T[] items(JSONArray rows, T[] array) throws Exception
	{
		for (int i = 0; i < array.length; i++) {
			// For an inner class, getConstructor(CommCloud.class) finds the no-argument
			// constructor, whose hidden parameter is the enclosing instance. Passing this makes
			// the item belong to this CommCloud, and fromJson then overwrites the defaults that
			// constructor set.
			array[i] = (T) array.getClass().getComponentType().getConstructor(CommCloud.class).newInstance(this);
			fromJson(rows.getJSONObject(i), array[i]);
		}
		return array;
	}

	// a data object's public fields as JSON, its data objects nested
	static JSONObject toJson(Object data) throws Exception
	{
		JSONObject json = new JSONObject();
		// getFields lists public fields only, so the package-private cloud field and the hidden
		// reference to the enclosing CommCloud stay out, and serialising never loops back into
		// CommCloud.
		for (Field field : data.getClass().getFields()) {
			Object value = field.get(data);
			// Null entries become empty strings in the JSON array.
			if (value instanceof String[]) {
				JSONArray texts = new JSONArray();
				for (String text : (String[]) value) {
					texts.put(text == null ? "" : text);
				}
				value = texts;
			} else if (field.getType().getDeclaringClass() == CommCloud.class) {
				value = toJson(value);
			}
			json.put(field.getName(), value);
		}
		return json;
	}

	// sets a data object's public fields from JSON made as toJson makes it
	static void fromJson(JSONObject json, Object data) throws Exception
	{
		for (Field field : data.getClass().getFields()) {
			String name = field.getName();
			Class<?> type = field.getType();
			// A key the JSON lacks leaves the field as it was, which is usually its constructor
			// default.
			if (!json.has(name)) {
				continue;
			}
			if (type == int.class) {
				field.setInt(data, json.getInt(name));
			} else if (type == long.class) {
				field.setLong(data, json.getLong(name));
			} else if (type == float.class) {
				// JSON numbers come back as double and are narrowed to float.
				field.setFloat(data, (float) json.getDouble(name));
			} else if (type == String.class) {
				field.set(data, json.getString(name));
			} else if (type == String[].class) {
				JSONArray texts = json.getJSONArray(name);
				String[] value = new String[texts.length()];
				for (int i = 0; i < value.length; i++) {
					value[i] = texts.getString(i);
				}
				field.set(data, value);
			} else {
				// Any other type is treated as a nested data object and filled in place, so that
				// field must already hold an instance, which the constructors provide.
				fromJson(json.getJSONObject(name), field.get(data));
			}
		}
	}

	public class MeasureData
	{

		/**
		 * Holds one BP list and one weight list; MeasureResultBP and MeasureResultWT each fill
		 * only their own.
		 */
		final CommCloud cloud;
		public BloodPressureData BPD;
		public WeightData WD;

		public MeasureData()
		{
			// The no-argument constructors of these inner classes pass the enclosing CommCloud on,
			// so an object made inside a CommCloud needs no argument.
			this(CommCloud.this);
		}

		public MeasureData(CommCloud cloud)
		{
			this.cloud = cloud;
			BPD = new BloodPressureData(cloud);
			WD = new WeightData(cloud);
		}
	}

	public class BloodPressureData
	{

		final CommCloud cloud;
		public long TS;
		/**
		 * Stays null until a sync fills it, and sync uploads an empty list for null.
		 */
		public BloodPressureDataItem[] arrayBPDItem;

		public BloodPressureData()
		{
			this(CommCloud.this);
		}

		public BloodPressureData(CommCloud cloud)
		{
			this.cloud = cloud;
			TS = 0;
			arrayBPDItem = null;
		}
	}

	public class BloodPressureDataItem
	{

		final CommCloud cloud;
		public int bpl;
		public float hp;
		public int hr;
		public int isArr;
		public float lp;
		public float lat;
		public float lon;
		public String dataID;
		public int lenWL;// Word List Array length |int|
		public String[] wl;// 保留字段 |string[]|
		public int measureType;// 0x00 = Non-Sleep Mode, 0x01 = Sleep Mode
								// |int|
		public String mDate;// 测量日期 |string yyyyMMdd|
		public String mTime;// 测量时间 |string HH:mm|
		public String note;// 数据注释 |string|
		public int changeType;// 数据更改类型(4bytes) |int|
		public long TS;
		public String deviceID;// 设备ID |string|
		public String deviceType;
		public String mDeviceID;

		public BloodPressureDataItem()
		{
			this(CommCloud.this);
		}

		public BloodPressureDataItem(CommCloud cloud)
		{
			this.cloud = cloud;
			bpl = 0;
			hp = 0;
			hr = 0;
			isArr = 0;
			lp = 0;

			lat = 0;
			lon = 0;
			dataID = new String();

			lenWL = 0;
			wl = null;
			measureType = 0;
			mDate = new String();
			mTime = new String();
			note = new String();
			changeType = 0;
			TS = 0;
			deviceID = new String();
			deviceType=new String();
			mDeviceID = new String();

		}

	}

	public class WeightData
	{

		final CommCloud cloud;
		public long TS;
		public WeightDataItem[] arrayWDItem;

		public WeightData()
		{
			this(CommCloud.this);
		}

		public WeightData(CommCloud cloud)
		{

			this.cloud = cloud;
			TS = 0;
			arrayWDItem = null;

		}
	}

	public class WeightDataItem
	{

		final CommCloud cloud;
		public float bmi;
		public float boneValue;
		public float dci;
		public float fatValue;
		public float muscaleValue;
		public float lat;
		public float lon;
		public int source;// 0 weighing, 1 manual input
		public float waterValue;
		public float weightValue;
		public String dataID;
		public long TS;
		public String deviceID;
		public String deviceType;
		public String mDate;
		public String mTime;
		public String note;
		public int changeType;
		public int visceraFatLevel;
		public String mDeviceID;

		public WeightDataItem()
		{
			this(CommCloud.this);
		}

		public WeightDataItem(CommCloud cloud)
		{
			this.cloud = cloud;
			bmi = 0;
			boneValue = 0;
			dci = 0;
			fatValue = 0;
			muscaleValue = 0;

			lat = 0;
			lon = 0;
			source = 0;
			waterValue = 0;
			weightValue = 0;

			dataID = new String();
			TS = 0;
			deviceID = new String();
			deviceType = new String();
			mDate = new String();

			mTime = new String();
			note = new String();
			changeType = 0;
			visceraFatLevel = 0;
			mDeviceID = new String();

		}
	}

	public class UserInfo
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
		public LOGO logo;
		public int userID;

		public UserInfo(){
			this(CommCloud.this);
		}

		public UserInfo(CommCloud cloud){

			this.cloud = cloud;
			img_photo = new String();
			ID = new String();

			// These defaults go to the cloud unchanged unless the caller sets the fields: this
			// birthday, a one-space name and 100 empty emails.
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
			// fromJson fills nested objects in place, so logo must not start out null.
			logo = new LOGO(cloud);
			userID = 0;

		}
	}

	public class LOGO
	{

		public long TS;
		// TS 云端存储Logo更改时间 |long|
		final CommCloud cloud;
		public String data;

		public LOGO()
		{
			this(CommCloud.this);
		}

		public LOGO(CommCloud cloud)
		{
			this.cloud = cloud;
			data = new String();

		}
	}

	public class DataUnit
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

		public DataUnit()
		{
			this(CommCloud.this);
		}

		public DataUnit(CommCloud cloud)
		{

			this.cloud = cloud;
			TS = 0;
			bpUnit = 0;
			height = 0;
			weight = 0;
			bgUnit = 0;
			foodWeight = 0;

		}

		/**
		 * Sets the given units and time and zeroes bgUnit and foodWeight.
		 */
		public DataUnit(CommCloud cloud, int o_TS, int o_bpUnit, int o_height, int o_weight)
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

	public class AMDataList
	{

		final CommCloud cloud;
		public AMADataList AMA;
		public AMALDataList AMAL;
		public AMSDataList AMS;

		public AMDataList()
		{
			this(CommCloud.this);
		}

		public AMDataList(CommCloud cloud)
		{
			this.cloud = cloud;
			// All three lists exist from construction, so syncAMData can read their arrays, which
			// stay null until a sync sets them.
			AMA=new AMADataList(cloud);
			AMAL=new AMALDataList(cloud);
			AMS=new AMSDataList(cloud);
		}
	}

	public class AMADataList
	{

		final CommCloud cloud;
		public long TS;
		public AmaDataItem[] arrayAMAItem;

		public AMADataList()
		{
			this(CommCloud.this);
		}

		public AMADataList(CommCloud cloud)
		{
			this.cloud = cloud;
			TS = 0;
			arrayAMAItem = null;
		}
	}

	public class AmaDataItem
	{

		final CommCloud cloud;
		public String amaDataID;
		public float amaCalories;
		public int amaStepLength;
		public int amaSteps;
		public int amaSunCalories;
		public int amaSunSteps;
		public String amaTimeStamp;
		public int amaTimeZone;
		public int amaChangeType;
		public long amaTS;
		public String amamDeviceID;
		public String amaDeviceSource;
		public float amaLat;
		public float amaLon;
		public String iHealthCloud;

		public AmaDataItem()
		{
			this(CommCloud.this);
		}

		public AmaDataItem(CommCloud cloud)
		{
			this.cloud = cloud;
			amaDataID=new String();
			amaCalories=0;
			amaStepLength=0;
			amaSteps=0;
			amaSunCalories=0;
			amaSunSteps=0;
			amaTimeStamp=new String();
			amaTimeZone=0;
			amaChangeType=0;
			amaTS=0;
			amamDeviceID=new String();
			amaDeviceSource=new String();
			amaLat=0;
			amaLon=0;
			iHealthCloud=new String();
		}
	}

	public class AMALDataList
	{

		final CommCloud cloud;
		public long TS;
		public AmalDataItem[] arrayAMALItem;

		public AMALDataList()
		{
			this(CommCloud.this);
		}

		public AMALDataList(CommCloud cloud)
		{
			this.cloud = cloud;
			TS = 0;
			arrayAMALItem = null;
		}
	}

	public class AmalDataItem
	{

		final CommCloud cloud;
		public String amalDataID;
		public float amalCalories;
		public int amalStepLength;
		public int amalSteps;
		public int amalPlanSteps;
		public float amalPlanCalories;
		public String amalCity;
		public String amalWeather;
		public String amalTimeStamp;
		public int amalTimeZone;
		/**
		 * A nested Comment, sent and read as its own JSON object.
		 */
		public Comment amalComment;
		public int amalChangeType;
		public long amalTS;
		public String amalmDeviceID;
		public String amalDeviceSource;
		public float amalLat;
		public float amalLon;
		public String iHealthCloud;

		public AmalDataItem()
		{
			this(CommCloud.this);
		}

		public AmalDataItem(CommCloud cloud)
		{
			this.cloud = cloud;
			amalDataID=new String();
			amalCalories=0;
			amalStepLength=0;
			amalSteps=0;
			amalPlanSteps=0;
			amalPlanCalories=0;
			amalCity=new String();
			amalWeather=new String();
			amalTimeStamp=new String();
			amalTimeZone=0;
			amalComment=new Comment(cloud);
			amalChangeType=0;
			amalTS=0;
			amalmDeviceID=new String();
			amalDeviceSource=new String();
			amalLat=0;
			amalLon=0;
			iHealthCloud=new String();
		}
	}

	public class AMSDataList
	{

		final CommCloud cloud;
		public long TS;
		public AmsDataItem[] arrayAMSItem;

		public AMSDataList()
		{
			this(CommCloud.this);
		}

		public AMSDataList(CommCloud cloud)
		{
			this.cloud = cloud;
			TS = 0;
			arrayAMSItem = null;
		}
	}

	public class AmsDataItem
	{

		final CommCloud cloud;
		public String amsDataID;
		public int amsSleepLevel;
		public String amsTimeSectionID;
		public String amsTimeStamp;
		public int amsTimeZone;
		public int amsChangeType;
		public long amsTS;
		public String amsmDeviceID;
		public String amsDeviceSource;
		public float amsLat;
		public float amsLon;
		public String iHealthCloud;
	
		public AmsDataItem()
		{
			this(CommCloud.this);
		}

		public AmsDataItem(CommCloud cloud)
		{
			this.cloud = cloud;
			amsDataID=new String();
			amsSleepLevel=0;
			amsTimeSectionID=new String();
			amsTimeStamp=new String();
			amsTimeZone=0;
			amsChangeType=0;
			amsTS=0;
			amsmDeviceID=new String();
			amsDeviceSource=new String();
			amsLat=0;
			amsLon=0;
			iHealthCloud=new String();
		}
	}

	public class AMSCList
	{

		final CommCloud cloud;
		public AMSLDataList AMSL;

		public AMSCList()
		{
			this(CommCloud.this);
		}

		public AMSCList(CommCloud cloud)
		{
			this.cloud = cloud;
			// Built here so fromJson can fill the sleep report list in place.
			AMSL=new AMSLDataList(cloud);
		}
	}

	public class AMSLDataList
	{

		final CommCloud cloud;
		public long TS;
		public AmslDataItem[] arrayAMSLItem;

		public AMSLDataList()
		{
			this(CommCloud.this);
		}

		public AMSLDataList(CommCloud cloud)
		{
			this.cloud = cloud;
			TS = 0;
			arrayAMSLItem = null;
		}
	}

	public class AmslDataItem
	{

		final CommCloud cloud;
		public String amslDataID;
		public int amslAwake;
		public int amslDeepSleep;
		public int amslFallSleep;
		public int amslSleep;
		public String amslCity;
		public String amslWeather;
		public String amslTimeStamp;
		public int amslTimeZone;
		public Comment amslComment;
		public int amslChangeType;
		public long amslTS;
		public String amslmDeviceID;
		public String amslDeviceSource;
		public int amslAwakenTimes;
		public String amslSleepStartTime;
		public String amslSleepEndTime;
		public String amslTimeSectionID;
		public float amslLat;
		public float amslLon;
		public String iHealthCloud;
		public int amslNap;
		public AmslDataItem()
		{
			this(CommCloud.this);
		}

		public AmslDataItem(CommCloud cloud)
		{
			this.cloud = cloud;
			amslDataID=new String();
			amslAwake=0;
			amslDeepSleep=0;
			amslFallSleep=0;
			amslSleep=0;
			amslCity=new String();
			amslWeather=new String();
			amslTimeStamp=new String();
			amslTimeZone=0;
			amslComment=new Comment(cloud);
			amslChangeType=0;
			amslTS=0;
			amslmDeviceID=new String();
			amslDeviceSource=new String();
			amslAwakenTimes=0;
			amslSleepStartTime=new String();
			amslSleepEndTime=new String();
			amslTimeSectionID=new String();
			amslLat=0;
			amslLon=0;
			iHealthCloud=new String();
			amslNap=0;
		}
	}

	/**
	 * Nested inside AmalDataItem and AmslDataItem; both of its strings start empty.
	 */
	public class Comment
	{

		final CommCloud cloud;
		public String note;
		public String pic;

		public Comment()
		{
			this(CommCloud.this);
		}

		public Comment(CommCloud cloud)
		{
			this.cloud = cloud;
			note=new String();
			pic=new String();
		}
	}
}
