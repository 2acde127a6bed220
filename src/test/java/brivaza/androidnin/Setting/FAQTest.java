/*
 * Walks the help screens by clicks: from the information hub into the BP, scale and tracker FAQ
 * lists, then into an item whose answer text is compared. The click and answer helpers of Screens
 * return the next screen or its answer. One test switches the default locale to check that the
 * scale list follows the language, with Spanish expecting the same text as English, and restores
 * the locale afterwards. The guide test pages the BP5 and BP7 tutorials to their last page and
 * checks that the last view sits in the pager.
 */
package brivaza.androidnin.Setting;

import static brivaza.androidnin.Setting.Screens.answer;
import static brivaza.androidnin.Setting.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import androidNin1.Start.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FAQTest {

	/**
	 * A fresh information hub for each path.
	 */
	private static Activity hub() {
		return Robolectric.buildActivity(ActInformationActivity.class).setup().get();
	}

	@Test
	public void bpAndScaleModelListsOpenTheirAnswers() throws Exception {
		assertEquals("BP FAQ 3", answer(click(click(hub(), R.id.information_BPFAQ), R.id.bpfaq_3)));
		assertEquals("BP5 FAQ 3", answer(click(Robolectric.buildActivity(ActBP5.class).setup().get(), R.id.bpfaq5_3)));
		Activity bpFAQ = Robolectric.buildActivity(BpFAQ.class).setup().get();
		assertEquals("BP7 FAQ 3", answer(click(click(bpFAQ, R.id.bpfaq_bp7), R.id.bpfaq7_3)));
		Activity scaleFAQ = Robolectric.buildActivity(ScaleFAQ.class).setup().get();
		assertEquals("HS3 FAQ 3", answer(click(click(scaleFAQ, R.id.scalefaq_hs3), R.id.scalehs3_3)));
		// A fresh ScaleFAQ starts the HS5 path from the list again.
		scaleFAQ = Robolectric.buildActivity(ScaleFAQ.class).setup().get();
		assertEquals("HS5 FAQ 3", answer(click(click(scaleFAQ, R.id.scalefaq_hs5), R.id.scalehs5_3)));
	}

	@Test
	public void scaleListFollowsTheLanguage() throws Exception {
		Locale locale = Locale.getDefault();
		String[][] answers = { { "en", "Scale FAQ 3" }, { "es", "Scale FAQ 3" }, { "de", "Scale FAQ (de) 3" },
				{ "fr", "Scale FAQ (fr) 3" }, { "it", "Scale FAQ (it) 3" }, { "zh", "Scale FAQ (zh) 3" } };
		try {
			for (String[] language : answers) {
				// The hub is built inside the loop, after the locale changes, so each language
				// gets screens created under it.
				Locale.setDefault(new Locale(language[0]));
				assertEquals(language[1], answer(click(click(hub(), R.id.information_ScaleFAQ), R.id.scalefaq_3)));
			}
		} finally {
			// Restored even when an assertion fails, so later tests keep the original locale.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void trackerListOpensItsAnswer() throws Exception {
		assertEquals("Activity and sleep tracker FAQ 3",
				answer(click(click(hub(), R.id.information_ActivityandSleepTrackerFAQ), R.id.astfaq_3)));
	}

	@Test
	public void bp5AndBp7GuidesPageToTheirLastPage() throws Exception {
		Activity guide = click(click(hub(), R.id.information_BPFAQ), R.id.bpfaq_BPTutorial);
		Act_BPGuide_BP5view bp5 = (Act_BPGuide_BP5view) click(guide, R.id.bpguide_bp5);
		((ViewPager) bp5.findViewById(R.id.act_bpguide_bp5_viewpager)).setCurrentItem(4);
		assertSame(bp5.findViewById(R.id.act_bpguide_bp5_viewpager), bp5.lastView.getParent());
		assertEquals(R.drawable.page_indicator_focused,
				shadowOf(bp5.imageViews[4].getBackground()).getCreatedFromResId());

		Act_BPGuide_BP7view bp7 = (Act_BPGuide_BP7view) click(Robolectric.buildActivity(Act_BPGuide.class).setup().get(), R.id.bpguide_bp7);
		ViewPager pager = (ViewPager) bp7.findViewById(R.id.act_bpguide_bp7_viewpager);
		// The BP7 last page is the adapter count minus 1.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		assertSame(pager, bp7.lastView.getParent());
	}
}
