/*
 * Turns a list of blood-pressure records into a scrolling two-line chart of diastolic and systolic
 * values, drawn on canvases from MeasureTrendsView. One of the init methods runs first. When note
 * is set, it calls SortZoom, which fills the per-record value arrays, derives the Mini/Max value
 * range and has bufferArray group the records into hour, day, month or year columns. init then
 * builds the x and y Axis objects and picks startx, the first visible column. drawMAxis walks the
 * column list chosen by labelType, drawing labels, connecting lines and markers and recording
 * on-screen points, while drawBitmap draws a callout from showNote; values computed under one unit
 * setting stay in that unit until SortZoom runs again.
 */
package brivaza.androidnin.Menu.Bp_View;

import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import androidNin1.Start.R;

import java.util.ArrayList;
import java.util.Date;

import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseRectMath.Point;
import brivaza.androidnin.Menu.baseView.ImageMethod;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;

public class PLines {
	/**
	 * Diastolic value of each record given to SortZoom, in mmHg or converted to kPa per
	 * Method.currentUser; indexes follow the record order.
	 */
	public float [] pre_low;
	public float [] pre_high;
	public int [] pre_sys;
	public int [] pre_dia;
	/**
	 * Per record: [0] hour-minute text, [1] "month-day" text or empty when either part is zero,
	 * [2] always empty.
	 */
	public String [][] time;//每条测量的时间文字

	/**
	 * Only its length matters to drawMAxis; init replaces it with nine entries.
	 */
	float[] yLabel = { 20, 300, 600 };
	float[] xLabel = { 0, 1, 2 };
	/**
	 * Y-axis value range; SortZoom recomputes both before init passes them to aY.
	 */
	public float Mini= 0;
	public float Max = 260;
	public float ylabel_x = 0;
	ArrayList dataList = new ArrayList();
	/**
	 * Cap for Max, and the mmHg and kPa floors for Mini, applied at the end of SortZoom.
	 */
	public static float max_Pre=260;
	public static 	float mini_Pre=0;
	public static float mini_Pre_Kpa = 2;
	public boolean note=false;
	/**
	 * Column lists built by bufferArray, each holding one representative record per group plus
	 * empty placeholder records for large gaps.
	 */
	ArrayList<Data_TB_BPMeasureResult> yearLb = new ArrayList();
	ArrayList<Data_TB_BPMeasureResult> mLb = new ArrayList();
	ArrayList<Data_TB_BPMeasureResult> dLb  = new ArrayList();
	ArrayList<Data_TB_BPMeasureResult> tLb = new ArrayList();
	String unit;
	Axis aX;
	Axis aY;
	/**
	 * Number of columns that fit across rRect; init divides the width by it.
	 */
	public int ax_num = 10;
	int stop=0;
public boolean isInOit = false;
	Data_TB_BPMeasureResult data = new Data_TB_BPMeasureResult();
	Cursor cur;
	
	public Rect rRect;

	public Paint paint ;//画笔
	TestDate td = new TestDate();
	/**
	 * Selects the grouping: pre_t hour, pre_d day, pre_m month, pre_y year; the default 2 is day.
	 */
	public int labelType=2;
	public int labelStop = 0;
	public int dataList_index=0;
	public int month_index =0;
	public int day_index =0;
	public int time_index=0;
	public int year_index =0;
	public int y_index=0;
	public int m_index =0;
	public int d_index =0;
	public int t_index=0;
	/**
	 * Grouping levels understood by bufferArray; def_Load fills all four lists.
	 */
	public static final int def_Load =-1;
	public static final int month_Load =0;
	public static final int day_Load =1;
	public static final int t_Load =2;
	public static final int year_Load =3;
	int index = 0;
	public int Axis_index = 0;
	/**
	 * Values for labelType; SortZoom translates them to the *_Load values because the numbers
	 * differ (pre_t is 1, t_Load is 2).
	 */
	static final int pre_t =1;
	static final int pre_d =2;
	static final int pre_m =3;
	static final int pre_y =4;
	/**
	 * Index of the first column drawMAxis draws; init sets it near the end of the data.
	 */
	public int startx=0;
	 /**
	  * Filled by drawMAxis for each column from 150 px left to 20 px right of rRect: the column
	  * index, its systolic point and its record, which is null for a placeholder.
	  */
	 public ArrayList<Integer> showindex =new ArrayList();
	 public ArrayList<Point> showPoint =new ArrayList();
	 public ArrayList<Data_TB_BPMeasureResult> showdate =new ArrayList();
	 float yline_space = 0;
		float xline_space = 0;
	Point bmPoint = new Point();
	boolean showBitmap = false;
	int pointIndex = 0;
public MeasureTrendsView mt;
	public PLines(MeasureTrendsView mt){
		// Mini starts high and Max low so the first real value replaces each.
		Mini = 260;
		Max = 0;
		// Plot area is the view rectangle inset 20 px on every side; y labels sit 30 px left of
		// it.
		rRect = new Rect((int) (MeasureTrendsView.rRectF.left + 20),
				(int) (MeasureTrendsView.rRectF.top + 20),
				(int) (MeasureTrendsView.rRectF.right - 20),
				(int) (MeasureTrendsView.rRectF.bottom - 20));
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.mt =mt;
		ylabel_x = rRect.left - 30;
	}

