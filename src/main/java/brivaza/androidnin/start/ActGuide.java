package brivaza.androidnin.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * 引导页
 * 
 */
public class ActGuide extends Activity
{
	static int NUM_PAGES = 4;// 页面的数量
	
	private ImageView imageView;// 页面原点
	ImageView[] imageViews;

	ArrayList pageViews;

	LayoutInflater inflater;
	private ViewGroup main;
	private ViewPager viewPager;

	View currentView;
	View lastView;
	private Button btn_start;

	boolean[] isPageAdded;
	CheckBox checkBox_homeGuid;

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
		if (intent.getStringExtra("isFirstUser") != null)
			isFirstUser = intent.getStringExtra("isFirstUser");

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 动画页
		isPageAdded = new boolean[NUM_PAGES];
		inflater = getLayoutInflater();
		lastView = inflater.inflate(R.layout.home_guid_fourth, null);
		pageViews = new ArrayList();
		imageViews = new ImageView[NUM_PAGES];
		main = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
		ViewGroup group = (ViewGroup) main.findViewById(R.id.viewGroup);// 底部点
		viewPager = (ViewPager) main.findViewById(R.id.guidePages);// viewpage

		for (int i = 0; i < NUM_PAGES; i++)
		{
			imageView = new ImageView(this);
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

		viewPager.setAdapter(new ActGuide$GuidePageAdapter(this));
		viewPager.setOnPageChangeListener(new ActGuide$GuidePageChangeListener(this));

		// 点击开始键跳转
		btn_start = (Button) lastView
				.findViewById(R.id.btn_home_guid_five_start);
		btn_start.setOnClickListener(new ActGuide$StartButtonListener(this));

		checkBox_homeGuid = (CheckBox) lastView.findViewById(R.id.check_show);
		// 文字较长时，需要往左拉
		if (getResources().getString(R.string.guid_five_checkBox).length() > 18)
		{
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
}
