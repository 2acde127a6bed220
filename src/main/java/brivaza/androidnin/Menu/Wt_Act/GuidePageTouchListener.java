/*
 * Touch listener for a page's data display that returns false on every event, leaving each touch
 * unconsumed for normal handling.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.MotionEvent;
import android.view.View;

	class GuidePageTouchListener implements View.OnTouchListener {

		final GuidePageChangeListener listener;

		GuidePageTouchListener(GuidePageChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};
