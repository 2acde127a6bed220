/*
 * Answer screen for faq_hs5 at ActHS5.index_HS5; back reopens ActHS5.
 */
package brivaza.androidnin.Setting;

import androidNin1.Start.R;

public class ActHS5_View extends Act_FAQ_View {

	public ActHS5_View() {
		super(R.array.faq_hs5, ActHS5.index_HS5, ActHS5.class);
	}
}
