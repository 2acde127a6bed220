/*
 * Animates a step-count marker along a horizontal track, then shows the count and, at the goal, a
 * congratulation. The move method reads the day's steps from a cursor, caps them at 10000, and
 * maps them to an offset between two track ends. Those ends are defined in a 720x1280 design
 * space, scaled to the screen by ratiox and ratioy. The method acts on the view passed to setMove,
 * not necessarily on itself, so setMove must be called first. It places that view at the track
 * start and plays a two-second slide; the end listener then lays the view out at the reached spot
 * and positions the label and goal views.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidNin1.Start.R;
import brivaza.androidnin.start.AppsDeviceParameters;

public class Act_newMove extends ImageView {

	/**
	 * Screen pixels per design pixel, set in move from AppsDeviceParameters: a 1080-pixel-wide
	 * screen gives 1080 / 720 = 1.5.
	 */
	float ratiox = 0, ratioy = 0;//密度转换

	Cursor curday; // 个人记录
	TextView showstep; // 步数
	int step = 0;//获得步数
	Act_newMove move;
	ImageView con;//完成目标图标
	TextView congra;//完成目标祝贺


	Rect rRect = new Rect(0, 0, 720, 1280);//匹配XML分辨率
	Boolean isfirst = true;

	public Act_newMove(Context context) {
		super(context);
	}

	public Act_newMove(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Act_newMove(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 *
	 * @param em 个人记录
	 * @param showstep 显示步数的textView
	 * @param con  完成目标图标
	 * @param congra 祝贺完成目标
	 * @return 达到10000步返回1，否则返回2
	 */
	public int move(Cursor em, final TextView showstep, ImageView con, TextView congra) {
		this.showstep = showstep;
		this.con = con;
		this.congra = congra;
		curday = em;




		ratiox = 1.0f * AppsDeviceParameters.screenWidth / rRect.width();//计算x密度
		ratioy = 1.0f * AppsDeviceParameters.screenHeigh / rRect.height();//计算y密度

		//获得步数
		if (curday != null && curday.getCount() > 0) {
			try {
				// Reads the cursor's current row, so the caller must have positioned it; if the
				// read throws, step keeps its value from the previous call.
				step = curday.getInt(curday
						.getColumnIndex("TB_amalSteps"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			step = 0;
		}

		// The cap keeps the marker from passing the track end, while the label text still shows
		// the raw column value.
		if (step > 10000)
			step = 10000;


		move.clearAnimation();//清除动画
		float a = 0 ;
		float b = 0 ;
		float c = 0 ;

		a = (1.0f*(rRect.left +63) *ratiox);
		b = (1.0f*(rRect.left +642) *ratiox);
		// Progress offset in screen pixels: with ratiox 1.5 the track runs from 94.5 to 963, and
		// 5000 steps give 0.5 × 868.5 = 434.25.
		c  = step/10000f*(b-a);

		TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
		move.setAnimation(animation2);
		// Places the marker at the track start, shifted 30 design pixels left of 63 so it is
		// centred there, in a 60x60 design-pixel box.
		move.layout((int) ((rRect.left + 63 - 30) * ratiox),(int) ((rRect.top + 750) * ratioy),(int) ((rRect.left + 63 + 60 - 30) * ratiox),(int) ((rRect.top + 750 +60 )* ratioy));
		// Both ends start at design x 0, so the slide runs from 0 to c pixels, moving the marker
		// by exactly the progress offset.
		a =(1.0f*(rRect.left +60 -60) *ratiox);

		b =(1.0f*(rRect.left +60 -60) *ratiox);
		b += c;
		TranslateAnimation animation = new TranslateAnimation(a,b, 0.0f, 0.0f);

		animation.setDuration(2000);
		animation.setAnimationListener(new Animation.AnimationListener() {


			@Override
			public void onAnimationStart(Animation animation) {
				showstep.setVisibility(View.GONE);
				con.setVisibility(View.GONE);
				congra.setVisibility(View.GONE);
				move.layout((int) ((rRect.left + 63 - 30) * ratiox),(int) ((rRect.top + 750) * ratioy),(int) ((rRect.left + 63 + 60 - 30) * ratiox),(int) ((rRect.top + 750 +60 )* ratioy));
				move.setBackgroundColor(Color.TRANSPARENT);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onAnimationRepeat(Animation animation) {
				move.clearAnimation();
				float a = 0 ;
				float b = 0 ;
				float c = 0 ;
				a = (1.0f*(rRect.left +63) *ratiox);
				b = (1.0f*(rRect.left +642) *ratiox);
				c  = step/10000f*(b-a);

				TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
				move.setAnimation(animation2);

				move.layout((int) ((rRect.left + 63+c - 30) * ratiox),(int) ((rRect.top + 750) * ratioy),(int) ((c + (rRect.left + 63) + 60 - 30) * ratiox),(int) ((rRect.top + 750) * ratioy + 60));

				move.setBackgroundColor(Color.TRANSPARENT);


			}

			@SuppressWarnings("deprecation")
			@Override
			public void onAnimationEnd(Animation animation) {

				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(Color.BLACK);
				paint.setTextSize(40.0f);
				move.clearAnimation();
				TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
				move.setAnimation(animation2);

				float a = 0 ;
				float b = 0 ;
				float c = 0 ;
				a = (1.0f*(rRect.left +63) *ratiox);
				b = (1.0f*(rRect.left +642) *ratiox);
				c  = step/10000f*(b-a);


				// Moves the real layout to where the slide ended, because a translation only draws
				// the view shifted and the animation has just been cleared.
				move.layout((int) ((rRect.left + 63 - 30) * ratiox + c),(int) ((rRect.top + 750) * ratioy),(int) ((rRect.left + 63 + 60 - 30) * ratiox + c),(int) ((rRect.top + 750 +60 )* ratioy));

				move.setBackgroundColor(Color.TRANSPARENT);


				showstep.setVisibility(View.VISIBLE);
				if (curday != null && curday.getCount() > 0) {
					// Uses the singular string for 0 or 1 step and the plural otherwise; with no
					// row, the text is 0 with the singular string.
					if (step <= 1) {
						showstep.setText(curday.getString(curday.getColumnIndex("TB_amalSteps")) + "  " + getResources().getString(R.string.amstep));
					} else {
						showstep.setText(curday.getString(curday.getColumnIndex("TB_amalSteps")) + "  " + getResources().getString(R.string.amsteps));
					}
				} else {
					showstep.setText("0" + "  " + getResources().getString(R.string.amstep));
				}
				showstep.setBackgroundColor(Color.TRANSPARENT);
				// Up to 5000 steps the label sits right of the marker; beyond that its left edge
				// is placed two and a half marker widths to the marker's left.
				if(step<=5000)
				{
					showstep.setX(c+(rRect.left + 63) * ratiox+move.getWidth()/2);
					showstep.setY((rRect.top + 750) * ratioy+move.getHeight()/3);

				}else{
					showstep.setX(c+(rRect.left + 63) * ratiox-move.getWidth()*2-move.getWidth()/2);
					showstep.setY((rRect.top + 750) * ratioy+move.getHeight()/3);
				}
				showstep.setTextColor(0x883288DD);



				// Goal views appear only at the capped maximum, that is, 10000 raw steps or more.
				if (step >= 10000) {
					con.setVisibility(View.VISIBLE);
					con.setX((rRect.left+50)*ratiox);
					con.setY((rRect.top+760)*ratioy);
					congra.setVisibility(View.VISIBLE);
					congra.setTextColor(0xFFF85F19);
					congra.setX((rRect.left+130)*ratiox);
					congra.setY((rRect.top+750)*ratioy);
				}
			}
		});


		move.startAnimation(animation);
		// If the marker's drawable is a frame animation, it is started so it plays during the
		// slide.
		AnimationDrawable animationDrawable = null;
		if (move!= null) {
			animationDrawable = (AnimationDrawable) move.getDrawable();
		}

		if (animationDrawable != null) {

			animationDrawable.start();
		}
		// 1 means the goal was reached, and 2 means it was not.
		if (step >= 10000) {
			return 1;

		} else {

			return 2;
		}


	}

	/**
	 * Stores the view that move animates and stops any animation already running on it.
	 */
	public void setMove(Act_newMove move) {
		this.move = move;
		move.clearAnimation();//清除动画
	}



}
