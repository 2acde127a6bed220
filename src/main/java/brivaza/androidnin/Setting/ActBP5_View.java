/*
 * Answer screen for faq_bp5 at ActBP5.index_BP5; back reopens ActBP5.
 */
package brivaza.androidnin.Setting;

import androidNin1.Start.R;

public class ActBP5_View extends Act_FAQ_View {

	public ActBP5_View() {
		super(R.array.faq_bp5, ActBP5.index_BP5, ActBP5.class);
	}
}
