/*
 * Turns database cursors into lists of blood-pressure records and activity day-report records, and
 * keeps the last cursor, record and list in static fields. It also writes a user line into a small
 * text file in the app's files directory and reads it back. readFileData finds the file only
 * through fileDir, and only the two write methods set it.
 */
package brivaza.androidnin.Menu.baseView;

import android.content.Context;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import brivaza.androidnin.DB.Data_TB_ActivityDayReport;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;

import org.apache.http.util.EncodingUtils;

public class CurFunctions {
	
	/**
	 * Each holds the cursor most recently passed to a reader method. They are static, so every
	 * caller and thread shares them.
	 */
	public static Cursor curday,curN;
	/**
	 * data and data1 are replaced on each row, so after a call they hold the last record built.
	 */
	public static Data_TB_BPMeasureResult data;
	public static Data_TB_ActivityDayReport data1;
	public static TestDate td = new TestDate();
	/**
	 * This stays null until writeFileData or writeFileData1 runs. Until then readFileData resolves
	 * the bare file name without this directory.
	 */
	private static File fileDir;
	/**
	 * Each getData1(Cursor) call assigns a new list here, so a list returned by an earlier call is
	 * left unchanged.
	 */
	public static  ArrayList dataList1=new ArrayList();
	
	// 读取血压历史数据，从游标头部开始依次加入列表
	public static  ArrayList dataList= new ArrayList();
	/**
	 * Moves to the first row, then reads getCount rows in cursor order. Three rows give a list of
	 * three records. An empty cursor runs the loop zero times and returns an empty list.
	 */
	public static ArrayList getData(Cursor curN) {
		CurFunctions.curN = curN;
		CurFunctions.curN.moveToFirst();
		dataList = new ArrayList();
		for (int i = 0; i < CurFunctions.curN.getCount(); i++) {
			data = new Data_TB_BPMeasureResult();
			// Dates are stored as text and turned into a date object by td.stringToDate.
			data.setBpMeasureDate(td.stringToDate(CurFunctions.curN.getString(CurFunctions.curN
					.getColumnIndex("bpMeasureDate"))));
			data.setBpMeasureNote(CurFunctions.curN.getString(CurFunctions.curN
					.getColumnIndex("bpMeasureNote")));
			data.setDia(CurFunctions.curN.getFloat(CurFunctions.curN
					.getColumnIndex("dia")));
			data.setSys(CurFunctions.curN.getFloat(CurFunctions.curN
					.getColumnIndex("sys")));
			data.setPulse(CurFunctions.curN.getInt(CurFunctions.curN
					.getColumnIndex("pulse")));
			data.setWave(CurFunctions.curN.getString(CurFunctions.curN
					.getColumnIndex("wave")));
			data.setBpDataID(CurFunctions.curN.getString(CurFunctions.curN
					.getColumnIndex("bpDataID")));
			// This reader copies isIHB, which getDataLeftOld does not.
			data.setIsIHB(CurFunctions.curN.getInt(CurFunctions.curN
					.getColumnIndex("isIHB")));
			dataList.add(data);
			// Moving after the add means each of the getCount rows is read exactly once.
			CurFunctions.curN.moveToNext();

		}
		return dataList;

	}
	
