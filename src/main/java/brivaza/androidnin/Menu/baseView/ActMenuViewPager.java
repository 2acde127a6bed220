/*
 * A ViewPager that can be inflated from an XML layout. It passes every touch event, whether
 * intercepted or not, to the standard ViewPager handling, so swiping between pages works as in the
 * base class.
 */
package brivaza.androidnin.Menu.baseView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ActMenuViewPager extends ViewPager {

	 public ActMenuViewPager(Context context, AttributeSet attrs) {
         super(context, attrs);
     }
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        {
           float x = ev.getY();
        }
           
            break;
        case MotionEvent.ACTION_MOVE:
        {
            float x = ev.getY();
        }
            break;
        }
		
		// The base result decides whether the pager takes over the gesture for paging.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		return super.onTouchEvent(ev);
	}

	 
	
	
	
}
