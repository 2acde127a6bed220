/*
 * Stacks its children vertically, one page per view height, and moves between pages by touch. A
 * GestureDetector drags the content with the finger and turns a fast vertical fling into a page
 * change. When the finger lifts after a slow drag, the view snaps to the nearest page. Every page
 * change goes through scrollToScreen, which starts a Scroller that computeScroll then plays out
 * frame by frame. The page index is a static field shared by all instances and is also written
 * back to the Act_R9Framesync object. When a touch ends, every layout in that object's listn is
 * scrolled to the same page, so the stacked layouts move together.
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

import brivaza.androidnin.Menu.Activity_act.Act_R9Framesync;

/**
 * 重叠的可以滚动的view
 */
public class Act_VerticalScrollLayoutViewsync extends ViewGroup {

    //当前屏幕索引
    public static int currentScreenIndex = 0;

    //滑动速度
    public static final int SNAP_VELOCITY = 600;

    Scroller scroller;

    VelocityTracker velocity;

    private GestureDetector gestureDetector;

    int temp = 0;

    /**
     * Set by onFling when it has already started a page change, so the ACTION_UP handling skips
     * its own snap; cleared on every ACTION_UP.
     */
    boolean fling = false;

    Context othercontext;
    float mLastY = 0;

    //数据
    Act_R9Framesync bp9FrameAct;


    public Act_VerticalScrollLayoutViewsync(Context context) {
        super(context);
        init(context);
    }

    public Act_VerticalScrollLayoutViewsync(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Act_VerticalScrollLayoutViewsync(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * init reads bp9FrameAct.pagerNumber, so the frame object is stored before init runs.
     */
    public Act_VerticalScrollLayoutViewsync(Context context, Act_R9Framesync bp9FrameAct1) {
        super(context);
        this.bp9FrameAct = bp9FrameAct1;
        init(context);
    }

    /**
     * 滑动到最近的位置
     */
    private void snapToDestination() {
        final int screenHeight = getHeight();
        // Rounds to the nearest page: with a height of 1000 and scrollY 1600, (1600 + 500) / 1000
        // gives page 2, while scrollY 1400 gives page 1.
        final int destScreen = (getScrollY() + screenHeight / 2) / screenHeight;
        scrollToScreen(destScreen);
    }

    /**
     * 滚动未结束时，把scroller算出的当前位置同步到视图并继续刷新
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    public Scroller getScroller() {
        return scroller;
    }

    public void init(final Context context) {
        currentScreenIndex = bp9FrameAct.pagerNumber;
        scroller = new Scroller(context);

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
                // distanceY is positive when the finger moves up, which scrolls toward later
                // pages; that is allowed while the index is below the last child, and scrolling
                // back is allowed while scrollY is above 0.
                if ((distanceY > 0 && currentScreenIndex < getChildCount() - 1)
                        || (distanceY < 0 && getScrollY() > 0))
                    scrollBy(0, (int) distanceY);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                //弹出键盘时候关闭
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = findFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                }
                // Only flings faster than the system minimum fling velocity change the page; a
                // downward fling (positive velocityY) goes one page back and an upward one goes
                // one page forward, each kept within the child range.
                if (Math.abs(velocityY) > ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) {
                    if (velocityY > 0 && currentScreenIndex > 0) {
                        fling = true;
                        scrollToScreen(currentScreenIndex - 1);
                    } else if (velocityY < 0 && currentScreenIndex < getChildCount() - 1) {
                        fling = true;
                        scrollToScreen(currentScreenIndex + 1);
                    }
                }
                // Runs after every fling, whether or not the page changed, so the frame object
                // holds the index the view now points to.
                bp9FrameAct.pagerNumber = currentScreenIndex;
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int lt, int t, int rt, int b) {
        // Lays out only when size or position changed; visible children are placed top to bottom
        // at their measured heights, and GONE children take no space, so each page starts at the
        // sum of the heights above it.
        if (changed) {
            int mTop = 0;
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    final int childHeight = child.getMeasuredHeight();
                    child.layout(0, mTop, child.getMeasuredWidth(), mTop + childHeight);
                    mTop += childHeight;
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
            // Each child gets this view's own specs, so with an exact height every page is as tall
            // as the container.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Keeps the shown page matched to the shared index after each measure pass: index 2 with a
        // height of 800 scrolls to 1600.
        scrollTo(0, currentScreenIndex * height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //弹出键盘时候关闭
        View view = findFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
        // The detector sees the event first, so a fling has already set fling before the ACTION_UP
        // case below reads it.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;

            case MotionEvent.ACTION_MOVE:

                break;

            case MotionEvent.ACTION_UP:
                if (!fling) {
                    snapToDestination();
                }
                fling = false;
                // Each listn entry is a ViewGroup whose first child is one of these layouts, and
                // each is sent to the current page so all show the same one.
                for (Object bpt : bp9FrameAct.listn) {
                    ViewGroup bpByViewgroup_ = (ViewGroup) bpt;
                    Act_VerticalScrollLayoutViewsync bp9layou = (Act_VerticalScrollLayoutViewsync) bpByViewgroup_.getChildAt(0);
                    bp9layou.scrollToScreen(currentScreenIndex);
                }

                break;
        }
        // Returns true for every event, so this view consumes the whole touch stream.
        return true;
    }

    /**
     * 滑动到指定索引的页面
     *
     * @param whichScreen 目标页面索引
     */
    public void scrollToScreen(final int whichScreen) {
        View focused = null;
        focused = getFocusedChild();

        // Focus is dropped only from the child of the page being left, and only when the target
        // page differs.
        if (focused != null && whichScreen != currentScreenIndex && focused == getChildAt(currentScreenIndex)) {
            focused.clearFocus();
        }
        final int newX = whichScreen * getHeight();

        final int delta = newX - getScrollY();
        // The duration in milliseconds equals the distance in pixels: an 800-pixel move takes 800
        // ms, and a zero delta gives a zero-length scroll.
        scroller.startScroll(0, getScrollY(), 0, delta, (Math.abs(delta)) * 1);
        postInvalidate();
        // The index changes at once, before the animation ends, so the onScroll and onFling bounds
        // checks already use the target page.
        currentScreenIndex = whichScreen;
    }

}
