/*
 * setCur loads up to the last seven weights from a cursor, oldest first, and invalidates; onDraw
 * scales them to fill the view inside a 10 px margin and draws dots joined by one path in the same
 * paint.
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

/**
 * 主菜单的体重趋势小图：最近7次测量的体重折线
 */
public class ScalePaint extends View {

	ArrayList<Float> weights = new ArrayList<Float>();// kg
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ScalePaint(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 游标按测量时间排好，取出最后7条，随后调用者关闭游标
	public void setCur(Cursor cur) {
		weights.clear();
		cur.moveToLast();
		while (!cur.isBeforeFirst() && weights.size() < 7) {
			// Walking back from the last row and inserting at 0 keeps time order; an empty cursor
			// leaves the list empty, so nothing is drawn.
			weights.add(0, Float.parseFloat(cur.getString(cur.getColumnIndex("weightValue"))));
			cur.moveToPrevious();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (weights.isEmpty())
			return;
		float max = Collections.max(weights);
		float min = Collections.min(weights);
		float xStep = (getWidth() - 20) / 6f;
		// Equal weights would divide by zero, so a range of 1 is used and the line lies on the
		// bottom margin.
		float yScale = (getHeight() - 20) / (max - min == 0 ? 1 : max - min);
		paint.setColor(Color.parseColor("#00a8ff"));
		paint.setStrokeWidth(3);
		Path path = new Path();
		for (int i = 0; i < weights.size(); i++) {
			float x = 10 + xStep * i;
			float y = getHeight() - 10 - (weights.get(i) - min) * yScale;
			if (i == 0)
				path.moveTo(x, y);
			else
				path.lineTo(x, y);
			canvas.drawCircle(x, y, 5, paint);
		}
		paint.setStyle(Style.STROKE);
		canvas.drawPath(path, paint);
		paint.setStyle(Style.FILL);
	}
}
