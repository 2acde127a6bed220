/*
 * Backs a list of alarms that are also held by the BLE service from DeviceManager. Each row shows
 * the alarm's time, its repeat days as text and an on/off checkbox whose state lives in
 * isSelected, keyed by row position. Toggling the checkbox sends setAlarm with the new on/off
 * flag. A horizontal swipe on a row reveals its delete button, and pressing that button calls
 * deleteAlarm and then deleteItem, which keeps data and isSelected aligned. A tap without a swipe
 * is forwarded to the ViewListenerAdapter.
 */
package brivaza.androidnin.Menu.Sleep_View;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.ArrayList;
import java.util.HashMap;

import brivaza.androidnin.Menu.Sleep_act.Sleep_Alarm_Dataclass;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;

public class Sleep_Alarm_SimpleAdapter extends BaseAdapter{
	
	public ArrayList data;
	/**
	 * Maps row position to whether the alarm is on; it is seeded from getIsOpen()==1 and must be
	 * re-keyed whenever a row is removed.
	 */
	HashMap isSelected;
	ViewListenerAdapter viewListenerAdapter;
	private Context context;		
	DeviceManager deviceManager;
	private boolean isCheck = false;
	float downX;
	float upX;
	/**
	 * The one delete button currently revealed, shared across all rows, so the next touch-down on
	 * any row hides it.
	 */
	Button button;
	public class ViewHolder
	{
		public CheckBox isOpen;
		public TextView time;
		public TextView repeat;
		public Button Delete;

	}
	public Sleep_Alarm_SimpleAdapter(Context context,ArrayList data)
	{		
		this.context=context;
		this.data=data;
		isSelected = new HashMap();
		for(int i=0;i<data.size();i++)
		{
			if(((Sleep_Alarm_Dataclass)data.get(i)).getIsOpen()==1)

			    {isSelected.put(i,true);}
			else
			     {isSelected.put(i,false);}
		}
		deviceManager = DeviceManager.getInstance();
	} 
	
	
	/**
	 * Formats the first length bytes as uppercase hex, two digits per byte; for example, bytes
	 * 0x0A and 0xFF give "0AFF".
	 */
	private String Bytes2HexString(byte[] b, int length) { 
		String s1; 
		String s2 = ""; 
		for (int i = 0; i < length; i++) { 
			s1 = Integer.toHexString(b[i] & 0xFF); 
			if (s1.length() == 1) { 
				s1 = '0' + s1; 
			} 
			s2 += s1.toUpperCase(); 
		} 
		return s2; 
	} 
	
	/**
	 * Because isSelected is keyed by position, every later entry shifts down one key and the last
	 * key is dropped. Example: removing row 1 of 3 copies key 2 to key 1 and removes key 2.
	 */
	final void deleteItem(int pos) {
		data.remove(pos);
		for (int i = pos; i < data.size(); i++) {
			isSelected.put(i, isSelected.get(i + 1));
		}
		isSelected.remove(data.size());
		notifyDataSetChanged();
	}
	/**
	 * weeks holds seven 0/1 flags, with index 0 shown as Mon through index 6 as Sun. Four exact
	 * patterns get a single string (pingri, zhoumo, everyday, never); any other pattern lists the
	 * set days separated by spaces.
	 */
	private String getWeek(int[] weeks){
		String week="";
		if(weeks[0]==1&&weeks[1]==1&&weeks[2]==1&&weeks[3]==1&&weeks[4]==1&&weeks[5]==0&&weeks[6]==0){
			week=context.getResources().getString(R.string.pingri);
		}
		else if(weeks[0]==0&&weeks[1]==0&&weeks[2]==0&&weeks[3]==0&&weeks[4]==0&&weeks[5]==1&&weeks[6]==1){
			week=context.getResources().getString(R.string.zhoumo);
		}
		else if(weeks[0]==1&&weeks[1]==1&&weeks[2]==1&&weeks[3]==1&&weeks[4]==1&&weeks[5]==1&&weeks[6]==1){
			week=context.getResources().getString(R.string.everyday);
		}
		else if(weeks[0]==0&&weeks[1]==0&&weeks[2]==0&&weeks[3]==0&&weeks[4]==0&&weeks[5]==0&&weeks[6]==0){
			week=context.getResources().getString(R.string.never);
		}
		else{
			if(weeks[0]==1)
				week=week+context.getResources().getString(R.string.Mon);
			if(weeks[1]==1)
				week=week+" "+context.getResources().getString(R.string.Tue);
			if(weeks[2]==1)
				week=week+" "+context.getResources().getString(R.string.Wed);
			if(weeks[3]==1)
				week=week+" "+context.getResources().getString(R.string.Thu);
			if(weeks[4]==1)
				week=week+" "+context.getResources().getString(R.string.Fri);
			if(weeks[5]==1)
				week=week+" "+context.getResources().getString(R.string.Sat);
			if(weeks[6]==1)
				week=week+" "+context.getResources().getString(R.string.Sun);
		}

		return week;
	}

	
	/**
	 * Packs the same seven flags into one byte, Mon at 0x20 down to Sat at 0x01 and Sun at 0x40;
	 * Monday through Friday gives 0x3E.
	 */
	final byte getweeks(int[] weeks){
		byte weekByte=0;
		if(weeks[0]==1)
			weekByte |=0x20;
		if(weeks[1]==1)
			weekByte |=0x10;
		if(weeks[2]==1)
			weekByte |=0x08;
		if(weeks[3]==1)
			weekByte |=0x04;
		if(weeks[4]==1)
			weekByte |=0x02;
		if(weeks[5]==1)
			weekByte |=0x01;
		if(weeks[6]==1)
			weekByte |=0x40;
		return weekByte;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder;
		if(convertView==null)
		{

			LayoutInflater mInflater=((Activity) context).getLayoutInflater();
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.sleep_alarm_listbase, null);

			holder.isOpen = (CheckBox)convertView.findViewById(R.id.setalarm_checkbox);	
			holder.time = (TextView)convertView.findViewById(R.id.showtime);
			holder.repeat = (TextView)convertView.findViewById(R.id.showrepeat);
			holder.Delete = (Button)convertView.findViewById(R.id.delectbutton);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();

		}
		// A fixed date prefix turns hour and minute into a full date-time string for
		// getDefaultTimerStr to format.
		String time = Method.getDefaultTimerStr(context,"2014-3-3 "+((Sleep_Alarm_Dataclass)data.get(position)).getHour()+":"
				+((Sleep_Alarm_Dataclass)data.get(position)).getMinute()+":00",2);
		
