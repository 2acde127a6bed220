/*
 * setCur copies each cursor row's weight and date part into two parallel lists and invalidates;
 * onDraw maps the weights into a box with margins for the labels, draws dots and a joined path,
 * then writes the highest and lowest weight on the left and the first and last dates along the
 * bottom.
 */
package brivaza.androidnin.Menu.Wt_View;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import brivaza.androidnin.Menu.baseView.Method;

/**
 * 体重走势图：按测量时间先后连起每次的体重，标出最高、最低体重和首尾日期
 */
public class Scale_Curve extends View {

	ArrayList<Float> weights = new ArrayList<Float>();// kg
	ArrayList<String> dates = new ArrayList<String>();
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Scale_Curve(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 取出游标里的记录（按测量时间排好），随后调用者关闭数据库
	public void setCur(Cursor cur) {
		weights.clear();
		dates.clear();
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			weights.add(Float.parseFloat(cur.getString(cur.getColumnIndex("weightValue"))));
			// Keeps only the text before the first space of the stored date.
			dates.add(cur.getString(cur.getColumnIndex("scaleMeasureDate")).split(" ")[0]);
			cur.moveToNext();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (weights.isEmpty())
			return;
		float max = Collections.max(weights);
		float min = Collections.min(weights);
		float left = 80, top = 30, right = getWidth() - 20, bottom = getHeight() - 40;
		// A single record would divide by zero, so it gets step 0 and sits at the left edge.
		float xStep = weights.size() == 1 ? 0 : (right - left) / (weights.size() - 1);
		float yScale = (bottom - top) / (max - min == 0 ? 1 : max - min);
		// The user's weight unit text is turned into a code for the label conversion below.
		int unit = Method.getWeight_IntForWeight_String(Method.currentUser.getWeightUnit_String());
		paint.setColor(Color.parseColor("#00a8ff"));
		paint.setStrokeWidth(3);
		paint.setTextSize(20);
		Path path = new Path();
		for (int i = 0; i < weights.size(); i++) {
			float x = left + xStep * i;
			float y = bottom - (weights.get(i) - min) * yScale;
			if (i == 0)
				path.moveTo(x, y);
			else
				path.lineTo(x, y);
			canvas.drawCircle(x, y, 5, paint);
		}
		paint.setStyle(Style.STROKE);
		canvas.drawPath(path, paint);
		paint.setStyle(Style.FILL);
		canvas.drawText(Method.weightConvert2(max + "", unit), 0, top, paint);
		canvas.drawText(Method.weightConvert2(min + "", unit), 0, bottom, paint);
		canvas.drawText(dates.get(0), left, getHeight() - 10, paint);
		String last = dates.get(dates.size() - 1);
		// Right-aligns the last date to the box's right edge; with one record both dates are the
		// same text.
		canvas.drawText(last, right - paint.measureText(last), getHeight() - 10, paint);
	}
}
