/*
 * Shows a four-page swipeable introduction with dot indicators, then moves on to the main menu or
 * the login screen. onCreate builds the row of dots and the last page, which holds the start
 * button and a check box, and wires the pager to GuidePageAdapter and GuidePageChangeListener. The
 * adapter inflates the pages as they are requested and keeps them in pageViews by position.
 * Tapping start saves the welcome-page preference for the current user, picks the next screen from
 * the jumpTo extra, sets jumpStop and finishes. onStop exits the whole application whenever
 * jumpStop is not set.
 */
package brivaza.androidnin.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidNin1.Start.R;

import java.util.ArrayList;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.UserManagent.User_Login;

/**
 * 引导页
 * 
 */
public class ActGuide extends Activity
{
	/**
	 * Sets the adapter's page count and the size of the dot and flag arrays; each position needs a
	 * matching case in instantiateItem.
	 */
	static int NUM_PAGES = 4;// 页面的数量
	
	private ImageView imageView;// 页面原点
	ImageView[] imageViews;

	/**
	 * Filled first with the dot views; instantiateItem inserts each page at its position, which
	 * shifts later entries to the right.
	 */
	ArrayList pageViews;

	LayoutInflater inflater;
	private ViewGroup main;
	private ViewPager viewPager;

	View currentView;
	View lastView;
	private Button btn_start;

	/**
	 * True at index i while a page view for that position is attached to the pager.
	 */
	boolean[] isPageAdded;
	CheckBox checkBox_homeGuid;

	/**
	 * "menu" leads to ActMenu and any other value to the login screen; a missing extra makes the
	 * equals call in onClick throw.
	 */
	String jumpTo;
	String isFirstUser = "";

	boolean jumpStop = false; // 已跳转到Menu或者login时为true，onStop时不退出应用

	/**
	 * 清理所有view，释放内存。里面的数组int，Boolean,String什么的应该不用管
	 */
	final void clearAll()
	{
		pageViews.clear();
		viewPager.removeAllViews();
		
		currentView = null;
		lastView = null;
		imageView = null;
		imageViews = null;
		inflater = null;
		main = null;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);

		//取得前后页面给的跳转指示
		Intent intent = getIntent();
		jumpTo = intent.getStringExtra("jumpTo");// 跳转到项
		// Defaults to "", so only the exact value "false" stops onClick from setting the
		// first-user flag.
		if (intent.getStringExtra("isFirstUser") != null)
			isFirstUser = intent.getStringExtra("isFirstUser");

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 动画页
		isPageAdded = new boolean[NUM_PAGES];
		inflater = getLayoutInflater();
		// The last page is inflated once, up front, so that its button and check box can be wired
		// here; the adapter reuses it for position 3.
		lastView = inflater.inflate(R.layout.home_guid_fourth, null);
		pageViews = new ArrayList();
		imageViews = new ImageView[NUM_PAGES];
		main = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
		ViewGroup group = (ViewGroup) main.findViewById(R.id.viewGroup);// 底部点
		viewPager = (ViewPager) main.findViewById(R.id.guidePages);// viewpage

