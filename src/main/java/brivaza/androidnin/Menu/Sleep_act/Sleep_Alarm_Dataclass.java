/*
 * Plain holder for one alarm: hour, minute, repeat flag, on/off flag, id and seven weekday flags.
 * Sleep_Alarm fills it through the setters and reads it back through the getters.
 */
package brivaza.androidnin.Menu.Sleep_act;

import java.util.Arrays;

//闹钟的数据格式
public class Sleep_Alarm_Dataclass {

	int hour;//闹钟整点小时
	int minute;//闹钟整点分钟
	int isRepeat;	//是否重复（0:不重复 1:重复）
	int isOpen;//是否开启闹钟（0:关闭 1:开启）
	int Id;//ID为1~3
	/**
	 * Starts as seven zeros. setWeeks and the six-argument constructor store the caller's array
	 * reference, so later changes to that array show here.
	 */
	int[] weeks=new int[7];//0代表星期天，1~6，代表星期一到星期六

	

	//星期是 数字组,1代表选中
	public Sleep_Alarm_Dataclass() {
		super();

	}

	public Sleep_Alarm_Dataclass(int hour, int minute, int isRepeat, int isOpen,int id,int[] weeks) {
		super();
		this.hour = hour;
		this.minute = minute;
		this.isRepeat = isRepeat;
		this.isOpen=isOpen;
		this.Id=id;
		this.weeks=weeks;
	}

	public int getHour() {
		return hour;
	}

	public int getId() {
		return Id;
	}

	public int getIsOpen() {
		return isOpen;
	}

	

	public int getIsRepeat() {
		return isRepeat;
	}

	public int getMinute() {
		return minute;
	}

	

	public int[] getWeeks() {
		return weeks;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public void setIsRepeat(int isRepeat) {
		this.isRepeat = isRepeat;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	
	public void setWeeks(int[] weeks) {
		this.weeks = weeks;
	}

	

	@Override
	public String toString() {
		// Prints the weekday contents through Arrays.toString, such as "[0, 1, 0, 0, 0, 0, 0]",
		// not the array reference.
		return "Sleep_Alarm_Dataclass [hour=" + hour + ", minute=" + minute
				+ ", isRepeat=" + isRepeat + ", isOpen=" + isOpen + ", Id="
				+ Id + ", weeks=" + Arrays.toString(weeks) + "]";
	}


}
