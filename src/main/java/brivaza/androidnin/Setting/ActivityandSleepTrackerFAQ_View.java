/*
 * Answer screen for faq_activity_and_sleep_tracker at ActivityandSleepTrackerFAQ.index_astfaq;
 * back reopens that list.
 */
package brivaza.androidnin.Setting;

import androidNin1.Start.R;

public class ActivityandSleepTrackerFAQ_View extends Act_FAQ_View {

	public ActivityandSleepTrackerFAQ_View() {
		super(R.array.faq_activity_and_sleep_tracker, ActivityandSleepTrackerFAQ.index_astfaq, ActivityandSleepTrackerFAQ.class);
	}
}