	/***
	 * 血压循环赋值
	 * 
	 */
	public void SortZoom(ArrayList cur) {
		
		// Arrays are reallocated every call; an empty list leaves them empty and Max and Mini end
		// at 0 below.
		int len = cur.size();
		 time = new String[len][3];
		 pre_low = new float[cur.size()];
		 pre_high = new float[cur.size()];
		 // Mini starts above normal readings in the active unit (260 mmHg, 27 kPa) so the minimum
		 // search can only lower it.
		 if(Method.currentUser.getBpUnit_int()==0){
			 Mini = 260;
			 
		 }
		  else{
			  Mini = 27;
		  }
			
		Max = 0;
		if(cur.size()>0){
			Data_TB_BPMeasureResult resu = (Data_TB_BPMeasureResult) cur.get(0);
			String datestrSimple = TestDate.getDateStr_yyMMdd(resu.getBpMeasureDate());// 时间轴的时间
			int labelNum = month_Load;
		
			// Maps the label type to the bufferArray load constant of the same meaning: hour to
			// t_Load, day to day_Load, month to month_Load, year to year_Load; any other labelType
			// keeps month_Load.
			switch(labelType){
				case PLines.pre_t:{
					labelNum = pre_d;
				}break;
				case PLines.pre_d:{
					labelNum = pre_t;
				}break;
				case PLines.pre_m:{
					labelNum = month_Load;
				}break;
				case PLines.pre_y:{
					labelNum = pre_m;
				}break;
			}
			
			 // bufferArray groups the dataList field, not the cur argument, so callers pass that
			 // same list, as init does.
			 bufferArray(dataList_index,labelNum);
			int k = 0;
			// 取数据本的数据信息赋值给图表需要的变量
			for(int i=0;i<cur.size();i++){
					Data_TB_BPMeasureResult res = (Data_TB_BPMeasureResult) cur
							.get(i);
					data = res;
					// A unit other than 0 or 1 leaves both values at 0 for this record.
					if (Method.currentUser.getBpUnit_int() == 0) {
						pre_low[k] = data.getDia();
						pre_high[k] = data.getSys();
					} else if (Method.currentUser.getBpUnit_int() == 1) {
						pre_low[k] = Method.Mmgh2Kpa(data.getDia());
						pre_high[k] = Method.Mmgh2Kpa(data.getSys());
					}
					 datestrSimple = td.getDatestrSimple(data
							.getBpMeasureDate());// 时间轴的时间
					String datestrHHmm = td.getDatestrHHmm(data
							.getBpMeasureDate());// 曲线拐点的时间
					time[k][0] = datestrHHmm;
					int dateTag[] = new int[0];
					// dateTag is parsed only when the simple date string has a space; entries [1]
					// and [2] give the month-day text.
					if (datestrSimple.indexOf(' ') != -1) {
						dateTag = TestDate.dateTag(datestrSimple);
					}
						String str1 = dateTag[1] + "-" + dateTag[2];
						if (dateTag[1] == 0 || dateTag[2] == 0)
							str1 = "";
					time[k][1] = str1;
					time[k][2] = "";
					k++;
				
					
			}
		}
			
			
		// Max is the largest systolic value and Mini the smallest non-zero diastolic, so zero
		// readings don't pull the range down; diastolic 70 and 82 with systolic 118 and 141 give
		// Mini 70 and Max 141.
		for (int i = 0; i < pre_low.length; i++) {
			if (Max < pre_high[i]) {
				Max = pre_high[i];
			}
			if (Mini > pre_low[i] && pre_low[i]!=0) {
				Mini = pre_low[i];
			}
		}
		if(cur.size()==0){
			Max=0;
			Mini=0;
		}
		// Max is capped at max_Pre in both units; Mini is raised to at least 0 in mmHg or 2 in
		// kPa.
		if(Max>max_Pre) Max =max_Pre;

		if(Method.currentUser.getBpUnit_int()==0){
			 if(Mini<mini_Pre)Mini = mini_Pre;
		}else{
			if(Mini<mini_Pre_Kpa)Mini = mini_Pre_Kpa;
		}
				 
		String value = "最小值+最大值 = "+Mini+" + " + Max;
	}
	/******
	 * 按年/月/日/时分组测量数据，间隔较大时插入空数据占位
	 *******/
	 public void bufferArray(int dataList_index,int label_type){
		 // monthdate holds the current record's dateTag fields ([0] year, [1] month, [2] day, [3]
		 // hour, per the branch comments) and oldmonthdate the previous record's, starting as
		 // zeros; mRestmp keeps the latest representative per level in the same order.
		 int monthdate[]=new int[5];
		 int oldmonthdate[]=new int[5];
		 Data_TB_BPMeasureResult mRestmp [] = new Data_TB_BPMeasureResult[4];
		 String date ;
	  
			// These locals count real groups per level and shadow the same-named fields; the
			// fields y_index to t_index count inserted placeholders.
			int year_index = 0;
			int month_index = 0;
			int day_index = 0;
			int time_index = 0;
			 y_index=0;
			 m_index=0;
			 d_index=0;
			 t_index=0;
			 
			 // Fresh lists each call discard any earlier grouping.
			 yearLb= new ArrayList();    			//年数据集合
			 mLb= new ArrayList();    		//月数据集合
			 dLb= new ArrayList();    			//日数据集合
			 tLb= new ArrayList();    		//时数据集合	 
			 
			/********初始化数据集 赋值全局变量加上
			 Data_TB_BPMeasureResult封装值*************/
		for(int m=dataList.size()-1;m>=0;m--){
			Data_TB_BPMeasureResult resu = (Data_TB_BPMeasureResult) dataList.get(m);
			String dateSimple = td.getDatestrSimple(resu.getBpMeasureDate());
			float preGprs[]=new float[2];
			
			if(Method.currentUser.getBpUnit_int()==0){
			     	   preGprs[0] = resu.getDia();
			     	  preGprs[1] = resu.getSys();
			     	 
			       }else{
			    	   preGprs[0] = Method.Kpa2MmghForDb(resu.getDia());
			     	  preGprs[1] = Method.Kpa2MmghForDb(resu.getSys());
			      
			       }
			monthdate = TestDate.dateTag(dateSimple);

			// A year group starts when this record's year differs from the previous record
			// scanned; runs only for year_Load or def_Load.
			if(label_type == year_Load||label_type == def_Load){
				if(monthdate[0]!=oldmonthdate[0]){//如果年不相等
						 if(year_index>0){
							date=td.getDatestrSimple(((Data_TB_BPMeasureResult) yearLb.get(year_index-1)).getBpMeasureDate());
							// l is the year difference to the yearLb entry at year_index-1; up to
							// 10 gives s=1 and no placeholder, 11 to 30 one, over 30 two. With
							// l=15, s=2 and one empty record lands between this group and those
							// already listed.
							int l = TestDate.dateTag(td.getDatestrSimple(resu.getBpMeasureDate()))[0]-TestDate.dateTag(date)[0];
							int s=1;
							if(l>0&&l<=10) s=1;
							if(l>10&&l<=30) s=2;
							if(l>30) s=3;
							y_index += s-1;
							for(int u = 0;u<s-1;u++){
								Data_TB_BPMeasureResult  resource = new Data_TB_BPMeasureResult();
								yearLb.add(0,resource);	
							}
						 }
					year_index++;
					yearLb.add(0, resu);
					mRestmp[0]=resu;
				}
			}
			// samem forces a new month group after a year change even when the month number
			// repeats, such as month 3 followed by month 3 of another year.
			boolean samem=false;
			if(monthdate[0]!=oldmonthdate[0])
				samem=true;
			if(label_type == month_Load||label_type == def_Load){
				if( monthdate[1]!=oldmonthdate[1]||samem){//如果月不相等
						 // month_index>0 guarantees mRestmp[1] is set, so the gap is measured from
						 // the last month representative with compareDate mode 1, using the same
						 // 10/30 thresholds.
						 if(month_index>0){
							String date1=TestDate.getDateStr_yyMMdd(resu.getBpMeasureDate());
							String date2 =TestDate.getDateStr_yyMMdd( mRestmp[1].getBpMeasureDate());
							int l1 =  TestDate.compareDate(date1, date2, 1);
							int s=1;
							if(l1>0&&l1<=10) s=1;
							if(l1>10&&l1<=30) s=2;
							if(l1>30) s=3;
							m_index += s-1;
							for(int u = 0;u<s-1;u++){
								Data_TB_BPMeasureResult   resource = new Data_TB_BPMeasureResult();
								mLb.add(0,resource);
							}
						 }
					 
					 mLb.add(0, resu);
					
					 month_index++;
					mRestmp[1]=resu;
				}
			}
			// A new day group needs a different day or a changed year or month.
			samem=false;
			if(monthdate[0]!=oldmonthdate[0]||monthdate[1]!=oldmonthdate[1])
				samem=true;
			if(label_type == def_Load||label_type == day_Load){
				if(monthdate[2]!=oldmonthdate[2]||samem){//如果日期不相等
							 if(day_index>0){
								// Gap in days from the last day representative, via compareDate
								// mode 0.
								int l = TestDate.compareDate(TestDate.getDateStr_yyMMdd(resu.getBpMeasureDate()), TestDate.getDateStr_yyMMdd( mRestmp[2].getBpMeasureDate()), 0);
								int s=1;
								if(l>0&&l<=10) s=1;
								if(l>10&&l<=30) s=2;
								if(l>30) s=3;
								d_index += s-1;
								for(int u = 0;u<s-1;u++){
									Data_TB_BPMeasureResult   resource = new Data_TB_BPMeasureResult();
									dLb.add(0,resource); 
								}
							} 
							dLb.add(0, resu);
						day_index++;
						 mRestmp[2]=resu;
				}
			}
			// A new hour group needs a different hour or any change of year, month or day.
			samem=false;
			if(monthdate[0]!=oldmonthdate[0]||monthdate[1]!=oldmonthdate[1]||monthdate[2]!=oldmonthdate[2])
				samem=true;
				if(label_type == def_Load||label_type == t_Load){
					if(monthdate[3]!=oldmonthdate[3]||samem){//如果小时不相等
								if(time_index>0){
										// Gap in hours from the last hour representative, via
										// compareDateHour on the hour-level strings.
										int l = TestDate.compareDateHour(TestDate.getDatestrtoH(resu.getBpMeasureDate()), TestDate.getDatestrtoH(mRestmp[3].getBpMeasureDate()), 0);
										int s=1;
										if(l>0&&l<=10) s=1;
										if(l>10&&l<=30) s=2;
										if(l>30) s=3;
										for(int u = 0;u<s-1;u++){
											Data_TB_BPMeasureResult   resource = new Data_TB_BPMeasureResult();
											tLb.add(0, resource);
										}
										t_index += s-1;
								 	
								}
							 tLb.add(0,resu);

							 time_index++;
							 mRestmp[3]=resu;
					}
				}

			// Saves this record's fields so the next record is compared against them.
			System.arraycopy(monthdate, 0, oldmonthdate, 0, oldmonthdate.length);
			}
	 }
		// 绘制选中测量点的提示信息
		public void drawBitmap(Canvas canvas) {
			
			// Draws nothing unless showBitmap is set. The image is scaled to 420×170 px; within
			// 420 px of MeasureTrendsView.rect.right it is drawn mirrored (mode 2) at 320 px left
			// of the point so it stays on screen, otherwise in mode 1 at 80 px left.
			if (showBitmap) {

				float bit_w  = MeasureTrendsView.bitmap.getWidth();
				float bit_h = MeasureTrendsView.bitmap.getHeight();
				float w2 = 420;
				float h2 =170;
				float matW = w2 / bit_w;
				float matH =h2 / bit_h;
				float offsetX = bmPoint.mX - 40 - 60;
				float offsetX2 =bmPoint.mX;
				float offsetY2 =bmPoint.mY;
				Paint paintimage = new Paint();
				paint.setAntiAlias(true);
				paintimage.setAntiAlias(true);
				if(bmPoint.mX>(MeasureTrendsView.rect.right-w2)){
					ImageMethod.Mirror(canvas, ImageMethod.smallorbig(MeasureTrendsView.bitmap,
							matW, matH), offsetX-100-120,
							offsetY2, paint, 2);
				}else{
					ImageMethod.Mirror(canvas, ImageMethod.smallorbig(MeasureTrendsView.bitmap,
							matW, matH), offsetX + 20,offsetY2, paint, 1);
				}
				paintimage.setColor(Color.WHITE);
				paintimage.setStrokeWidth(0);
				paintimage.setTextSize(35);
				
				// Text starts 50 px left of the point, or 290 px left when the callout is flipped,
				// matching the shifted image.
				offsetX2 -= 20;
				offsetX2 -= 30;

				if(bmPoint.mX>(MeasureTrendsView.rect.right-w2)){
					offsetX2 -= 240;
				}
				// Three text lines at 60, 100 and 140 px below the point: showNote[0] and [1],
				// then showNote[2]/showNote[3] with the unit, then the note label and showNote[4].
				float offsetY = bmPoint.mY + 50;
 				canvas.drawText(showNote[0]+" "+showNote[1],offsetX2, offsetY + 10 , paintimage);
				offsetY += 50;
				String bpUnit = Method.currentUser.getBpUnit_int()==0 ? "mmHg" : "kPa";
				String prestr=showNote[2]+"/"+showNote[3]+bpUnit;
        	
				canvas.drawText(prestr,offsetX2, offsetY , paintimage);
			
				String bpNote =mt.getResources().getString(R.string.user_userinfo_titleNote)+":";
				// showNote[4] must be non-null; over 7 characters it is cut to 7 plus "...", so
				// "abcdefghij" shows as "abcdefg...".
				String bpTitleNote=showNote[4].length()>7?showNote[4].substring(0, 7)+"...":showNote[4];
			
				offsetY += 40;
				canvas.drawText(bpNote+bpTitleNote, offsetX2 , offsetY , paintimage);
			}		
		}
		/**
		 * Five callout strings, filled by the caller before showBitmap is set.
		 */
		public String [] showNote= new String[5];
		
