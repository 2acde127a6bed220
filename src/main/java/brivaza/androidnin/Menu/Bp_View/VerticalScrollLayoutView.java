/*
 * A ViewGroup that stacks its children top to bottom and pages between them one view-height at a
 * time. Each touch event goes through a GestureDetector: a drag moves the content with the finger,
 * and a fast vertical fling moves one screen up or down. When the finger lifts after a gesture
 * that was not a fling, the view snaps to the nearest screen. Every move goes through
 * scrollToScreen, which starts a Scroller animation that computeScroll advances frame by frame. It
 * also updates the static currentScreenIndex, which all instances share. After each lift, that
 * index is applied to the scroll view inside every page of the activity's listn.
 */
package brivaza.androidnin.Menu.Bp_View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;

import java.util.Iterator;

import brivaza.androidnin.Menu.Bp_Act.BpTest_R9Frame_Act;

public class VerticalScrollLayoutView extends ViewGroup {
	float mLastY;
	Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Static, so one index is shared by every instance, and scrollToScreen on any instance changes
	 * it for all.
	 */
	public static int currentScreenIndex;
	/**
	 * Set by onFling only when it started a screen change, so the following ACTION_UP skips the
	 * snap.
	 */
	boolean fling;
	Context othercontext;
	BpTest_R9Frame_Act bp9FrameAct;

	int temp;

	/**
	 * Rounds the scroll offset to the nearest screen. With height 800, scrollY 1250 gives
	 * (1250+400)/800 = 2, and 1150 gives 1. The view needs a non-zero height here, or the integer
	 * division throws.
	 */
	private void snapToDestination() {
		int destScreen = (getScrollY() + getHeight() / 2) / getHeight();
		scrollToScreen(destScreen);
	}

	/**
	 * Runs during drawing. While the Scroller is still animating, it applies the current Y and
	 * posts another frame; once computeScrollOffset returns false, the loop stops.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();

		}
	}

	public VerticalScrollLayoutView(Context context) {
		super(context);
		init(context);
	}

	public VerticalScrollLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VerticalScrollLayoutView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Sets bp9FrameAct before init, because init reads pagerNumber from it for the starting
	 * screen.
	 */
	public VerticalScrollLayoutView(Context context,
			BpTest_R9Frame_Act bp9FrameAct) {
		super(context);
		this.bp9FrameAct = bp9FrameAct;
		init(context);
	}

	public Scroller getScroller() {
		return scroller;
	}

	public void init(final Context context) {
		String s = "init __scroll.pagerNumber = " + bp9FrameAct.pagerNumber;
		currentScreenIndex = bp9FrameAct.pagerNumber;
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(
				new GestureDetector.OnGestureListener() {
					public boolean onDown(MotionEvent e) {
						return false;
					}

					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						InputMethodManager imm = (InputMethodManager) getContext()
								.getSystemService(
										Context.INPUT_METHOD_SERVICE);
						View view = findFocus();
						if (view != null)
							imm.hideSoftInputFromWindow(view.getWindowToken(),
									0);
						// Flings at or below the platform's minimum fling velocity change nothing.
						// Positive velocityY goes back one screen and negative goes forward,
						// within 0 and childCount-1.
						if (Math.abs(velocityY) > ViewConfiguration.get(context)
								.getScaledMinimumFlingVelocity()) {
							if (velocityY > 0 && currentScreenIndex > 0) {
								fling = true;
								scrollToScreen(currentScreenIndex - 1);
							} else if (velocityY < 0
									&& currentScreenIndex < getChildCount() - 1) {
								fling = true;
								scrollToScreen(currentScreenIndex + 1);
							}
						}
						// Writes the index back to the activity even when no screen change
						// happened.
						bp9FrameAct.pagerNumber = currentScreenIndex;
						return true;
					}

					public void onLongPress(MotionEvent e) {
					}

					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// follow the finger only while there is a screen to move toward
						if ((distanceY > 0 && currentScreenIndex < getChildCount() - 1)
								|| (distanceY < 0 && getScrollY() > 0)) {
							// The content follows the finger pixel for pixel; the snap on
							// ACTION_UP then settles on a whole screen.
							scrollBy(0, (int) (distanceY));
						}
						return true;
					}

					public void onShowPress(MotionEvent e) {
					}

					public boolean onSingleTapUp(MotionEvent e) {
						return false;
					}

				});
	}

	/**
	 * Lays out only when the size or position changed. GONE children take no space, so the screens
	 * after one shift up.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			int childTop = 0;
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					int childHeight = childView.getMeasuredHeight();
					childView.layout(0, childTop,
							childView.getMeasuredWidth(), childTop + childHeight);
					childTop += childHeight;
				}
			}
		}

	}

	/**
	 * Each child is measured with this view's own specs, so with an exact height each child is one
	 * screen tall, matching the index*height math used for scrolling.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Jumps to the current screen without animation after each measure, e.g. index 2 at height
		// 800 gives scrollY 1600.
		scrollTo(0, currentScreenIndex * height);
	}

	/**
	 * Always returns true, so this view receives the whole gesture stream through to ACTION_UP.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = findFocus();
		if (view != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		gestureDetector.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (!fling) {
				snapToDestination();
			}
			fling = false;
			// keep every page's scroll view on the same screen
			Iterator iter = bp9FrameAct.listn.iterator();
			while (iter.hasNext()) {
				// Each element of listn must be a ViewGroup whose first child is a
				// VerticalScrollLayoutView, or the cast throws.
				VerticalScrollLayoutView scrollview = (VerticalScrollLayoutView) (((ViewGroup) iter
						.next()).getChildAt(0));
				String s = "当前索引------------" + currentScreenIndex;
				scrollview.scrollToScreen(currentScreenIndex);

			}
			break;
		}
		return true;
	}

	/**
	 * whichScreen is not clamped here, so callers keep it within range. The animation lasts 1 ms
	 * per pixel: going from 800 to 1600 takes 800 ms.
	 */
	public void scrollToScreen(int whichScreen) {
		if (getFocusedChild() != null && whichScreen != currentScreenIndex
				&& getFocusedChild() == getChildAt(currentScreenIndex)) {

			// Drops focus held inside the screen being left.
			getFocusedChild().clearFocus();

		}
		final int newY = whichScreen * getHeight();
		final int delta = newY - getScrollY();
		scroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta) * 1);
		postInvalidate();

		// The index changes at once, before the animation finishes.
		currentScreenIndex = whichScreen;
	}

	public static final int SNAP_VELOCITY = 600;
}