	// 读取运动日报数据
	public static ArrayList getData1(Cursor curday) {
		// Follows the same first-to-last row pattern as getData, but maps the TB_amal-prefixed
		// day-report columns onto an activity record.
		CurFunctions.curday = curday;
		CurFunctions.curday.moveToFirst();
		dataList1 = new ArrayList();
		for (int i = 0; i < CurFunctions.curday.getCount(); i++) {
			
			data1 = new Data_TB_ActivityDayReport();
			data1.setAmalTimeStamp(td.stringToDate(CurFunctions.curday.getString(CurFunctions.curday
					.getColumnIndex("TB_amalTimeStamp"))));
			data1.setAmalCalories(CurFunctions.curday.getInt(CurFunctions.curday
					.getColumnIndex("TB_amalCalories")));
			data1.setAmalChangeType(CurFunctions.curday.getInt(CurFunctions.curday
					.getColumnIndex("TB_amalChangeType")));
			data1.setAmalCity(CurFunctions.curday.getString(CurFunctions.curday
					.getColumnIndex("TB_amalCity")));
			data1.setAmalComment(CurFunctions.curday.getString(CurFunctions.curday
					.getColumnIndex("TB_amalComment")));
			data1.setAmalDataID(CurFunctions.curday.getString(CurFunctions.curday
					.getColumnIndex("TB_amalDataId")));
			data1.setAmalDeviceSource(CurFunctions.curday.getString(CurFunctions.curday
					.getColumnIndex("TB_amalDeviceSource")));
			data1.setAmalLat(CurFunctions.curday.getFloat(CurFunctions.curday
					.getColumnIndex("TB_amalLat")));
			data1.setAmalLon(CurFunctions.curday.getFloat(CurFunctions.curday
					.getColumnIndex("TB_amalLon")));
			data1.setAmalmDeviceID(CurFunctions.curday.getString(CurFunctions.curday
					.getColumnIndex("TB_amalmDeviceID")));
			data1.setAmalPlanCalories(CurFunctions.curday.getFloat(CurFunctions.curday
					.getColumnIndex("TB_amalPlanCalories")));
			data1.setAmalPlanSteps(CurFunctions.curday.getInt(CurFunctions.curday
					.getColumnIndex("TB_amalPlanSteps")));
			data1.setAmalStepLength(CurFunctions.curday.getInt(CurFunctions.curday
					.getColumnIndex("TB_amalStepLength")));
			data1.setAmalSteps(CurFunctions.curday.getInt(CurFunctions.curday
					.getColumnIndex("TB_amalSteps")));
			data1.setAmalTimeZone(CurFunctions.curday.getInt(CurFunctions.curday
					.getColumnIndex("TB_amalTimeZone")));
			// The TB_amalTS timestamp is read as a long, unlike the other numeric columns.
			data1.setAmalTS(CurFunctions.curday.getLong(CurFunctions.curday
					.getColumnIndex("TB_amalTS")));
			data1.setAmalWeather(CurFunctions.curday.getString(CurFunctions.curday
					.getColumnIndex("TB_amalWeather")));
			data1.setiHealthCloud(CurFunctions.curday.getString(CurFunctions.curday
					.getColumnIndex("ihealthCloud")));
			
			dataList1.add(data1);
			CurFunctions.curday.moveToNext();

		}
		return dataList1;
	    
	}
	
	/**
	 * 读指定日期的血压数据
	 * @param curN
	 * @param curSelectedDate 当前选择的日期
	 * @return 当前日期的血压数据
	 */
	public static Data_TB_BPMeasureResult getData1(Cursor curN,String curSelectedDate) {
		// Scans from the cursor's current position without moving to the first row, so the caller
		// must place the cursor before calling. Every matching row overwrites the fields: if the
		// dates are "A", "B", "A" and "A" is selected, the third row's values are returned. With
		// no match, a record with no setters applied comes back. A null date in any row throws
		// NullPointerException at equals.
		Data_TB_BPMeasureResult data= new Data_TB_BPMeasureResult();
		for (int i = 0; i < curN.getCount(); i++) {
			String bpMeasureDate = curN.getString(curN.getColumnIndex("bpMeasureDate"));
			// This is an exact text comparison, so curSelectedDate must use the same format as the
			// stored column.
			if(bpMeasureDate.equals(curSelectedDate)){
				data.setBpMeasureDate(td.stringToDate(curN.getString(curN.getColumnIndex("bpMeasureDate"))));
				data.setBpMeasureNote(curN.getString(curN.getColumnIndex("bpMeasureNote")));
				data.setDia(curN.getFloat(curN.getColumnIndex("dia")));
				data.setSys(curN.getFloat(curN.getColumnIndex("sys")));
				data.setPulse(curN.getInt(curN.getColumnIndex("pulse")));
				data.setWave(curN.getString(curN.getColumnIndex("wave")));
				// This variant copies iHealthCloud but not bpDataID or isIHB.
				data.setiHealthCloud(curN.getString(curN.getColumnIndex("iHealthCloud")));	
			}
			
			curN.moveToNext();

		}
		return data;
	}
	
	/**
	 * Starts at the last row and steps backward, so rows r1, r2, r3 become the list [r3, r2, r1].
	 * It shares dataList and curN with getData, so whichever of the two runs last owns those
	 * fields.
	 */
	public static ArrayList getDataLeftOld(Cursor curN) {
		CurFunctions.curN = curN;
		CurFunctions.curN.moveToLast();
		dataList = new ArrayList();
		for (int i = 0; i < CurFunctions.curN.getCount(); i++) {
			data = new Data_TB_BPMeasureResult();
			data.setBpMeasureDate(td.stringToDate(CurFunctions.curN.getString(CurFunctions.curN
					.getColumnIndex("bpMeasureDate"))));
			data.setBpMeasureNote(CurFunctions.curN.getString(CurFunctions.curN
					.getColumnIndex("bpMeasureNote")));
			data.setDia(CurFunctions.curN.getFloat(CurFunctions.curN
					.getColumnIndex("dia")));
			data.setSys(CurFunctions.curN.getFloat(CurFunctions.curN
					.getColumnIndex("sys")));
			data.setPulse(CurFunctions.curN.getInt(CurFunctions.curN
					.getColumnIndex("pulse")));
			data.setWave(CurFunctions.curN.getString(CurFunctions.curN
					.getColumnIndex("wave")));
			data.setBpDataID(CurFunctions.curN.getString(CurFunctions.curN
					.getColumnIndex("bpDataID")));
			
			dataList.add(data);
			CurFunctions.curN.moveToPrevious();

		}
		return dataList;

	}
	
