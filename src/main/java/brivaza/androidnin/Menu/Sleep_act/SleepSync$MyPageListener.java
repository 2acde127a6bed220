package brivaza.androidnin.Menu.Sleep_act;

import android.support.v4.view.ViewPager;

class SleepSync$MyPageListener implements ViewPager.OnPageChangeListener {
    final SleepSync sleepSync;

    SleepSync$MyPageListener(SleepSync sleepSync) {
        this.sleepSync = sleepSync;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // pages are shown in reverse order of the list
        this.sleepSync.pozition = (this.sleepSync.list.size() - 1) - position;
    }
}
