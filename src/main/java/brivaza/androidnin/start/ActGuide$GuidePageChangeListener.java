package brivaza.androidnin.start;

import android.support.v4.view.ViewPager;

import androidNin1.Start.R;

class ActGuide$GuidePageChangeListener implements ViewPager.OnPageChangeListener
{
	final ActGuide actGuide;

	ActGuide$GuidePageChangeListener(ActGuide actGuide) {
		this.actGuide = actGuide;
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		//页面开始滚动时
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}
	
	@Override
	public void onPageSelected(int arg0)
	{
		for (int i = 0; i < actGuide.imageViews.length; i++)
		{
			actGuide.imageViews[arg0]
					.setBackgroundResource(R.drawable.page_indicator_focused);
			if (arg0 != i)
			{
				actGuide.imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}
}