		holder.time.setText(time);
		holder.repeat.setText(getWeek(((Sleep_Alarm_Dataclass)data.get(position)).getWeeks()));
		
		// Checkbox state comes from isSelected rather than from the view, because a recycled
		// convertView still carries the previous row's state.
		if((Boolean) isSelected.get(position))
			holder.isOpen.setChecked(true);
		else
			holder.isOpen.setChecked(false);
		
		// Listeners are re-attached on every getView so that they capture this row's position even
		// when the view is recycled.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				ViewHolder tagHolder = (ViewHolder) v.getTag(); 
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
										downX=event.getX();
					if(button!=null)
						button.setVisibility(View.GONE);
				
				}
				else if(event.getAction()==MotionEvent.ACTION_UP){
					upX=event.getX();
					if(tagHolder.Delete!=null)
					{
						// a horizontal swipe reveals the delete button, a tap opens the item
						if(Math.abs(downX-upX)>20)
						{
						
							tagHolder.Delete.setVisibility(View.VISIBLE);
							// Remembering this button lets a later ACTION_DOWN on any row, or the
							// delete click, find the one that is revealed.
							button=tagHolder.Delete;
						}
						else
						{
							// setViewListenerAdapter must have been called before a tap reaches
							// this point.
							viewListenerAdapter.onClickListener(position);
						}
					}
				}
				// Returning true consumes the touch, so the row's own click handling does not also
				// run.
				return true;
			}
		});
		
		holder.Delete.setOnClickListener(new Button.OnClickListener() { 
			@Override 
			public void onClick(View v) { 
				// Deletion goes ahead only while a revealed button is recorded; the alarm is
				// removed by id through the BLE service before the local row is dropped.
				if(button!=null){
					button.setVisibility(View.GONE);
					deviceManager.getBleService().deleteAlarm(((Sleep_Alarm_Dataclass)data.get(position)).getId());
					deleteItem(position);
				}
			} 
		});
		
		holder.isOpen.setOnClickListener(new CheckBox.OnClickListener() { 
			@Override 
			public void onClick(View v) { 
				// The new state is the inverse of isSelected; setAlarm's last argument is 1 when
				// switching on and 0 when switching off.
				byte weekbyte = getweeks(((Sleep_Alarm_Dataclass)data.get(position)).getWeeks());
				if(!(Boolean)isSelected.get(position))
				{
					isSelected.put(position, true);
					//开始设置闹钟
					deviceManager.getBleService().setAlarm(((Sleep_Alarm_Dataclass)data.get(position)).getId(),
							((Sleep_Alarm_Dataclass)data.get(position)).getHour(),
							((Sleep_Alarm_Dataclass)data.get(position)).getMinute(),
							((Sleep_Alarm_Dataclass)data.get(position)).getIsRepeat(),
							weekbyte,1);
				}
				else
				{
					isSelected.put(position, false);
					
					//开始设置闹钟
					deviceManager.getBleService().setAlarm(((Sleep_Alarm_Dataclass)data.get(position)).getId(),
							((Sleep_Alarm_Dataclass)data.get(position)).getHour(),
							((Sleep_Alarm_Dataclass)data.get(position)).getMinute(),
							((Sleep_Alarm_Dataclass)data.get(position)).getIsRepeat(),
							weekbyte,0);
				}
				
			
				// Redraws the rows so that the checkboxes reflect the updated isSelected.
				notifyDataSetChanged();;  
				
			} 
		});
		
		
		return convertView;
	}
	
	public void setViewListenerAdapter(ViewListenerAdapter viewListenerAdapter2)
	{
		viewListenerAdapter=viewListenerAdapter2;
	}
	/**
	 * Implemented by the host to handle a tap on a row; it receives the row's position.
	 */
	public interface ViewListenerAdapter
	{
		public abstract void onClickListener(int number);
	}
	
}
