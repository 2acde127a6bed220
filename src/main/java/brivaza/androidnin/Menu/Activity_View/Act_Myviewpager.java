/*
 * A ViewPager that stops intercepting touches after a long upward drag, so children in a vertical
 * band receive them. setratio supplies the vertical scale applied to the 300, 560 and 1082
 * thresholds.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Act_Myviewpager extends ViewPager {
	// 定义比例的倍数变量
	float ratiox, ratioy;
	float starty = 0;
	// 移动结束时的y坐标
	float endy = 0;
	// 定义是否翻页的标志
	int flag = 0;

	public Act_Myviewpager(Context context) {
		super(context);
	}

	public Act_Myviewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setratio(float x, float y) {
		this.ratiox = x;
		this.ratioy = y;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			starty = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			endy = ev.getY();
			// flag stays set across gestures until a downward drag of the same size clears it.
			if (starty - endy > 300 * ratioy) {
				flag = 1;
			} else if(starty - endy < -300*ratioy){
				flag = 0;
			}
		default:
			break;
		}

		// If setratio was never called, ratioy is 0, so the band is empty and the ViewPager
		// handles every gesture.
		if ((flag == 1) && (starty > 560 * ratioy) && (starty < 1082 * ratioy)) {
			// 处于上滑操作时，不拦截
			return false;
		} else {
			return super.onInterceptTouchEvent(ev); 
		}
	}
}
