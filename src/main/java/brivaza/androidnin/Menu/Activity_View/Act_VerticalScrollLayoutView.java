/*
 * Pages vertically through full-screen children stacked one under another. Drags move the content
 * through a GestureDetector. On release, a fling moves one page, and otherwise the view snaps to
 * the nearest page, animated by a Scroller that computeScroll advances frame by frame. The page
 * index is static and is copied to the frame activity's pagerNumber; on release every page's
 * scroll view is moved to that same page.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;

import java.util.ArrayList;

import brivaza.androidnin.Menu.Activity_act.Act_R9Frame;

public class Act_VerticalScrollLayoutView extends ViewGroup {

	/**
	 * Static, so every instance reads and writes one shared page index.
	 */
	public static int currentScreenIndex = 0;
	VelocityTracker velocity;
	Scroller scroller;
	float mLastY;
	public static final int SNAP_VELOCITY = 600;
	private GestureDetector gestureDetector;

	Act_R9Frame bp9FrameAct;
	Context othercontext;
	int temp;
	boolean fling;
	

	public Act_VerticalScrollLayoutView(Context context, Act_R9Frame bp9FrameAct) {
		super(context);
		this.bp9FrameAct = bp9FrameAct;
		init(context);

	}

	public Act_VerticalScrollLayoutView(Context context) {
		super(context);
		init(context);
	}

	public Act_VerticalScrollLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Act_VerticalScrollLayoutView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			int childLeft = 0;
			int childTop = 0;
			int childCount = getChildCount();
			// stack visible children vertically, one screen each
			for (int i = 0; i < childCount; i++) {
				final View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					final int childHeight = childView.getMeasuredHeight();
					childView.layout(childLeft, childTop, childLeft
							+ childView.getMeasuredWidth(), childTop
							+ childHeight);
					childTop += childHeight;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Keeps the current page in view after remeasuring: page 2 at height 800 gives scrollY
		// 1600.
		this.scrollTo(0, currentScreenIndex * height);

	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the animation runs, applies its current Y and requests another frame until it
		// finishes.
		if (scroller.computeScrollOffset()) {
			this.scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	public Scroller getScroller() {
		return scroller;
	}

	public void init(final Context contextmy) {
		// bp9FrameAct must already be set here, which only the constructor taking an Act_R9Frame
		// does before calling init.
		String da = "init __scroll.pagerNumber = " + bp9FrameAct.pagerNumber;

		currentScreenIndex = bp9FrameAct.pagerNumber;
		scroller = new Scroller(contextmy);

		gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {

				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				// && binds before ||: a drag toward the next page is allowed only before the last
				// page, and a drag back only while scrollY is above 0.
				if (distanceY > 0
						&& currentScreenIndex < getChildCount() - 1
						|| distanceY < 0 && getScrollY() > 0) {
					scrollBy(0, (int) distanceY);
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {}
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {

				// 点击屏幕后输入法收起
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(getContext().INPUT_METHOD_SERVICE);
				View v = Act_VerticalScrollLayoutView.this.findFocus();
				if (v != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				if (Math.abs(velocityY) > ViewConfiguration.get(contextmy)
						.getScaledMinimumFlingVelocity()) {
					// Positive velocityY (finger moving down) goes to the previous page; fling
					// tells the coming ACTION_UP to skip snapping.
					if (velocityY > 0 && currentScreenIndex > 0) {
						fling = true;
						scrollToScreen(currentScreenIndex - 1);
					} else if (velocityY < 0
							&& currentScreenIndex < getChildCount() - 1) {
						fling = true;
						scrollToScreen(currentScreenIndex + 1);
					}
				}
				bp9FrameAct.pagerNumber = currentScreenIndex;				
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// 点击屏幕后输入法收起
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(getContext().INPUT_METHOD_SERVICE);
		View v = this.findFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

		// The detector runs first, so onFling fires during the same ACTION_UP and sets fling
		// before the switch reads it.
		gestureDetector.onTouchEvent(event);

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			if (!fling) {
				snapToDestination();
			}
			fling = false;

			// keep every page's scroll view on the same screen
			for (View pageView : (ArrayList<View>) bp9FrameAct.listn) {

				Act_VerticalScrollLayoutView t = null;
				t = ((Act_VerticalScrollLayoutView) ((ViewGroup) pageView).getChildAt(0));

				String th = "当前索引------------" + currentScreenIndex;
				t.scrollToScreen(currentScreenIndex);			

			}
			
			break;
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}

		return true;
	}

	private void snapToDestination() {
		int screenHeight = getHeight();
		// Rounds to the nearest page: scrollY 1300 at height 800 gives (1300+400)/800 = 2; the
		// height must be nonzero.
		int destScreen = (getScrollY() + screenHeight / 2) / screenHeight;
		scrollToScreen(destScreen);
	}

	public void scrollToScreen(int whichScreen) {

		if (getFocusedChild() != null && whichScreen != currentScreenIndex
				&& getFocusedChild() == getChildAt(currentScreenIndex)) {
			getFocusedChild().clearFocus();
		}
		final int newY = whichScreen * getHeight();
		final int delta = newY - getScrollY();
		// Scroller duration is in milliseconds, here 1 per pixel: 800 px takes 800 ms. The index
		// is updated at once, before the animation ends.
		scroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta) * 1);
		postInvalidate();
		currentScreenIndex = whichScreen;		
		
	}

}
