/*
 * Shows a looping cartoon of the body position to hold for a blood-pressure reading, then sends
 * the user to the test, manual-input or main screen. Measure_TestActivity.bpType picks the layout
 * and the frame set: 1 uses five frames, 2 uses four. A Handler reruns stopRunnable every 3000 ms,
 * and each run decodes the next frame into an array slot and shows it. The jumpStop flag lets
 * onStop tell the screen's own navigation apart from being sent to the background, which exits the
 * app. onPause stops the animation loop, and onDestroy recycles the bitmaps and drops the static
 * references.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidNin1.Start.R;

import brivaza.androidnin.Menu.Interface.Thread.IStopable;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ExitApplication;

public class Measure_BodyPositionActivity extends Activity{
	/**
	 * Slots indexed by count (0 to 4), filled only when bpType is 1.
	 */
	Bitmap[] bodyPositionFrames5 = new Bitmap[5];
	/**
	 * Four slots, indexed by count (0 to 3), filled only when bpType is 2.
	 */
	Bitmap[] bodyPositionFrames7 = new Bitmap[4];
	boolean isshowbodyposition = false;
	ImageView postionView;
	/**
	 * Stays 0 when the intent has no extras and becomes 999 when the key is absent; only the value
	 * 7 changes the back-key behaviour.
	 */
	private int fromWhichActivity = 0;
	Handler handler = new Handler();
	public static TextView infotext;
    public int count = 0;
    Button button;
    ImageView mainMenu, input;
    CheckBox checkBox;
    public static boolean iscbChecked = false;
    private DeviceManager deviceManager;
	public static Context ct;
	/**
	 * Recycles every bitmap that is non-null and not yet recycled in both arrays, then nulls the
	 * arrays, the view fields and the static context, so it belongs after the animation loop has
	 * been stopped.
	 */
	public void clearCache() {
		if (bodyPositionFrames5 != null) {
			for (int i = 0; i < bodyPositionFrames5.length; i++) {
				if (bodyPositionFrames5[i] == null) {
					String message = "BDposition_ bp5'" + i + "'== null";
				} else if (bodyPositionFrames5[i] != null
						&& !bodyPositionFrames5[i].isRecycled()) {
					String message = "BDposition_ bp5'" + i + "'进行回收";
					bodyPositionFrames5[i].recycle();
					bodyPositionFrames5[i] = null;
				}
			}
			bodyPositionFrames5 = null;
		}

		if (bodyPositionFrames7 != null) {
			for (int i = 0; i < bodyPositionFrames7.length; i++) {
				if (bodyPositionFrames7[i] == null) {
					String message = "BDposition_ bp7'" + i + "'== null";
				} else if (bodyPositionFrames7[i] != null
						&& !bodyPositionFrames7[i].isRecycled()) {
					String message = "BDposition_ bp7'" + i + "'进行回收";
					bodyPositionFrames7[i].recycle();
					bodyPositionFrames7[i] = null;
				}
			}
			bodyPositionFrames7 = null;
		}
		System.gc();

		if (button != null) {
			button.destroyDrawingCache();
			button = null;
		}

		if (checkBox != null) {
			checkBox.destroyDrawingCache();
			checkBox = null;
		}

		if (input != null) {
			input.destroyDrawingCache();
			input = null;
		}

		if (mainMenu != null) {
			mainMenu = null;
		}

		if (infotext != null) {
			infotext.destroyDrawingCache();
			infotext = null;
		}

		if (ct != null) {
			ct = null;
		}
	}
    
	public void getVal() {
        //这句话，是Activity获取从其他Activity中传过来的值。
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			 fromWhichActivity = bundle.getInt("toBpBodyPosition", 999);
		}
	}
	
	public void loadView(){
		// The static field keeps this activity reachable until clearCache clears it.
		ct = this;
		infotext = (TextView) findViewById(R.id.textView3);
		postionView = (ImageView) findViewById(R.id.imgcartoon);

		button = (Button) findViewById(R.id.knwobut1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toBpTest();
			}
		});
        
		input = (ImageView) findViewById(R.id.inputimg);
		input.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toInput();
			}
		});

		mainMenu = (ImageView) findViewById(R.id.resultuser);
		mainMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toMain();
			}
		});
	}
	
	/***
	 * 加载屏幕界面
	 */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
	    // Must run before setContentView, which follows below.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    deviceManager = DeviceManager.getInstance();
		getVal();
		// Cancels any device scan that is still running when this screen opens.
		deviceManager.cancelScanDevice();
		if (Measure_TestActivity.bpType == 1) {
			setContentView(R.layout.activity_measure_bodyp_cartoon_bp5);
		} else if (Measure_TestActivity.bpType == 2) {
			setContentView(R.layout.activity_measure_bodyp_cartoon_bp7);
		}

		loadView();
		// The first run happens right away and raises count from 0 to 1, so for bpType 1 the
		// frames show in the order 1, 2, 3, 4, 0, 1 and so on.
		handler.post(stopRunnable);
	}
	
	@Override
	protected void onDestroy() {
		clearCache();
		super.onDestroy();
	}
	
	/**
	 * Set to true just before any navigation the screen starts itself, so onStop does not close
	 * the whole app.
	 */
	private boolean jumpStop = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the screen was opened with the value 7, Back returns to the manual-input screen
			// instead of the main menu.
			if (fromWhichActivity == 7) {
				Intent newIntent = new Intent(Measure_BodyPositionActivity.this,
						Measure_InputActivity.class);
				jumpStop = true;
				startActivity(newIntent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				finish();
			} else {
				toMain();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Any run already posted sees mStop and returns without posting again, which ends the
		// 3-second chain.
		stopRunnable.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Cleared on every resume, so a later stop that this screen did not cause ends the app.
		jumpStop = false;
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		String message = "bpBodyPosition onStop 被调用 jumpStop = " + jumpStop;
		// For example, pressing Home leaves jumpStop false, so this screen finishes and every
		// activity registered with ExitApplication is closed.
		if (jumpStop == false) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

    public IStopable stopRunnable = new IStopable() {      //  循环显示动画帧
		private boolean mStop = false;

		@Override
		public void begin() {
			mStop = false;
		}

		@Override
		public void run() {
			if (!mStop) {
				// Posts the next run before doing the work, so frames change every 3000 ms.
				handler.postDelayed(this, 3000);
				if (postionView == null) {
					postionView = (ImageView) findViewById(R.id.imgcartoon);
				}
				count++;
				if (Measure_TestActivity.bpType == 1) {
					// For bpType 1, count wraps from 5 back to 0, so the index stays within the
					// five slots.
					if (count >= 5) {
						count = 0;
					}
					// frames are consecutive drawable ids starting at the first frame's id
					bodyPositionFrames5[count] = BitmapFactory.decodeStream(
							getResources().openRawResource(
									2130837553 + count));

					if (bodyPositionFrames5[count] != null
							&& !bodyPositionFrames5[count].isRecycled()) {
						postionView.setImageBitmap(bodyPositionFrames5[count]);
					}
				} else if (Measure_TestActivity.bpType == 2) {
					// For bpType 2, count wraps from 4 back to 0 to match the four slots.
					if (count >= 4) {
						count = 0;
					}
					bodyPositionFrames7[count] = BitmapFactory.decodeStream(
							getResources().openRawResource(
									2130837565 + count));
					if (bodyPositionFrames7[count] != null
							&& !bodyPositionFrames7[count].isRecycled()) {
						postionView.setImageBitmap(bodyPositionFrames7[count]);
					}
				}

				// Requests a redraw of the image view after the frame change.
				postionView.postInvalidate();
			}
		}

		@Override
		public void stop() {
			mStop = true;
		}
	};
	
	public void toBpTest() {
		Intent bpTest = new Intent(Measure_BodyPositionActivity.this,
				Measure_TestActivity.class);
		Bundle bun = new Bundle();
		// Tells Measure_TestActivity that it was opened from this screen, using the value 5.
		bun.putInt("toBpTest", 5);
		bpTest.putExtras(bun);
		// Set before startActivity so that the onStop caused by leaving does not exit the app.
		jumpStop = true;
		startActivity(bpTest);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		finish();
	}

	/**
	 * 进入手动输入界面
	 */
	public void toInput() {
		// Resets the input screen's static connection flag before it starts.
		Measure_InputActivity.myConn = false;
		Intent inputIntent = new Intent(Measure_BodyPositionActivity.this,
				Measure_InputActivity.class);
		Bundle bun = new Bundle();
		bun.putInt("toBpInpute", 5);
		inputIntent.putExtras(bun);
		jumpStop = true;
		deviceManager.cancelScanDevice();
		startActivity(inputIntent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		finish();
	}

	/*****
	 * 返回主菜单的方法
	 */
	public void toMain() {
		deviceManager.cancelScanDevice();
		jumpStop = true;
		// Finishing without starting a new activity brings back the activity beneath this one in
		// the stack.
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	
}
