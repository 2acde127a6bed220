/*
 * Scale FAQ answer screen whose array, index and back target follow the default locale: zh, it, de
 * and fr get their own set, and any other language keeps the faq_scale set.
 */
package brivaza.androidnin.Setting;

import androidNin1.Start.R;

import java.util.Locale;

public class Act_ScaleFAQ_View extends Act_FAQ_View {

	// the list that opened it is the one ActInformationActivity chose by the same language
	public Act_ScaleFAQ_View() {
		super(R.array.faq_scale, Act_ScaleFAQ.index_scale, Act_ScaleFAQ.class);
		// getLanguage gives only the language code, so every Chinese region matches zh; it is read
		// once, when the screen is built.
		String language = Locale.getDefault().getLanguage();
		if (language.equals("zh")) {
			answers = R.array.faq_scale_zh;
			index = Act_ScaleFAQ_zh.index_scale;
			list = Act_ScaleFAQ_zh.class;
		} else if (language.equals("it")) {
			answers = R.array.faq_scale_it;
			index = Act_ScaleFAQ_it.index_scale;
			list = Act_ScaleFAQ_it.class;
		} else if (language.equals("de")) {
			answers = R.array.faq_scale_de;
			index = Act_ScaleFAQ_de.index_scale;
			list = Act_ScaleFAQ_de.class;
		} else if (language.equals("fr")) {
			answers = R.array.faq_scale_fr;
			index = Act_ScaleFAQ_fr.index_scale;
			list = Act_ScaleFAQ_fr.class;
		}
	}
}