		for (int i = 0; i < NUM_PAGES; i++)
		{
			imageView = new ImageView(this);
			// Dots are square and sized from the screen width; for example, 1080 px gives a 30 px
			// dot with 30 px left padding and 22 px right padding, while a width still at 0 gives
			// invisible dots.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(AppsDeviceParameters.screenWidth / 36,
					AppsDeviceParameters.screenWidth / 36));
			imageView.setPadding(AppsDeviceParameters.screenWidth / 36, 0, AppsDeviceParameters.screenWidth / 48, 0);
			imageViews[i] = imageView;
			pageViews.add(i, imageView);
			isPageAdded[i] = false;
			if (i == 0)
			{
				// 默认选中第一张图片
				imageViews[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else
			{
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}

			group.addView(imageViews[i]);
		}
		setContentView(main);

		viewPager.setAdapter(new GuidePageAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

		// 点击开始键跳转
		btn_start = (Button) lastView
				.findViewById(R.id.btn_home_guid_five_start);
		btn_start.setOnClickListener(new StartButtonListener(this));

		checkBox_homeGuid = (CheckBox) lastView.findViewById(R.id.check_show);
		// 文字较长时，需要往左拉
		if (getResources().getString(R.string.guid_five_checkBox).length() > 18)
		{
			// setX is in pixels, so a label longer than 18 characters shifts the check box 110 px
			// to the left.
			checkBox_homeGuid.setX(-110);
		}
		checkBox_homeGuid.setOnCheckedChangeListener(new ActGuideCheckedListener(this));
	}

	@Override
	protected void onPause()
	{

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// Cleared again so that leaving this screen by any means other than the start button ends
		// the application in onStop.
		jumpStop = false;
		super.onResume();
	}

	//当前页面被覆盖或者退出时，执行stop。若没进入menu或者login，说明用户选择了退出。
	@Override
	protected void onStop()
	{
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	static class GuidePageAdapter extends PagerAdapter
	{
		final ActGuide actGuide;

		GuidePageAdapter(ActGuide actGuide) {
			this.actGuide = actGuide;
		}

		//不销毁页面
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2)
		{
		}

		@Override
		public void finishUpdate(View arg0)
		{
		}

		//获取当前窗体页面数
		@Override
		public int getCount()
		{
			return ActGuide.NUM_PAGES;
		}

		@Override
		public int getItemPosition(Object object)
		{
			return super.getItemPosition(object);
		}

		//初始化位置，根据当前窗体，生成新页面，并将前页面删掉
		@Override
		public Object instantiateItem(View arg0, int arg1)
		{
			// A position that was added before is detached and dropped from the list first, so
			// each position holds only one view.
			if (actGuide.isPageAdded[arg1])
			{
				((ViewPager) arg0).removeView((View) actGuide.pageViews.get(arg1));
				actGuide.pageViews.remove(arg1);
				actGuide.isPageAdded[arg1] = false;
			}

			switch (arg1)
			{
			case 0:
				actGuide.currentView = actGuide.inflater.inflate(R.layout.home_guid_first, null);
				break;
			case 1:
				actGuide.currentView = actGuide.inflater.inflate(R.layout.home_guid_second, null);
				break;
			case 2:
				actGuide.currentView = actGuide.inflater.inflate(R.layout.home_guid_third, null);
				break;
			case 3:
				// Reuses the view built in onCreate so that the wired button and check box stay on
				// the last page.
				actGuide.currentView = actGuide.lastView;
				break;
			}
			actGuide.pageViews.add(arg1, actGuide.currentView);
			((ViewPager) arg0).addView((View) actGuide.pageViews.get(arg1));
			actGuide.isPageAdded[arg1] = true;
			// The view itself is the page key, which matches the identity check in
			// isViewFromObject.
			return actGuide.pageViews.get(arg1);
		}

		//判断view是否就是该页面对象
		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1)
		{
		}

		@Override
		public Parcelable saveState()
		{
			return null;
		}

		@Override
		public void startUpdate(View arg0)
		{
		}
	}

	static class GuidePageChangeListener implements ViewPager.OnPageChangeListener
	{
		final ActGuide actGuide;

		GuidePageChangeListener(ActGuide actGuide) {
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
			// Each pass marks the selected dot as focused and unmarks the others, so only dot arg0
			// ends up focused.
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

	static class StartButtonListener implements View.OnClickListener
	{
		final ActGuide actGuide;

		StartButtonListener(ActGuide actGuide) {
			this.actGuide = actGuide;
		}

		@Override
		public void onClick(View v)
		{
			String debug = "actguide :startbutton click! " +
					AppsDeviceParameters.isWelcomePageDisplay + "   jumpto:" + actGuide.jumpTo;
			Intent intent = new Intent();

			// The stored flag is "F" when the check box is ticked and "T" otherwise.
			String ispage = "T";
			if (actGuide.checkBox_homeGuid.isChecked())
				ispage = "F";

			// Only a user with a cloud id is saved. The row is selected by the escaped id, and
			// isUpdateCloud stays false while the write runs.
			if (Method.currentUser.getiHealthCloud() != null)
			{
				AppsDeviceParameters.isUpdateCloud = false;
				DataBaseOperator db = new DataBaseOperator(actGuide);
				db.updateData(
						"TB_UserInfo",
						"iHealthCloud ="
								+ DatabaseUtils.sqlEscapeString(Method.currentUser.getiHealthCloud()),
						"isDisplayWelcome = '" + ispage + "'");
				db.close();
				AppsDeviceParameters.isUpdateCloud = true;

				// Takes the flag that ActGuideCheckedListener keeps in step with the check box.
				Method.currentUser.setIsDisplayWelcome(AppsDeviceParameters.isWelcomePageDisplay);
				Method method = new Method(actGuide);
				method.saveCurrentUser(Method.currentUser);
			}

			if (actGuide.jumpTo.equals("menu"))// 进入主菜单
			{
				if (!actGuide.isFirstUser.equals("false"))
					AppsDeviceParameters.isFirstUser = true;
				intent.setClass(actGuide, ActMenu.class);
				intent.putExtra("backToGuide", false);
			} else
			{
				intent.setClass(actGuide, User_Login.class);
				intent.putExtra("backToGuide", true);
			}
			v.destroyDrawingCache();
			actGuide.clearAll();
			// Set before the next activity starts so that the onStop that follows does not exit
			// the application.
			actGuide.jumpStop = true;
			actGuide.startActivity(intent);
			actGuide.finish();
		}
	}
}
