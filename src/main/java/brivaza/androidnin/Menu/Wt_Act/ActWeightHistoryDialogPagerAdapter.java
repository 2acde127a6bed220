/*
 * Pager adapter that serves the dialog's prebuilt views list as pages, each titled by the entry at
 * the same index in the titles list. Pages are added to and removed from the ViewPager directly,
 * and each view is its own key object, so isViewFromObject is an identity check.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ActWeightHistoryDialogPagerAdapter extends PagerAdapter {
        final ActWeightHistoryDialog dialog;

        ActWeightHistoryDialogPagerAdapter(ActWeightHistoryDialog actweighthistorydialog) {
            dialog = actweighthistorydialog;
        }

        @Override
        public void destroyItem(View view, int i, Object obj) {
            ((ViewPager) view).removeView((View) dialog.views.get(i));
        }

        @Override
        public int getCount() {
            // The page count follows views, so titles needs at least as many entries or
            // getPageTitle throws.
            return dialog.views.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) dialog.titles.get(i);
        }

        @Override
        public Object instantiateItem(View view, int i) {
            ((ViewPager) view).addView((View) dialog.views.get(i));
            return dialog.views.get(i);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }
