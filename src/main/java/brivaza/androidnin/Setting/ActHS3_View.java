/*
 * Answer screen for faq_hs3 at ActHS3.index_HS3; back reopens ActHS3.
 */
package brivaza.androidnin.Setting;

import androidNin1.Start.R;

public class ActHS3_View extends Act_FAQ_View {

	public ActHS3_View() {
		super(R.array.faq_hs3, ActHS3.index_HS3, ActHS3.class);
	}
}
