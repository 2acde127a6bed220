/*
 * Shows a titleless dialog whose ListView lists three choices, each a label from strings and an
 * icon from images at the same index. ManualInputListAdapter builds the rows and
 * ManualInputItemClickListener handles taps, both reading these arrays through the dialog; the
 * cancel image dismisses it.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidNin1.Start.R;

/**
 * 这里是手动添加设备的对话框
 * 
 */

public class ActWeightManualInputMyDialog extends Dialog implements android.view.View.OnClickListener
{
	private BaseAdapter baseAdapter;
	/**
	 * Filled from string resources in the constructor before the adapter is set; its length fixes
	 * the row count.
	 */
	String[] strings = {"","","",};
	int[] images = {R.drawable.weight_input_buypng,R.drawable.hs3,R.drawable.hs1};

	public ActWeightManualInputMyDialog(Context context)
	{
		super(context);
		strings[0]=context.getString(R.string.actweightmanual_inputMyDialog_buy);
		strings[1]=context.getString(R.string.actweightmanual_inputMyDialog_havaHS3);
		strings[2]=context.getString(R.string.actweightmanual_inputMyDialog_havaHS5);
		
		// Must come before setContentView, since Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);/* 无标题 */
		this.setContentView(R.layout.weightmanualinput_mydialog);
		((ImageView) this.findViewById(R.id.weightmanualinput_mydialog_btn_cancle)).setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.weightmanualinput_mydialog_listview_show);
		baseAdapter = new ManualInputListAdapter(this,context);
		listView.setAdapter(baseAdapter);

		/* ListView中Item被点击处理事件 */
		listView.setOnItemClickListener(new ManualInputItemClickListener(this,context));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.weightmanualinput_mydialog_btn_cancle:
				this.dismiss(); // 关闭对话框
				
				break;
			default:
				break;
		}
	}
}
