/*
 * Robolectric tests of cloud sync. Before each test, setUp points CommCloud.cloudAddress at the
 * address CloudServer.start() returns and opens the app database through DataBaseOperator. Each
 * test registers a user, seeds local tables with SQL and runs a sync class. It then checks either
 * the local tables or what the cloud gives back when read through CommCloud into mMDOut. The BP
 * and weight sync is expected to return 0xcd, and the activity and sleep syncs 205, which is the
 * same number.
 */
package brivaza.androidnin.Communication.Cloud;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivaza.androidnin.DB.DataBaseOperator;
import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCloudTest {
	Context context;
	CommCloud cloud;
	DataBaseOperator dbo;
	SQLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		CommCloud.cloudAddress = CloudServer.start();
		context = RuntimeEnvironment.getApplication();
		cloud = new CommCloud(context);
		dbo = new DataBaseOperator(context);
		db = dbo.getWritableDatabase();
	}

	/**
	 * Row count of a table under a raw SQL where clause, used to see what a sync left in the local
	 * database.
	 */
	long count(String table, String where) {
		return android.database.DatabaseUtils.queryNumEntries(db, table, where);
	}

	@Test
	public void syncDataUploadsBpAndWeightAndAppliesTheCloudsDeletion() throws Exception {
		cloud.UserRegist("bp@example.com", "secret", "AVT2.1.7", 0);
		// another phone deleted row "gone" after this one last changed it
		CommCloud.MeasureData deletion = cloud.new MeasureData();
		deletion.BPD.arrayBPDItem = new CommCloud.BloodPressureDataItem[] { cloud.new BloodPressureDataItem() };
		deletion.BPD.arrayBPDItem[0].dataID = "gone";
		// The record carries changeType 2 and TS 2000, later than the TS 1000 of the local rows
		// inserted below.
		deletion.BPD.arrayBPDItem[0].changeType = 2;
		deletion.BPD.arrayBPDItem[0].TS = 2000;
		// Called here with 1 and a filled MeasureData to put records in the cloud; the later calls
		// pass 0 and an empty MeasureData to read the cloud's records back into mMDOut.
		cloud.MeasureResultBP("bp@example.com", "secret", "AVT2.1.7", new long[2], deletion, 1);
		// Both local rows get TS 1000, older than the cloud's record for "gone", so the sync
		// should remove only that row.
		for (String id : new String[] { "gone", "kept" }) {
			db.execSQL("insert into TB_BPMeasureResult values ('bp@example.com', 120, 80, 70, '', 0, '1A2A3', 1, '2014-03-01 10:05:00', 0, '"
					+ id + "', 0, 0, 1000)");
		}
		db.execSQL("insert into TB_ScaleMeasuerResult (ihealthCloud, bmi, boneMass, dci, deviceID, deviceType, fatValue, muscleValue, "
				+ "scaleDataID, scaleResultSource, scaleMeasureDate, waterValue, weightValue, scaleMeasureNote, visceralFatLevels, "
				+ "measureType, changeType, TS) values ('bp@example.com', 22, '3', 1800, '', 'HS5', 20, '30', 'w1', 0, "
				+ "'2014-03-01 10:05:00', 50, '70.5', '', 5, 0, 0, 1000)");

		// 0xcd equals 205, the value the activity and sleep syncs return below.
		assertEquals(0xcd, UpdateCloud.SyncData(dbo, cloud, context, "bp@example.com", "secret", true));

		assertEquals(0, count("TB_BPMeasureResult", "bpDataID = 'gone'"));
		assertEquals(1, count("TB_BPMeasureResult", "bpDataID = 'kept'"));
		cloud.MeasureResultBP("bp@example.com", "secret", "AVT2.1.7", new long[2], cloud.new MeasureData(), 0);
		// Two BP records come back for this user after the sync.
		assertEquals(2, cloud.mMDOut.BPD.arrayBPDItem.length);
		cloud.MeasureResultWT("bp@example.com", "secret", "AVT2.1.7", new long[2], cloud.new MeasureData(), 0);
		// The scale row's weightValue, inserted as the text '70.5', comes back as the float 70.5.
		assertEquals(70.5f, cloud.mMDOut.WD.arrayWDItem[0].weightValue, 0);
	}

	// 10 rows, then 50 that a failed upload gave one TS: the first batch of 50 ends inside those 50, and the rest go next
	@Test
	public void rowsSharingTheTsWhereABatchEndsAreUploadedInTheNext() throws Exception {
		cloud.UserRegist("many@example.com", "secret", "AVT2.1.7", 0);
		for (int i = 0; i < 60; i++) {
			// Rows 0..9 get TS 1000 and rows 10..59 get TS 2000. A batch of 50 therefore holds the
			// 10 older rows and 40 of the newer ones, and the 10 left at TS 2000 must still go in
			// the second batch.
			long ts = i < 10 ? 1000 : 2000;
			db.execSQL("insert into TB_BPMeasureResult values ('many@example.com', 120, 80, 70, '', 0, '1A2A3', 1, '2014-03-01 10:05:00', 0, 'b"
					+ i + "', 0, 0, " + ts + ")");
			db.execSQL("insert into TB_ScaleMeasuerResult (ihealthCloud, bmi, boneMass, dci, deviceID, deviceType, fatValue, muscleValue, "
					+ "scaleDataID, scaleResultSource, scaleMeasureDate, waterValue, weightValue, scaleMeasureNote, visceralFatLevels, "
					+ "measureType, changeType, TS) values ('many@example.com', 22, '3', 1800, '', 'HS5', 20, '30', 'w" + i + "', 0, "
					+ "'2014-03-01 10:05:00', 50, '70.5', '', 5, 0, 0, " + ts + ")");
		}

		assertEquals(0xcd, UpdateCloud.SyncData(dbo, cloud, context, "many@example.com", "secret", true));

		cloud.MeasureResultBP("many@example.com", "secret", "AVT2.1.7", new long[2], cloud.new MeasureData(), 0);
		// All 60 BP rows and all 60 weight rows must reach the cloud, none lost at the batch
		// boundary.
		assertEquals(60, cloud.mMDOut.BPD.arrayBPDItem.length);
		cloud.MeasureResultWT("many@example.com", "secret", "AVT2.1.7", new long[2], cloud.new MeasureData(), 0);
		assertEquals(60, cloud.mMDOut.WD.arrayWDItem.length);
	}

	@Test
	public void activityAndSleepRowsComeBackToANewPhone() throws Exception {
		cloud.UserRegist("am@example.com", "secret", "AVT2.1.7", 0);
		db.execSQL("insert into TB_AmaResult (TB_AmaDataId, TB_AmaCalories, TB_amaStepLength, TB_amaSteps, TB_amaSunCalories, "
				+ "TB_amaSunSteps, TB_amaTimeStamp, TB_amaTimeZone, TB_amaChangeType, TB_amaTS, TB_amamDeviceID, TB_amaDeviceSource, "
				+ "ihealthCloud) values ('a1', 12.5, 60, 420, 30, 900, '2014-03-01 10:05:00', 8, 0, 1000, 'AM3', 'AM3', 'am@example.com')");
		db.execSQL("insert into TB_AmalResult (TB_amalDataId, TB_amalCalories, TB_amalStepLength, TB_amalSteps, TB_amalPlanSteps, "
				+ "TB_amalPlanCalories, TB_amalCity, TB_amalWeather, TB_amalTimeStamp, TB_amalTimeZone, TB_amalComment, TB_amalChangeType, "
				+ "TB_amalTS, TB_amalmDeviceID, TB_amalDeviceSource, ihealthCloud) values ('l1', 300, 60, 8000, 10000, 400, '', '', "
				+ "'2014-03-01 23:59:00', 8, 'walk', 0, 1000, 'AM3', 'AM3', 'am@example.com')");
		db.execSQL("insert into TB_AmsResult values ('s1', 2, 'sec1', '2014-03-01 01:05:00', 8, 0, 1000, 'AM3', 'AM3', 0, 0, 'am@example.com')");

		// The first sync uploads the three rows inserted above.
		assertEquals(205, new UpdateCloudAM().SyncDataAM(dbo, cloud, context, "am@example.com", "secret", true));
		// Emptying the data tables and TB_DefaultUser lets the second sync run as on a phone that
		// holds none of this user's data.
		for (String table : new String[] { "TB_AmaResult", "TB_AmalResult", "TB_AmsResult", "TB_DefaultUser" }) {
			db.delete(table, null, null);
		}
		assertEquals(205, new UpdateCloudAM().SyncDataAM(dbo, cloud, context, "am@example.com", "secret", true));

		// Each row is matched on values inserted before the upload, so a match shows the download
		// restored it.
		assertEquals(1, count("TB_AmaResult", "TB_amaSteps = 420 and TB_amaTimeStamp = '2014-03-01 10:05:00'"));
		assertEquals(1, count("TB_AmalResult", "TB_amalSteps = 8000 and TB_amalComment = 'walk'"));
		assertEquals(1, count("TB_AmsResult", "TB_amsDataID = 's1' and TB_amsSleepLevel = 2"));
	}

	@Test
	public void sleepReportsComeBackToANewPhone() throws Exception {
		cloud.UserRegist("amsc@example.com", "secret", "AVT2.1.7", 0);
		db.execSQL("insert into TB_AmslResult (TB_amslDataID, TB_amslAwake, TB_amslDeepSleep, TB_amslFallSleep, TB_amslSleep, "
				+ "TB_amslCity, TB_amslWeather, TB_amslTimeStamp, TB_amslTimeZone, TB_amslComment, TB_amslChangeType, TB_amslTS, "
				+ "TB_amslmDeviceID, TB_amslDeviceSource, TB_amslAwakenTimes, TB_amslSleepStartTime, TB_amslSleepEndTime, "
				+ "TB_amslTimeSectionID, ihealthCloud, TB_amslNap) values ('r1', 20, 200, 15, 400, '', '', '2014-03-02 07:00:00', 8, "
				+ "'rested', 0, 1000, 'AM3', 'AM3', 2, '2014-03-01 23:00:00', '2014-03-02 07:00:00', 'sec1', 'amsc@example.com', 0)");

		// The same round trip for the sleep report table alone: upload, wipe it and
		// TB_DefaultUser, then download.
		assertEquals(205, new UpdateCloudAMSC().SyncDataAMSC(dbo, cloud, context, "amsc@example.com", "secret", true));
		db.delete("TB_AmslResult", null, null);
		db.delete("TB_DefaultUser", null, null);
		assertEquals(205, new UpdateCloudAMSC().SyncDataAMSC(dbo, cloud, context, "amsc@example.com", "secret", true));

		assertEquals(1, count("TB_AmslResult", "TB_amslDataID = 'r1' and TB_amslDeepSleep = 200 and TB_amslComment = 'rested'"));
	}
}
