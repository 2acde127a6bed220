/*
 * Lists the activities passed to addActivity so exit can finish them all and stopBPtest can stop
 * the measuring screen only.
 */
package brivaza.androidnin.start;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import brivaza.androidnin.Menu.Bp_Act.Measure_TestActivity;

/**
 * 记录打开的Activity，退出程序时全部结束
 */
public class ExitApplication
{
	private List<Activity> activityList = new LinkedList<Activity>();
	private static ExitApplication instance;

	private ExitApplication()
	{
	}

	public static synchronized ExitApplication getInstance()
	{
		if (instance == null)
		{
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity)
	{
		activityList.add(activity);
	}

	// 结束所有Activity
	public void exit()
	{
		for (Activity activity : activityList)
		{
			activity.finish();
		}
		// Cleared so a later exit does not finish the same activities again.
		activityList.clear();
	}

	// 血压计连接断开：结束正在进行的测量
	public void stopBPtest()
	{
		// The iterator lets each measuring screen be removed mid-loop; removing through the list
		// would throw ConcurrentModificationException.
		Iterator<Activity> iterator = activityList.iterator();
		while (iterator.hasNext())
		{
			Activity activity = iterator.next();
			if (activity instanceof Measure_TestActivity)
			{
				((Measure_TestActivity) activity).stopThread();
				activity.finish();
				iterator.remove();
			}
		}
	}
}
