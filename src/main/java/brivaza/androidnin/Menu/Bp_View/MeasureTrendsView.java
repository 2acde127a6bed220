/*
 * A custom view that draws a blood-pressure trend chart on a fixed 700 by 600 logical canvas,
 * scaled to the view's measured size, and hands axis, line and popup drawing to a PLines helper.
 * Touch events drive it. A one-finger horizontal drag shifts the X axis start and recomputes the
 * first visible data index (startx). A two-finger spread changes the axis zoom and, past the 1.3
 * and 0.7 thresholds, steps labelType up or down one level and reinitialises PLines. Releasing
 * after a tap or drag hit-tests the plotted points and fills the popup note. The bitmap, rect and
 * drag fields are static, so every instance shares them; init must run before drawing or touch,
 * since both dereference plines.
 */
package brivaza.androidnin.Menu.Bp_View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidNin1.Start.R;

import java.util.ArrayList;

import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseView.BaseView;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;

public class MeasureTrendsView extends BaseView implements View.OnTouchListener{
	/**
	 * 血压走势图绘制
	 */
	public static Bitmap bitmap;
	/**
	 * Owns the axes, data lists, visible points and popup text; created in init, emptied in
	 * destroy.
	 */
	public PLines plines;
	public int width =0;
	public int height=0;
	//画布，用于缩放
	public static Rect rect=new Rect(0, 0, 700, 600);
	//画图表矩形
	public static RectF rRectF=new RectF(40, 10, 670, 460);
	/**
	 * 缩放比率
	 */
	public float radio_W=0f;
	/**
	 * Pixels per logical unit. Touch coordinates are divided by these to reach the 700x600 space
	 * PLines uses, e.g. a 1400 px wide view gives 2.0, so a raw x of 300 maps to 150.
	 */
	public float radio_H=0f;
	/**
	 * 最大纵坐标刻度线
	 */
	public static int maxYline=9;
	/**
	 * 最大横坐标刻度线
	 */
	public static int maxXline=10;
	/**
	 * Recomputed on every touch as the chart rectangle's right edge minus 5, and used as the drag
	 * limit.
	 */
	public static int bWidth=700;
	/**
	 * changeX_B holds the raw X at press, changeX_A the latest move X, and moveXlength their
	 * difference, all in screen pixels rather than logical units.
	 */
	static float changeX_B=0;
	static float changeX_A=0;
	static float moveXlength=0;
	static int showPointer=-1;
	/**
	 * Axis start captured at press; each drag step adds the whole distance since press to it, so
	 * offsets never accumulate twice.
	 */
	private float mPStart;
	private double mDistance;
	private float mZoom;
	/**
	 * Holds "none", "down", "move", "up" or "resize"; only "down" or "move" lets a release open
	 * the popup.
	 */
	private String actionState="none";
	/**
	 * True when the next two-finger move must capture a fresh pinch baseline.
	 */
	boolean fMove=true;
	public Context context;
	public MeasureTrendsView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.setOnTouchListener(this);
		context=getContext();
		init();
	}
	
	/**
	 * 获取已经建立好的用户数据点
	 * @param x
	 * @param y
	 */
	public void PointXY(float x,float y){
		// Matches on X only, within 30 logical units, e.g. a point at 100 is hit by taps from 70
		// to 130. The first match in showPoint order wins, and only if showdate holds a non-null
		// item at the same index.
		int n=plines.showPoint.size();
		
		for (int i=0;i<n;i++){
			float px=plines.showPoint.get(i).mX;
			float py=plines.showPoint.get(i).mY;
			if (Math.abs(x-px)<=30){
				Data_TB_BPMeasureResult item=plines.showdate.get(i);
				if (item!=null){
					setIntent(i,px,py,item);
					break;
				}
			}
		}

	}
	/**
	 * Releases PLines' lists and recycles the shared static bitmap, which affects every instance;
	 * loadbitmap decodes it again.
	 */
	public void destroy(){
	
		if (plines!=null){
			if (plines.aX!=null) plines.aX=null;
			if (plines.aY!=null) plines.aY=null;
			if (plines.data!=null) plines.data=null;
			if (plines.dataList!=null) {
				plines.dataList.clear();
				plines.dataList=null;
			}
			if (plines.yearLb!=null) {
				plines.yearLb.clear();
				plines.yearLb=null;
			}
			if (plines.mLb!=null) {
				plines.mLb.clear();
				plines.mLb=null;
			}
			if (plines.dLb!=null) {
				plines.dLb.clear();
				plines.dLb=null;
			}
			if (plines.tLb!=null) {
				plines.tLb.clear();
				plines.tLb=null;
			}
			if (plines.showdate!=null) {
				plines.showdate.clear();
				plines.showdate=null;
			}
			if (plines.showNote!=null) {
				for (int i=0;i<plines.showNote.length;i++){
					plines.showNote[i]=null;
				}
				plines.showNote=null;
			}
			if (plines.showPoint!=null) {
				plines.showPoint.clear();
				plines.showPoint=null;
			}
		}
		if (bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap=null;
		}
	}
	/**
	 * Any call to destroyDrawingCache also releases the chart data before the base behaviour runs.
	 */
	@Override
	public void destroyDrawingCache() {
		destroy();
		super.destroyDrawingCache();
	}
	@Override
	protected void drawSelf(Canvas canvas) {
		super.drawSelf(canvas);
		plines.drawDashLines(canvas);
		// The extra axis and the popup bitmap are drawn only while plines.note is true.
		if (plines.note) {
			plines.drawMAxis(canvas);
			plines.drawBitmap(canvas);
		}
		
	}
	public void init(){
		loadbitmap();
		plines=new PLines(this);
	
	}
	public void loadbitmap(){
		// Each construction decodes the frame again and replaces the shared reference.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.message_frame);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		// Scaling comes before the translate, so rect.left and rect.top act in logical units; save
		// and restore keep the scale from leaking into later drawing.
		canvas.save();
		canvas.scale(radio_W, radio_H);
		canvas.translate(rect.left, rect.top);
		drawSelf(canvas);
		canvas.restore();
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		width=MeasureSpec.getSize(widthMeasureSpec);
		height=MeasureSpec.getSize(heightMeasureSpec);
		
		// Width and height scale independently, e.g. 1400x900 gives 2.0 and 1.5, so the aspect
		// ratio is not preserved.
		radio_W=(float)width/(float)rect.width();
		radio_H=(float)height/(float)rect.height();
		
		setMeasuredDimension(width, height);
	}
	
	//点击画布事件，启动Touch
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouchEvent(event);
		bWidth=plines.rRect.left+plines.rRect.width()-5;
		switch (event.getAction()){
		
		case MotionEvent.ACTION_DOWN:{
						
			actionState="down";
			mPStart=plines.aX.getPStart();
			
			changeX_B=event.getX();
			// Every new press hides the popup until a release hits a point again.
			plines.showBitmap=false;
			}
			
			break;
			
		case MotionEvent.ACTION_UP:{
			if (actionState.equals("down") || actionState.equals("move")){
				// Converts raw pixels to logical units before hit-testing.
				PointXY(event.getX()/radio_W,event.getY()/radio_H);
				//如果是点击位图，则显示具体项目
			}
			actionState="up";
			fMove=true;
		}
			break;
			
		case MotionEvent.ACTION_MOVE:{
			//if x distance=10 , then do the moving actions
			changeX_A=event.getX();
			// Motion under 10 raw pixels either way is ignored, for pinches as well as drags,
			// since both branches sit inside this test.
			if (changeX_A-changeX_B>10 || changeX_B-changeX_A>10){
				actionState="move";
				moveXlength=changeX_A-changeX_B;
				if(event.getPointerCount()==1){ //拖拽
					
					
	               if (actionState.equals("down") || actionState.equals("move")){
	            	   actionState="move";
	               
	            	   // Dragging applies only when the axis has been shifted left of its natural
	            	   // start or its end reaches within two steps of bWidth.
	            	   if (mPStart<plines.aX.getNPStart() || 
	            			   plines.aX.getPStop()> bWidth-plines.aX.getPStep()*2){
						
	            		   float temp=moveXlength+mPStart;
	            		   boolean flag=false;
	            		   int fangxiang=0;
	            		   //判断将要移动的下个图案是否大于零界点，是的话，设定为零界点
	            		   if (plines.aX.getPStop(temp)<plines.rRect.right-plines.aX.getPStep()){
	            			   fangxiang=1;
	            			   if (moveXlength<0){
	            				   temp=plines.rRect.right-plines.aX.getCount()*plines.aX.getZoom()*plines.aX.getPStep();
	            				   if (temp>=plines.aX.getNPStart()){
	            					   temp=plines.aX.getNPStart();
	            					   plines.startx=0;
	            					   flag=true;
	            				   }
	            			   }
	            		   }
	            		   // The start never passes the natural start. A rightward drag snaps to
	            		   // it, and flag skips the index walk below.
	            		   if (temp>=plines.aX.getNPStart()){//零界点,即将开始位置和零界点相等
	            			   temp=(moveXlength>0)?plines.aX.getNPStart():temp;
	            			   plines.startx=0;
	            			   flag=true;
	            		   }
	            		   plines.aX.setPStart(temp);
	         		   //如果是向左移动，判断现在所显示的线组，是否有一组会由于向左移动而消失
	         		   
	         		  if (moveXlength<0 && fangxiang==0){ //向左移动且没到达零界点
	
	         			  // Scans backward from the last visible point; the first one more than 50
	         			  // units left of the chart sets startx, clamped to stop - ax_num so the
	         			  // window cannot run past the data end.
	         			  for (int i=plines.showPoint.size()-1;i>=0;i--){
	         				  if (plines.showPoint.get(i).mX<plines.rRect.left-50){
	         					  plines.startx=plines.showindex.get(i);
	         					  if (plines.startx>plines.stop-plines.ax_num)plines.startx=plines.stop-plines.ax_num;
	         					  break;
	         				  }
	         			  }
	         		  }
	         		 if (moveXlength>0 && !flag){ //向右移动,且没到达起始零界点
	         			  int hstep;
	    	   				// Drag distance in axis steps, e.g. 120 px at zoom 1 and step 30 gives
	    	   				// 4.
	    	   				hstep=(int) (moveXlength/(plines.aX.getZoom()*plines.aX.getPStep()));
	         			  int l=0;
	         			  if (plines.startx==1){
	         				  plines.startx=0;
	         				  // This break leaves the event switch, so the index walk is skipped
	         				  // and the view is simply invalidated.
	         				  break;
	         			  }
	         			  
	         			  // Walks back from startx-1 to index 1, summing the absolute label gaps
	         			  // in the current unit until they reach hstep, e.g. hstep 4 with gaps 1,
	         			  // 2, 3 stops at the third label; j+1 must be a valid list index.
	         			  for (int j=plines.startx-1;j>0;j--){
	                				   
	                				   int dif=0;
	                				   switch (plines.labelType){
	                					   case 1:{ //时
	                						   dif=TestDate.compareDateHour1(TestDate.getDatestrtoH(plines.tLb.get(j).getBpMeasureDate()), TestDate.getDatestrtoH(plines.tLb.get(j+1).getBpMeasureDate()),0);
	                						   if (dif==0){
	                							   int[] a1=TestDate.dateTag(TestDate.getDatestrtoH(plines.tLb.get(j).getBpMeasureDate()));
	                							   int[] a2=TestDate.dateTag(TestDate.getDatestrtoH(plines.tLb.get(j+1).getBpMeasureDate()));
	                							   // When compareDateHour1 reports no difference, falls
	                							   // back to the difference of dateTag element 3.
	                							   if (Math.abs(a1[3]-a2[3])>0)dif=Math.abs(a1[3]-a2[3]);
	                						   }
	                					   }
	                					   break;
	                					   case 2:{//天
	                						   dif=TestDate.compareDate1(TestDate.getDateStr_yyMMdd(plines.dLb.get(j).getBpMeasureDate()),TestDate.getDateStr_yyMMdd(plines.dLb.get(j+1).getBpMeasureDate()),0);	                						   
	                					   }
	                					   break;
	                					   case 3:{
	                						   dif=TestDate.compareDate1(TestDate.getDateStr_yyMMdd(plines.mLb.get(j).getBpMeasureDate()),TestDate.getDateStr_yyMMdd(plines.mLb.get(j+1).getBpMeasureDate()),1);
	                					   }
	                					   break;
	                					   case 4:{
	                						   dif=TestDate.dateTag(plines.td.getDatestrSimple(plines.yearLb.get(j).getBpMeasureDate()))[0]-TestDate.dateTag(plines.td.getDatestrSimple(plines.yearLb.get(j+1).getBpMeasureDate()))[0];
	                					   }
	                					   break;
	                				   }
	                				   
	                				   
	        						   l+=Math.abs(dif);
	        						   
	        						   if (Math.abs(hstep)<=l){
	        							   plines.startx=j;
	        							   break;
	        						   }
	        					   }
	         			  
	         		  }
	            	   
	            	   }
	
					}
					}else if (event.getPointerCount()==2){
						
						// The first two-finger move after a reset takes the current spread and
						// zoom as baseline.
						if (fMove){
							mDistance = Math.abs(event.getX(1)-event.getX(0));
							mZoom=plines.aX.getZoom();
							fMove=false;
						}
   					   
						double nDistance = Math.abs(event.getX(1)-event.getX(0));
						// Zoom changes by 1 per 500 raw pixels of spread change, e.g. from 1.0, a
						// spread grown by 150 gives 1.3.
						float zoom=mZoom+((float)(nDistance-mDistance)/500);
					   	// With labelStop reset to 0 here, none of the labelStop tests below match.
					   	// Level 1 is capped at 1, level 4 is floored at 1, and levels 2 and 3 are
					   	// left free.
					   	plines.labelStop=0;
	   					switch (plines.labelType){
	   						case 1:
							   if (zoom>1) zoom=1;
	   								break;
	   						case 2:
	   							if (plines.labelStop==1){
	   								if (zoom>1) zoom=1;
	   							}
	   								break;
	   						case 3:
	   							if (plines.labelStop==2){
	   								if (zoom>1) zoom=1;
	   							}
									break;
	   						case 4:
	   							if (plines.labelStop==3){
	   								if (zoom>1) zoom=1;
	   							}else{
	   								if (zoom<1) zoom=1;
	   							}
									break;
	   					}									   					   
					   // Inside the 0.7 to 1.3 band only the zoom is stored, with no level change.
					   if (zoom>0.7 && zoom<1.3){
						   	if (plines.labelType==1 && zoom>1){
						   		return true;
						   	}
						   plines.aX.setZoom(zoom);
						   break;
					   }else
					   if (zoom>=1.3){
						   switch(plines.labelType){
							   case 2:{
								   if (plines.labelStop!=1){
								   plines.labelType=1;
									plines.dataList_index=0;
									plines.startx=0;
								   plines.init();
								   repaint();
								   zoom=1;
								   }
							   }
							   break;
							   case 3:{
								   if (plines.labelStop!=2){
									   plines.labelType=2;
										plines.dataList_index=0;
										plines.startx=0;
									   plines.init();
									   repaint();
									   zoom=1;
								   }
							   }
							   break;
							   case 4:{
								   if (plines.labelStop!=3){
									   plines.labelType=3;
									   plines.dataList_index=0;
									   plines.startx=0;
									   plines.init();
									   repaint();
									   zoom=1;
								   }
							   }
							   break;
							}
						   if (actionState.equals("down")){
							   showPointer=-1;
			       		}
					   	actionState="none";
					   	fMove=true;
					   }
					  // At 0.7 or less, the level steps up (1 to 2, 2 to 3, 3 to 4), resetting
					  // startx but not dataList_index.
					  if (zoom<=0.7){
						   switch (plines.labelType){
							   case 1:
								   plines.labelType=2;
								   plines.init();
								   plines.startx=0;
								   repaint();
								   zoom=1;
									break;
							   case 2:
								   plines.labelType=3;
								   plines.init();
								   plines.startx=0;
								   repaint();
								   zoom=1;
									break;
							   case 3:
								   plines.labelType=4;
								   plines.init();
								   plines.startx=0;
								   repaint();
								   zoom=1;
									break;
						   }
						   if (actionState.equals("down")){
							   showPointer=-1;
						   }
						   actionState="none";
						   fMove=true;
					  }
						// Reached only outside the middle band, and stores 1 after a level change.
						plines.aX.setZoom(zoom);
					}
     			}
				}
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:{
			actionState="resize";
			// Records the pinch baseline as the second finger lands; "resize" stops the next
			// release from hit-testing.
			mDistance = Math.abs(event.getX(1)-event.getX(0));
			mZoom=plines.aX.getZoom();
			
		}
		break;
		
	
		case MotionEvent.ACTION_POINTER_UP:{
			// Lifting one of two fingers forces a new baseline for the next pinch.
			if (event.getPointerCount()==2)fMove=true;
		}
		break;
		
		}
		// Every event redraws the view and is consumed.
		invalidate( );
		return true;
	}
	public void repaint(){
		invalidate( );
	}
	public void setIntent(int index,float x,float y,Data_TB_BPMeasureResult item){
		
		plines.bmPoint.setX(x);
		plines.bmPoint.setY(y);
		plines.showBitmap=true;
		
		plines.showNote[0]=TestDate.getDateStr_yyMMdd(item.getBpMeasureDate());
		String ts=plines.td.getDatestrSimple(item.getBpMeasureDate());
		// The time part keeps its leading space, since it starts at the first space.
		plines.showNote[1]=ts.substring(ts.indexOf(' '), ts.length());
		
		//再算单位是否为KPa
		float sys_kpa=Method.Mmgh2Kpa(item.getSys());
		// A unit setting of 0 shows integer mmHg; any other value shows the kPa float.
		plines.showNote[2]=(Method.currentUser.getBpUnit_int()==0)?Method.mmghFloat2int(item.getSys())+"":sys_kpa+"";
		float dia_kpa=Method.Mmgh2Kpa(item.getDia());
		plines.showNote[3]=(Method.currentUser.getBpUnit_int()==0)?Method.mmghFloat2int(item.getDia())+"":dia_kpa+"";
		
		// Notes over 10 characters are cut to 10 plus "...", e.g. a 14-character note shows its
		// first 10 characters; a null note shows empty.
		plines.showNote[4]=item.getBpMeasureNote()==null?"":(item.getBpMeasureNote().length()>10)?item.getBpMeasureNote().substring(0,10)+"...":item.getBpMeasureNote();
	}

	public void setValues(ArrayList<Data_TB_BPMeasureResult> dataList,int index,boolean upDateAxis){
    	
    	// Passes the list, index and axis flag straight to PLines, then redraws.
    	plines.init(dataList, index,upDateAxis);
    	this.invalidate();

	}
	
}