		/**
		 * Draws two horizontal lines from rRect.left to 10 px past rRect.right, one 10 px above
		 * rRect.top and one maxYline row spacings lower; yline_space comes from init, so init must
		 * run first.
		 */
		void drawDashLines(Canvas canvas) {
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(1f);
			// 绘制高压虚线
			paint.setColor(Color.BLACK);

			canvas.drawLine(rRect.left, yline_space * 0 + rRect.top - 10,
					rRect.right + 10, yline_space * 0 + rRect.top - 10, paint);
			// 绘制低压虚线
			paint.setColor(Color.BLACK);
			canvas.drawLine(rRect.left, yline_space * MeasureTrendsView.maxYline + rRect.top - 10,
					rRect.right + 10, yline_space * MeasureTrendsView.maxYline + rRect.top
							- 10, paint);
		}
	/**
	 * Needs aX and aY from init. The local paint draws markers and lines while the field paint
	 * draws text.
	 */
	public void drawMAxis(Canvas canvas) {
		// 上一个有效数据点的坐标
		float lastX = 0;
		float lastDia = 0;
		float lastSys = 0;
		Paint paint = new Paint();
		Paint paint1 = new Paint();
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setStrokeWidth(4);
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.paint.setStrokeWidth(0);
		this.paint.setTextSize(18);
		this.paint.setColor(Color.parseColor("#000000"));
		 int wx = startx + 25;
		this.paint.setTextAlign(Paint.Align.CENTER);
		
			this.paint.setTextSize(25);
		this.paint.setColor(Color.parseColor("#000000"));
		// Row spacing is a ninth of the plot height plus 20 px; a 520 px tall rRect gives 60 px.
		float y_space = Math.abs(rRect.top - rRect.bottom - 20) / 9;
		int labelContainer = (int)((Max-Mini))/9;
	
		showdate= new ArrayList();
		showPoint= new ArrayList(); 
		showindex = new ArrayList();
		// Only the first and last entries draw: Max at rRect.top and Mini nine rows lower, 20 px
		// under rRect.bottom; kPa prints decimals, mmHg truncates to integers.
		for (int i = 0; i < yLabel.length; i++) {
				if(i==0){
					if(Method.currentUser.getBpUnit_int()==1){
					String ysu=i==0?""+Max:""+(Max-i*labelContainer);
   				canvas.drawText(ysu, this.ylabel_x, i * y_space +
					rRect.top, this.paint);
					}
					else{
						String ysu=i==0?""+(int)Max:""+(int)(Max-i*labelContainer);
	   				canvas.drawText(ysu, this.ylabel_x, i * y_space +
						rRect.top, this.paint);
						}
		
				}
				if(i==yLabel.length-1){
					if(Method.currentUser.getBpUnit_int()==1){
					String ysu=i==0?""+Max:""+(Mini);
   				canvas.drawText(ysu, this.ylabel_x, (i+1) * y_space +
					rRect.top, this.paint);
					}
					else{
						String ysu=i==0?""+(int)Max:""+(int)(Mini);
	   				canvas.drawText(ysu, this.ylabel_x, (i+1) * y_space +
						rRect.top, this.paint);
					}
				}
		}

		this.paint.setTextAlign(Paint.Align.CENTER);
		this.paint.setColor(Color.parseColor("#000000"));
		// syntax is the column count of the active list; a labelType outside 1–4 leaves it at
		// startx+25.
		int syntax = wx;
		if(dataList!=null&&dataList.size()>0){
		switch(labelType){
		case PLines.pre_t:{
			syntax=tLb.size();
		}break;
		case PLines.pre_d:{
			syntax=dLb.size();
		}break;
		case PLines.pre_m:{
			syntax=mLb.size();
		}break;
		case PLines.pre_y:{
			syntax=yearLb.size();
		}break;
	}
		// 上一个连线点的值和横坐标
		float[] y5p = new float[2];
		float lineX = 0;
		boolean hasLine = false;
		if (startx < 0) {
			startx = 0;
		}
		// index advances with w, so column w is placed at aX.getAxisValue(w).
		dataList_index = startx;
		Data_TB_BPMeasureResult res =null;
		index =startx;
		for (int w = startx; w < syntax; w++) {
			float x5 = aX.getAxisValue(index);

			// Stops once a column lies beyond 1.5 times rRect.right, so far off-screen columns
			// aren't processed.
			if (x5 >= rRect.right*1.5){
				break;
			}
			int[] year = new int[6];
			String resStr_x ="";
			
			boolean hasData = false;
			boolean sysdad = false;
			Data_TB_BPMeasureResult item = null;
			// Placeholders and any record with non-positive diastolic leave item null and get no
			// label. Otherwise resStr_x is the hour, day, month or year, and sysdad marks that the
			// next column is in another day (hour view), month or year (day view) or year (month
			// view).
			switch(labelType){
			case PLines.pre_t:{
				if(((Data_TB_BPMeasureResult)tLb.get(w)).getDia()>0){
					item = (Data_TB_BPMeasureResult) tLb.get(w);
					Date date = TestDate.stringToDate2(TestDate.getDatestrtoH(item.getBpMeasureDate()), 1);
					 year =TestDate.dateTag(TestDate.getDatestrtoH(date));
					 resStr_x = ""+year[3];
					 if(w+1<tLb.size()&&w>=0){
						 int[] year2 =TestDate.dateTag(TestDate.getDatestrtoH(((Data_TB_BPMeasureResult)tLb.get(w+1)).getBpMeasureDate()));
						 if(year2[2]!=year[2])
							 sysdad = true;
					 }
					 	hasData=true;
				}
			}break;
			case PLines.pre_d:{
				if(((Data_TB_BPMeasureResult)dLb.get(w)).getDia()>0){
					item = (Data_TB_BPMeasureResult)dLb.get(w);
					Date date = TestDate.stringToDate2(td.getDatestrSimple(item.getBpMeasureDate()), 2);
					 year =TestDate.dateTag(TestDate.getDateStr_yyMMdd(date));
					 resStr_x = ""+year[2];
					 if(w+1<dLb.size()&&w>=0){
						 Data_TB_BPMeasureResult resadd =(Data_TB_BPMeasureResult)dLb.get(w+1);
						 if(TestDate.dateTag(td.getDatestrSimple(resadd.getBpMeasureDate()))[1]!=year[1]||TestDate.dateTag(td.getDatestrSimple(resadd.getBpMeasureDate()))[0]!=year[0])
							 sysdad = true;
						 
					 }
					 	hasData=true;
				}
			}break;
			case PLines.pre_m:{
				if(((Data_TB_BPMeasureResult)mLb.get(w)).getDia()>0){
					item = (Data_TB_BPMeasureResult) mLb.get(w);
					Date date = TestDate.stringToDate2(td.getDatestrtoM(item.getBpMeasureDate()), 3);
					 year =TestDate.dateTag(td.getDatestrtoM(date));
					 resStr_x = ""+year[1];
					 if(w+1<mLb.size()&&w>=0){
						 Data_TB_BPMeasureResult resadd =(Data_TB_BPMeasureResult)mLb.get(w+1);
						String data_str= td.getDatestrSimple(resadd.getBpMeasureDate());
						 int[] yeardate =TestDate.dateTag(td.getDatestrSimple(resadd.getBpMeasureDate()));
						 if(yeardate[0]!=year[0])
							 sysdad = true;
					 }
					 hasData=true;
				}
			}break;
			case PLines.pre_y:{
				if(((Data_TB_BPMeasureResult)yearLb.get(w)).getDia()>0){
					hasData=true;
					item = (Data_TB_BPMeasureResult) yearLb.get(w);
					Date date = TestDate.stringToDate2(td.getDatestrtoM(item.getBpMeasureDate()), 4);
					 year =TestDate.dateTag(td.getDatestrtoM(date));
					 resStr_x = ""+year[0];
					 if(w+1<yearLb.size()&&w>=0){
						 yearLb.get(w+1);
					 }
				}
			}break;
			 
			default:break;
			}
			 
			// 绘制x轴信息 显示
				if (x5 <= rRect.right&&x5>= rRect.left) {
					if(hasData){
				canvas.drawText("" + resStr_x, x5 , rRect.bottom + 40 + 0,
						this.paint);
					// year1 holds the fields of the previous real record, or zeros when none has
					// been seen yet.
					int[] year1 = new int[5];
					if(res!=null){
						year1 =TestDate.dateTag(td.getDatestrSimple(res.getBpMeasureDate()));
					}
				switch(labelType){
				case PLines.pre_t:{
					// Hour view: at hour 0, the first column, or a day change, the second line
					// shows the day, month/day after a month change, or year/month/day after a
					// year change.
					if(year[3]==0||w==0||sysdad||year1[2]!=year[2]){
							
						 if(year1[0]==year[0]&&year1[1]==year[1]){
							 canvas.drawText("" + year[2], x5, rRect.bottom + 40 + 20,
									 this.paint);
						 }
						 if(year1[0]!=year[0]){
							 canvas.drawText("" + year[0]+"/"+year[1] + "/"
										+ year[2] ,x5,
										rRect.bottom + 40 + 20, this.paint);
						 }
						 if(year1[0]==year[0]&&year1[1] !=year[1]){
							 canvas.drawText("" +year[1] +"/"
										+ year[2] ,x5,
										rRect.bottom + 40 + 20, this.paint);
						 }
						 
					}
				}break;
				case PLines.pre_d:{
					// Day view: on day 1, the first column, or a month change, the second line
					// shows the month, or year/month when the year changed.
					if(year[2]==1||w==0||sysdad||year1[1]!=year[1]){
							
						 if(year1[0]==year[0]){
							 canvas.drawText("" + year[1], x5, rRect.bottom + 40 + 20,
									 this.paint);
						 }
						 else {
							 canvas.drawText("" + year[0]+"/"+year[1] ,x5,
										rRect.bottom + 40 + 20, this.paint);
						 }
						 
					}
				}break;
				case PLines.pre_m:{
					// Month view: on month 1, the first column, or a year change, the second line
					// shows the year.
					if(year[1]==1||w==0||sysdad||year1[0]!=year[0]){
						canvas.drawText(""+year[0],x5 , rRect.bottom + 40 + 20,
								this.paint);
					}
				}break;
				}
					}
				}
			// res keeps the last real record across placeholder columns.
			res = item != null ? item : res;

			float y510 = 0;
			float y51 = 0;
			// Placeholders leave both values 0; real values follow the active unit.
			float[] y5point = new float[2];
			if(item!=null){
				if(Method.currentUser.getBpUnit_int()==0){
					 y5point[0]= item.getDia();
					y5point[1]= item.getSys();
				}else{
					y5point[0]= Method.Mmgh2Kpa(item.getDia());
					y5point[1]= Method.Mmgh2Kpa(item.getSys());
				}
			}
			
			 // Orders the pair so [0] is the lower and [1] the higher value.
			 if(y5point[0]>y5point[1]){
				 float tmp = y5point[0];
				 y5point[0]=y5point[1];
				 y5point[1]=tmp;
			 }
			// Clamps into Mini..Max but leaves 0 alone; with Mini 60 and Max 140, a 55/150 reading
			// plots at 60/140.
			for (int m = 0; m < y5point.length; m++) {
				if (y5point[m] > this.Max) {
					y5point[m] = this.Max;
				}
				if (y5point[m] < this.Mini&& y5point[m]!=0) {
					y5point[m] = this.Mini;
				}
			}
			y510 = aY.getPValue(y5point[0]);// Dia值
			 y51 = aY.getPValue(y5point[1]);// Sys值
			 
			 // Records the systolic point, record and column index for columns in this band,
			 // placeholders included.
			 if(x5 >= rRect.left-150&&x5<=rRect.right+20){
				 Point point = new Point(x5, y51);
				 showPoint.add(point);
				 showdate.add(item);
				 showindex.add(w);
			 }
			// Zero values pass only when Mini is 0, so a gap is normally bridged by one segment
			// from the last real point to this one; clipping to rRect cuts the scrolled-off parts.
			if (y5point[0] >=this.Mini) {
				canvas.save();
				canvas.clipRect(rRect, Region.Op.INTERSECT);
				paint1.setAntiAlias(true);
				if (hasLine) {
				paint1.setColor(Color.parseColor("#00a8ff"));
				canvas.drawLine(lineX, aY.getPValue(y5p[0]), x5,
						y510, paint1);
				paint1.setColor(Color.parseColor("#00a8ff"));
				canvas.drawLine(lineX, aY.getPValue(y5p[1]), x5
						, y51, paint1);
				}
				canvas.restore();
				lineX = x5;
				y5p=y5point;
				hasLine = true;
			}

			 // Markers are drawn one column late, after the outgoing segment, so they cover both
			 // segments meeting at a point. The test checks lastX against the horizontal bounds
			 // and this column's values against the vertical bounds.
			 float pValue0 =	aY.getPValue(y5point[0]);
			float pValue1 = 	aY.getPValue(y5point[1]);
		
			// 在上一个有效点处画圆点
			if(lastX>=rRect.left&&lastX<=rRect.right&&pValue0>rRect.top&&pValue0<rRect.bottom&&pValue1>rRect.top&&pValue1<rRect.bottom
					&&lastX !=0&&lastDia !=0&&lastSys !=0){
					 // A white filled circle of radius 7 under a blue ring of radius 9, for each
					 // value.
					 paint.setStyle(Paint.Style.FILL);
					 paint.setAntiAlias(true);
					 paint.setColor(Color.parseColor("#ffffff"));
					
						paint.setStrokeWidth(5);
						canvas.drawCircle(lastX, lastDia,7, paint);
						canvas.drawCircle(lastX, lastSys,7, paint);
						paint.setStyle(Paint.Style.STROKE);
					int alpha= MeasureTrendsView.showPointer;
					paint.setColor(Color.parseColor("#00a8ff"));
						paint.setStrokeWidth(4);
					canvas.drawCircle(lastX, lastDia,9, paint);
						canvas.drawCircle(lastX, lastSys,9, paint);
			}
			 // Only a real point with both values positive becomes the next marker position.
			 if(y5point[0]>0&&y5point[1]>0){
				 lastSys =  pValue1 ;
					lastDia = pValue0;
					lastX=x5;
			 }

			// 最后一个点
			if(x5>=rRect.left&&x5<=rRect.right&&pValue0>rRect.top&&pValue0<rRect.bottom&&pValue1>rRect.top&&pValue1<rRect.bottom)
				if(w==syntax-1){
					  paint.setStyle(Paint.Style.FILL);
					 paint.setAntiAlias(true);
					 paint.setColor(Color.parseColor("#ffffff"));
					 
					
						paint.setStrokeWidth(5);
						canvas.drawCircle(x5, aY.getPValue(y5point[0]),7, paint);
						canvas.drawCircle(x5, aY.getPValue(y5point[1]),7, paint);
						paint.setStyle(Paint.Style.STROKE);
					int alpha= MeasureTrendsView.showPointer;
					paint.setColor(Color.parseColor("#00a8ff"));
						paint.setStrokeWidth(4);
						canvas.drawCircle(x5, aY.getPValue(y5point[0]),9, paint);
						canvas.drawCircle(x5, aY.getPValue(y5point[1]),9, paint);
				
				}
			
			index++;
		}
		}
	}
	/**********
	 * 参数初始化
	 *********/
	public  void init(){
		// Regroups dataList only if the other init set note; nine yLabel entries make drawMAxis
		// label rows 0 and 8.
		if(note)
			SortZoom(dataList);
		yLabel =	new float[] { 1,2,3,4,5,6,7,8,9 };
		 stop =0;
		// stop is the active list's column count; a labelType outside 1–4 leaves it 0.
		switch (labelType) {
		case pre_t:{
			stop=tLb.size(); 
		}break;	
		case pre_d:{
			 stop=dLb.size(); 
		}break;
		case pre_m:{
			 stop=mLb.size(); 
		}break;
		case pre_y:{
			 stop=yearLb.size(); 
		}break;
		
		}
		// Each column gets width/ax_num px (integer division); width 1000, ax_num 10 and stop 25
		// give a 2500 px axis. aY maps Mini to rRect.bottom-10 and Max to rRect.top+20, so larger
		// values sit higher.
		aX = new Axis(1, stop+1, rRect.left, rRect.left+rRect.width()/ax_num*stop,1);

		aY = new Axis(Mini, Max, rRect.bottom-10, rRect.top+20, 1);
		 yline_space = Math.abs(rRect.top +20 - rRect.bottom) / (MeasureTrendsView.maxYline-1);
	
		 xline_space = Math.abs(rRect.right +30-rRect.left) / (MeasureTrendsView.maxXline-1);
		 // If getPStop(pstart) falls below rRect.right minus one step, the start is recomputed
		 // from count, zoom and step and held at getNPStart(), which also zeroes startx.
		 float pstart =-aX.getPStop() + ax_num*aX.getPStep() ;
			
			if(aX.getPStop(pstart)<rRect.right-aX.getPStep()){
				pstart = rRect.right - aX.getCount()*aX.getZoom()*aX.getPStep();
			if (pstart >= aX.getNPStart()) {
				pstart = aX.getNPStart();
				startx =0;
			}
			}
			
		
		aX.setPStart(pstart);
		// Overrides startx to show the last ax_num+2 columns: stop 25 gives 13, stop 8 gives 0
		// after the clamp.
		startx=	stop-ax_num-2;
		if(startx<0)
			startx=0;
	}
	/**********
	 * 参数初始化
	 *********/
	public  void init(ArrayList dataList,int measureUnit,boolean note){
		// The list is stored before SortZoom because bufferArray reads the dataList field.
		// measureUnit only sets the unit text; values follow Method.currentUser.
		unit = measureUnit==0?"mmHg":"kpa";
		
		this.note=note;
		this.dataList=dataList;
		if(note)
		SortZoom(dataList);
		
		yLabel =	new float[] { 1,2,3,4,5,6,7,8,9 };
		// Unlike init(), stop isn't reset first, so an unknown labelType keeps the previous count.
		switch (labelType) {
		case pre_t:{
			stop=tLb.size(); 
		}break;	
		case pre_d:{
			 stop=dLb.size(); 
		}break;
		case pre_m:{
			 stop=mLb.size(); 
		}break;
		case pre_y:{
			 stop=yearLb.size(); 
		}break;
		}
		String st = stop+"=="+tLb.size();
		aX = new Axis(1, stop+1, rRect.left, rRect.left+rRect.width()/ax_num*stop,1);
		
		aY = new Axis(Mini, Max, rRect.bottom-10, rRect.top+20, 1);
		 yline_space = Math.abs(rRect.top +20 - rRect.bottom) / (MeasureTrendsView.maxYline-1);
	
		 xline_space = Math.abs(rRect.right +30-rRect.left) / (MeasureTrendsView.maxXline-1);
		 float pstart =-aX.getPStop() + ax_num*aX.getPStep() ;
			
			if(aX.getPStop(pstart)<rRect.right-aX.getPStep()){
				pstart = rRect.right - aX.getCount()*aX.getZoom()*aX.getPStep();
			if (pstart >= aX.getNPStart()) {
				pstart = aX.getNPStart();
				startx =0;
			}
			}
		
		aX.setPStart(pstart);
		// Flags that this full init has run.
		isInOit=true;
		startx=	stop-ax_num-2;
		if(startx<0)
			startx=0;
	}
	
}
