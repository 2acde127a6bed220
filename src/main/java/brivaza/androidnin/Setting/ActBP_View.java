/*
 * Answer screen for faq_bp at Act_BPFAQ.index_BP; back reopens Act_BPFAQ.
 */
package brivaza.androidnin.Setting;

import androidNin1.Start.R;

public class ActBP_View extends Act_FAQ_View {

	public ActBP_View() {
		super(R.array.faq_bp, Act_BPFAQ.index_BP, Act_BPFAQ.class);
	}
}