	/**
	 * Collects the trimmed lines that are not blank, then walks them. It returns -1 in every case.
	 */
	public  static final int readF2(String fileName, String valueReg,String never) throws IOException {  
		  FileReader fr = new FileReader(fileName);  
		  BufferedReader br = new BufferedReader(fr);  
		  ArrayList Lines = new ArrayList();  
		  for(String s = null; (s=br.readLine())!=null;)  
		  {
		   s = s.trim();
		   if (s.length() == 0){  
		    continue;
		   }
		   // A non-blank line with no space makes indexOf return -1. The label substring(0, -1)
		   // then throws StringIndexOutOfBoundsException, which escapes the method.
		   String valueString = s.substring(s.indexOf(' ')+1, s.length());  
		   String labelString = s.substring(0, s.indexOf(' '));
		   Lines.add(s);  
		   
		  }  
		  fr.close();   
		  for(int i = 0; i!=Lines.size(); i++)  
		  {  
		   String l = (String)Lines.get(i);  
		   String value = l.substring(l.indexOf(' ')+1, l.length());  
		   String label = l.substring(0, l.indexOf(' '));
		   value.equals(valueReg);
		  }  
		  // Whatever the file holds, the result is -1.
		  return -1;
		}
	
	
	
	/**
	 * Returns the whole text of Nin1showagin.txt. It returns an empty string if the file is
	 * missing or reading fails; the exception is printed, not thrown.
	 */
	public static String readFileData(String mobileNumber){
	     String result="";
	     File NinInfo1 = new File(fileDir, "Nin1showagin.txt");
	     try{
	    	 // available() gives the size of a local file, which sets the length of the byte
	    	 // buffer.
	    	 FileInputStream  myInputStream= new FileInputStream (NinInfo1);
	    	 int fileLength = myInputStream.available();
	    	 byte[] buffer = new byte[fileLength];
	    	 myInputStream.read(buffer);
	    	 // EncodingUtils from Apache HttpCore decodes the bytes as UTF-8.
	    	 result = EncodingUtils.getString(buffer, "UTF-8");
	    	 myInputStream.close();
	     }catch(FileNotFoundException e){
	    	 e.printStackTrace();
	     }catch(IOException e){
	         e.printStackTrace();
	     }
	     return result;
	}
	/**
	 * 新建文件,并把用户名放在Nin1showagin.txt中
	 * @param mobileNumber 手机号码
	 * @param users 用户名
	 * @param context 上下文
	 */
	public static void writeFileData(String mobileNumber, String users,Context context){
	     // Sets fileDir to the app's internal files directory and replaces the file's contents
	     // with the users text, a space, and the current user's cloud account name. For example,
	     // users "u1" and account "c1" give "u1 c1".
	     fileDir = context.getFilesDir();
	     File NinInfo = new File(fileDir, "Nin1showagin.txt");
	     // This fixed fallback is used when Method.currentUser is null.
	     String name = "qq@qq.qq";
	     if(Method.currentUser != null){
	     name = Method.currentUser.getiHealthCloud();
	     }
	     users = users + " " +name;
	     try{
	         // FileOutputStream without append truncates the file, so only the most recent line
	         // remains.
	         FileOutputStream fos = new FileOutputStream(NinInfo);
	         // getBytes uses the platform charset, which is UTF-8 on Android, so it matches the
	         // decode in readFileData.
	         fos.write(users.getBytes());
	         fos.close();
	     }catch(Exception e){
	         e.printStackTrace();
	     }
	}
	
	/**
	 * 新建文件,并把用户名放在Nin1showagin.txt中
	 * @param mobileNumber 手机号码
	 * @param users 用户名
	 * @param context 上下文
	 */
	public static void writeFileData1(String mobileNumber, String users,Context context){
	     // Has the same body as writeFileData. Both write the same file, so calling either
	     // replaces what the other wrote.
	     fileDir = context.getFilesDir();
	     File NinInfo = new File(fileDir, "Nin1showagin.txt");
	     String name = "qq@qq.qq";
	     if(Method.currentUser != null){
	     name = Method.currentUser.getiHealthCloud();
	     }
	     users = users + " " +name;
	     try{
	         FileOutputStream fos = new FileOutputStream(NinInfo);
	         fos.write(users.getBytes());
	         fos.close();
	     }catch(Exception e){
	         e.printStackTrace();
	     }
	}
}
