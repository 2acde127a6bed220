/*
 * Answer screen for faq_bp7 at ActBP7.index_BP7; back reopens ActBP7.
 */
package brivaza.androidnin.Setting;

import androidNin1.Start.R;

public class ActBP7_View extends Act_FAQ_View {

	public ActBP7_View() {
		super(R.array.faq_bp7, ActBP7.index_BP7, ActBP7.class);
	}
}
