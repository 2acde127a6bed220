/*
 * State is currentItem plus scrollingOffset in pixels. Drags go through doScroll, which shifts
 * currentItem each time the offset passes a whole item. Flings and animated setCurrentItem share
 * one Scroller whose frames the animation runnable feeds to doScroll; when that motion stops,
 * justify snaps to the nearest reachable item and only then are listeners told scrolling finished.
 * getCurrentItemValue and animated setCurrentItem need an adapter set.
 */
package brivaza.androidnin.WheelView;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A scrolling wheel picker: shows the items around the current one with the label beside it, scrolls on touch and
 * fling, snaps to an item and tells its scrolling listeners when scrolling starts and finishes.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int SCROLLING_DURATION = 400;

	private WheelAdapter adapter;
	private int currentItem;
	private String label;
	private boolean isCyclic;
	// how far the items are drawn below their resting place, in pixels
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	private boolean isJustifying;
	private int lastScrollY;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 1.6 times the text size: at scaledDensity 2 the text is 48 px and each item 76 px.
	 */
	private final int itemHeight;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	/**
	 * Scroller positions are absolute, so lastScrollY keeps the previous one and only the change
	 * is applied. After a fling ends it calls justify; after a snap ends, marked by isJustifying,
	 * it finishes scrolling.
	 */
	private final Runnable animation = new Runnable() {
		public void run() {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// The sign flips because scroller y grows toward later items, while a positive
			// doScroll delta moves items down toward earlier ones.
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else if (isJustifying) {
				finishScrolling();
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsPaint.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		itemsPaint.setColor(0xFF999999);
		valuePaint.set(itemsPaint);
		valuePaint.setColor(0xFF000000);
		itemHeight = (int) (itemsPaint.getTextSize() * 1.6f);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				removeCallbacks(animation);
				return true;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				doScroll((int) -distanceY);
				return true;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Scroller y counts pixels from the first item; a non-cyclic fling is bounded by
				// the first and last item, a cyclic one gets a huge symmetric range.
				int maxY = isCyclic ? Integer.MAX_VALUE / 2 : (adapter.getItemsCount() - 1) * itemHeight;
				lastScrollY = currentItem * itemHeight - scrollingOffset;
				isJustifying = false;
				scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, isCyclic ? -maxY : 0, maxY);
				postOnAnimation(animation);
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// E.g. currentItem 9 with a 5-item adapter becomes 4; an empty adapter gives 0.
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public String getCurrentItemValue() {
		return adapter.getItem(currentItem);
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		if (adapter != null && (index < 0 || index >= adapter.getItemsCount())) {
			if (!isCyclic) {
				return;
			}
			// Wraps negatives too: -1 with 12 items gives (-1 % 12 + 12) % 12 = 11.
			index = (index % adapter.getItemsCount() + adapter.getItemsCount()) % adapter.getItemsCount();
		}
		if (animated) {
			scroller.forceFinished(true);
			lastScrollY = 0;
			isJustifying = false;
			startScrolling();
			// Adding the current offset lands exactly on index: item 2 with offset 10 moving to
			// item 4 (itemHeight 76) scrolls 162 px.
			scroller.startScroll(0, 0, 0, (index - currentItem) * itemHeight + scrollingOffset, SCROLLING_DURATION);
			postOnAnimation(animation);
		} else {
			scrollingOffset = 0;
			currentItem = index;
			invalidate();
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	private void startScrolling() {
		// The flag makes listeners hear one start per motion, however many scroll steps it has.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	// moves the items delta pixels down, the current item following whichever item passes the middle
	private void doScroll(int delta) {
		int itemsCount = adapter.getItemsCount();
		scrollingOffset += delta;
		// itemHeight 76, currentItem 5, offset 0, delta 100: offset 100, count 1, item 4, offset
		// 24. At a non-cyclic end count is cut to the steps left, so the offset stays and is
		// clamped to one item height.
		int count = scrollingOffset / itemHeight;
		int position = currentItem - count;
		if (isCyclic) {
			position = (position % itemsCount + itemsCount) % itemsCount;
		} else if (position < 0) {
			count = currentItem;
			position = 0;
		} else if (position >= itemsCount) {
			count = currentItem - itemsCount + 1;
			position = itemsCount - 1;
		}
		currentItem = position;
		scrollingOffset = Math.max(-itemHeight, Math.min(itemHeight, scrollingOffset - count * itemHeight));
		invalidate();
	}

	// scrolls to the nearest item in reach, then finishes scrolling
	private void justify() {
		int offset = scrollingOffset;
		// A scroller distance d makes doScroll add -d: offset 50 with itemHeight 76 becomes d =
		// -26, the offset reaches 76 and the previous item becomes current; offset 20 just returns
		// to 0. The neighbour is chosen only if it exists.
		if (Math.abs(offset) > itemHeight / 2
				&& (isCyclic || (offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1))) {
			offset += offset > 0 ? -itemHeight : itemHeight;
		}
		if (offset == 0) {
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		isJustifying = true;
		scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
		postOnAnimation(animation);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		// After a fling the runnable snaps when the fling ends, so a finished scroller here means
		// a plain drag was released.
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = 0;
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			width = Math.max(width, valuePaint.measureText(adapter.getItem(i)));
		}
		if (label != null) {
			width += valuePaint.measureText(label);
		}
		// Width fits the widest item plus the label, one item height of spare room and padding;
		// height asks for five items.
		setMeasuredDimension(resolveSize((int) width + itemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemsCount = adapter.getItemsCount();
		int center = getHeight() / 2;
		float labelWidth = label == null ? 0 : valuePaint.measureText(label);
		float x = (getWidth() - labelWidth) / 2;
		float baseline = center - (valuePaint.ascent() + valuePaint.descent()) / 2;
		// One extra item above and below is drawn so items sliding in within the plus or minus
		// itemHeight offset are present.
		for (int i = -(VISIBLE_ITEMS / 2 + 1); i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % itemsCount + itemsCount) % itemsCount;
			} else if (index < 0 || index >= itemsCount) {
				continue;
			}
			canvas.drawText(adapter.getItem(index), x, baseline + i * itemHeight + scrollingOffset, i == 0 ? valuePaint : itemsPaint);
		}
		if (label != null) {
			// Text is centre-aligned, so the label's left edge lands right after the centred
			// current value.
			canvas.drawText(label, x + (valuePaint.measureText(adapter.getItem(currentItem)) + labelWidth) / 2, baseline, valuePaint);
		}
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, itemsPaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, itemsPaint);
	}
}
