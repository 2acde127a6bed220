/*
 * Adds nothing to Act_TrendsView; the (Context, AttributeSet) constructor is the one layout
 * inflation calls.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.util.AttributeSet;

/** 运动趋势页的图（act_amtrends）：最近7天的步数，即 Act_TrendsView */
public class Act_Trends extends Act_TrendsView {

	public Act_Trends(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
