/*
 * Adds no behavior to ViewPager; the two-argument constructor is the one XML layout inflation
 * uses.
 */
package brivaza.androidnin.Menu.Sleep_View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** 睡眠页的 ViewPager（activity_sleep_sync、activity_sleep_sync_history） */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
