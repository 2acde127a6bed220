/*
 * Lets the user pick weight, height, blood-pressure and length units and saves the choice.
 * onCreate reads the current codes from Method.currentUser into four int fields and fills the
 * matching check image in each group. Tapping a unit only updates its field and swaps the check
 * images. Nothing is stored until the information button, the home image or the back key is used;
 * each of these writes the four codes to TB_UserInfo, reloads the current user, applies the codes
 * and saves it before leaving, with jumpStop set so that onStop skips the app-wide exit().
 */
package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidNin1.Start.R;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class UnitSetting extends Activity implements View.OnClickListener{
	private Button bt_information;
	private ImageView imageview_home;
	private Intent intent;
	private ImageView image_kg;
	private ImageView image_lb;
	private ImageView image_st;
	private ImageView image_feet;
	private ImageView image_cm;
	private ImageView image_mmHg;
	private ImageView image_kPa;
	/**
	 * Check-mark images, one for each unit button; within a group, at most one shows image_duihao.
	 */
	private ImageView image_kg_duihao;
	private ImageView image_lb_duihao;
	private ImageView image_st_duihao;
	private ImageView image_feet_duihao;
	private ImageView image_cm_duihao;
	private ImageView image_mmHg_duihao;
	private ImageView image_kPa_duihao;
	/**
	 * Unit codes as the check marks read them: weight 2, 1 and 0 mark kg, lb and st; height 0 is
	 * cm and 1 is feet; bp 0 is mmHg and 1 is kPa; length 1 is km and 0 is mile.
	 */
	private int weight = 0;
	private int height = 0;
	private ImageView image_km;
	private ImageView image_mile;
	private ImageView image_km_duihao;
	private ImageView image_mile_duihao;
	private int length = 0;
	private int bp = 0;
	private boolean jumpStop = false;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unitsetting);
		weight = Method.currentUser.getWeightUnit_int();
		height = Method.currentUser.getHeightUnit();
		length = Method.currentUser.getLengthUnit();
		int unit = Method.currentUser.getLengthUnit();
		String l = unit+"";
		bp = Method.currentUser.getBpUnit_int();
		bt_information = (Button)this.findViewById(R.id.unit_information);
		imageview_home = (ImageView)this.findViewById(R.id.weightunit_home);
		image_kg = (ImageView)this.findViewById(R.id.weightunit_weight_imageview_kg);
		image_lb = (ImageView)this.findViewById(R.id.weightunit_weight_imageview_lb);
		image_st = (ImageView)this.findViewById(R.id.weightunit_weight_imageview_st);
		image_feet = (ImageView)this.findViewById(R.id.weightunit_height_imageview_feet);
		image_cm = (ImageView)this.findViewById(R.id.weightunit_height_imageview_cm);
		image_mmHg = (ImageView)this.findViewById(R.id.weightunit_BPUnit_imageview_mmHg);
		image_kPa= (ImageView)this.findViewById(R.id.weightunit_BPUnit_imageview_kPa);
		image_km = (ImageView)this.findViewById(R.id.weightunit_lengthunit_imageview_km);
		image_mile= (ImageView)this.findViewById(R.id.weightunit_lengthunit_imageview_mile);
		
		image_kg_duihao = (ImageView)this.findViewById(R.id.weightunit_weight_imageview_kg_duihao);
		image_lb_duihao = (ImageView)this.findViewById(R.id.weightunit_weight_imageview_lb_duihao);
		image_st_duihao= (ImageView)this.findViewById(R.id.weightunit_weight_imageview_st_duihao);
		image_feet_duihao= (ImageView)this.findViewById(R.id.weightunit_height_imageview_feet_duihao);
		image_cm_duihao= (ImageView)this.findViewById(R.id.weightunit_height_imageview_cm_duihao);
		image_mmHg_duihao= (ImageView)this.findViewById(R.id.weightunit_BPUnit_imageview_mmHg_duihao);
		image_kPa_duihao= (ImageView)this.findViewById(R.id.weightunit_BPUnit_imageview_kPa_duihao);
		image_km_duihao= (ImageView)this.findViewById(R.id.weightunit_lengthunit_imageview_km_duihao);
		image_mile_duihao= (ImageView)this.findViewById(R.id.weightunit_lengthunit_imageview_mile_duihao);
		// Each group is first set to the empty mark, and then the mark matching the stored code is
		// filled; a code outside the handled values leaves the group unmarked.
		image_kg_duihao.setImageResource(R.drawable.image_noduihao);
		image_lb_duihao.setImageResource(R.drawable.image_noduihao);
		image_st_duihao.setImageResource(R.drawable.image_noduihao);
		if(weight==2){
			image_kg_duihao.setImageResource(R.drawable.image_duihao);
		}
		if(weight==1){
			image_lb_duihao.setImageResource(R.drawable.image_duihao);
		}
		if(weight==0){
			image_st_duihao.setImageResource(R.drawable.image_duihao);
		}
		image_feet_duihao.setImageResource(R.drawable.image_noduihao);
		image_cm_duihao.setImageResource(R.drawable.image_noduihao);
		if(height==0){
			image_cm_duihao.setImageResource(R.drawable.image_duihao);
		}
		if(height==1){
			image_feet_duihao.setImageResource(R.drawable.image_duihao);
		}
		image_mmHg_duihao.setImageResource(R.drawable.image_noduihao);
		image_kPa_duihao.setImageResource(R.drawable.image_noduihao);
		if(bp == 0){
			image_mmHg_duihao.setImageResource(R.drawable.image_duihao);
		}
		if(bp == 1){
			image_kPa_duihao.setImageResource(R.drawable.image_duihao);
		}
		image_km_duihao.setImageResource(R.drawable.image_noduihao);
		image_mile_duihao.setImageResource(R.drawable.image_noduihao);
		if(length==1){
			image_km_duihao.setImageResource(R.drawable.image_duihao);
		}
		if(length==0){
			image_mile_duihao.setImageResource(R.drawable.image_duihao);
		}
		// Listeners are attached after the marks are drawn; all eleven controls share onClick,
		// which dispatches on the view id.
		bt_information.setOnClickListener(this);
		imageview_home.setOnClickListener(this);
		image_kg.setOnClickListener(this);
		image_lb.setOnClickListener(this);
		image_st.setOnClickListener(this);
		image_feet.setOnClickListener(this);
		image_cm.setOnClickListener(this);
		image_mmHg.setOnClickListener(this);
		image_kPa.setOnClickListener(this);
		image_km.setOnClickListener(this);
		image_mile.setOnClickListener(this); 

	}

	@Override
	public void onClick(View v) {
		// The first two cases save and leave; the others only change one code and redraw its
		// group, so a pick is not stored unless one of the saving exits runs.
		switch (v.getId()) {
		case R.id.unit_information:
			
			// The flag is false for the duration of the row update and is set back to true right
			// after the operator is closed.
			AppsDeviceParameters.isUpdateCloud = false;
			DataBaseOperator dataOperator_weight = new DataBaseOperator(
					this);
			// Builds the SET clause from the four codes; for height 0, bp 1, weight 2 and length 1
			// it reads "heightUnit = 0, bpUnit = 1 , weightUnit = 2,lengthUnit = 1".
			String updateString = "heightUnit = " + height + ", bpUnit = "
					+ bp + " , weightUnit = " + weight
					+",lengthUnit = "+length;
			// The row is selected by the user's iHealthCloud value written as an SQL string
			// literal; each single quote is doubled, so a value a'b is matched as 'a''b'.
			dataOperator_weight.updateData(
					"TB_UserInfo", "iHealthCloud = '"
							+ String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'",
					updateString);
			dataOperator_weight.close();
			AppsDeviceParameters.isUpdateCloud = true;
			
			Method method = new Method(this);
			// Method.currentUser is replaced by the object setCurrentUser returns for the same
			// iHealthCloud key; the four codes are applied to that object and passed to
			// saveCurrentUser, so both the table row and the saved user carry the new units.
			Method.currentUser = Method.setCurrentUser(
					Method.currentUser.getiHealthCloud(), this);
			Method.currentUser.setHeightUnit(height);
			Method.currentUser.setWeightUnit(weight);
			Method.currentUser.setLengthUnit(length);
			Method.currentUser.setBpUnit(bp);
			method.saveCurrentUser(Method.currentUser);
			
			intent = new Intent(this,ActInformationActivity.class);
			jumpStop = true;
			startActivity(intent);
			this.finish();
			break;
		case R.id.weightunit_home:
			
			// Same save sequence as the information button, but this exit finishes without
			// starting another activity.
			AppsDeviceParameters.isUpdateCloud = false;
			DataBaseOperator dataOperator_weight1 = new DataBaseOperator(
					this);
			String updateString1 = "heightUnit = " + height + ", bpUnit = "
					+ bp + " , weightUnit = " + weight
					+",lengthUnit = "+length;
			dataOperator_weight1.updateData(
					"TB_UserInfo", "iHealthCloud = '"
							+ String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'",
					updateString1);
			dataOperator_weight1.close();
			AppsDeviceParameters.isUpdateCloud = true;
			
			Method methodthis = new Method(this);
			Method.currentUser = Method.setCurrentUser(
					Method.currentUser.getiHealthCloud(), this);
			Method.currentUser.setHeightUnit(height);
			Method.currentUser.setWeightUnit(weight);
			Method.currentUser.setLengthUnit(length);
			Method.currentUser.setBpUnit(bp);
			methodthis.saveCurrentUser(Method.currentUser);
			
			jumpStop = true;
			this.finish();
			
			break;
		// Each unit case sets its code and redraws its whole group, so exactly one mark in that
		// group is filled.
		case R.id.weightunit_weight_imageview_kg:
			weight = 2;
			image_kg_duihao.setImageResource(R.drawable.image_duihao);
			image_lb_duihao.setImageResource(R.drawable.image_noduihao);
			image_st_duihao.setImageResource(R.drawable.image_noduihao);
			break;
		case R.id.weightunit_weight_imageview_lb:
			weight = 1;
			image_kg_duihao.setImageResource(R.drawable.image_noduihao);
			image_lb_duihao.setImageResource(R.drawable.image_duihao);
			image_st_duihao.setImageResource(R.drawable.image_noduihao);
			break;
		case R.id.weightunit_weight_imageview_st:
			weight = 0;
			image_kg_duihao.setImageResource(R.drawable.image_noduihao);
			image_lb_duihao.setImageResource(R.drawable.image_noduihao);
			image_st_duihao.setImageResource(R.drawable.image_duihao);
			break;
		case R.id.weightunit_height_imageview_feet:
			height = 1;
			image_feet_duihao.setImageResource(R.drawable.image_duihao);
			image_cm_duihao.setImageResource(R.drawable.image_noduihao);
			break;
		case R.id.weightunit_height_imageview_cm:
			height = 0;
			image_feet_duihao.setImageResource(R.drawable.image_noduihao);
			image_cm_duihao.setImageResource(R.drawable.image_duihao);
			break;
		case R.id.weightunit_BPUnit_imageview_mmHg:
			bp = 0;
			image_mmHg_duihao.setImageResource(R.drawable.image_duihao);
			image_kPa_duihao.setImageResource(R.drawable.image_noduihao);
			
			break;
		case R.id.weightunit_BPUnit_imageview_kPa:
			bp = 1;
			image_mmHg_duihao.setImageResource(R.drawable.image_noduihao);
			image_kPa_duihao.setImageResource(R.drawable.image_duihao);
			
			break;
		case R.id.weightunit_lengthunit_imageview_km:
			length = 1;
			image_km_duihao.setImageResource(R.drawable.image_duihao);
			image_mile_duihao.setImageResource(R.drawable.image_noduihao);
			
			break;
		case R.id.weightunit_lengthunit_imageview_mile:
			length = 0;
			image_km_duihao.setImageResource(R.drawable.image_noduihao);
			image_mile_duihao.setImageResource(R.drawable.image_duihao);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key repeats the same save as the two buttons before returning to
		// ActInformationActivity with a slide animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			AppsDeviceParameters.isUpdateCloud = false;
			DataBaseOperator dataOperator_weight = new DataBaseOperator(
					this);
			String updateString = "heightUnit = " + height + ", bpUnit = "
					+ bp + " , weightUnit = " + weight
					+",lengthUnit = "+length;
			dataOperator_weight.updateData(
					"TB_UserInfo", "iHealthCloud = '"
							+ String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "'",
					updateString);
			dataOperator_weight.close();
			AppsDeviceParameters.isUpdateCloud = true;
			Method method = new Method(this);
			Method.currentUser = Method.setCurrentUser(
					Method.currentUser.getiHealthCloud(), this);
			Method.currentUser.setHeightUnit(height);
			Method.currentUser.setWeightUnit(weight);
			Method.currentUser.setLengthUnit(length);
			Method.currentUser.setBpUnit(bp);
			method.saveCurrentUser(Method.currentUser);
			
			int l = Method.currentUser.getLengthUnit();
			
			intent = new Intent(this,ActInformationActivity.class);
			jumpStop = true;
			startActivity(intent);
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		// Cleared on each resume so that only a navigation started during this visit suppresses
		// the exit in onStop.
		jumpStop = false;
		super.onResume();
	}
	@Override
	protected void onStop() {
		// Any stop that is not preceded by one of the three saving exits calls ExitApplication's
		// exit(), and unit picks made before such a stop are not written.
		if(!jumpStop){
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
