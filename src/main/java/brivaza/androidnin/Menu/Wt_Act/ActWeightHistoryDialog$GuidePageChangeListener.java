package brivaza.androidnin.Menu.Wt_Act;

import android.support.v4.view.ViewPager;

/**
 * 一个ViewPager页面变化的监听器
 */
class ActWeightHistoryDialog$GuidePageChangeListener implements
        ViewPager.OnPageChangeListener {

    final ActWeightHistoryDialog dialog;

    ActWeightHistoryDialog$GuidePageChangeListener(ActWeightHistoryDialog actweighthistorydialog) {
        dialog = actweighthistorydialog;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    	System.out.println("--------");
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {  	
    }

    @Override
    public void onPageSelected(int i) {
    }

}
