/*
 * Draws two polylines, systolic and diastolic, over at most the last 7 readings. setValues stores
 * the readings and requests a redraw, and onDraw scales them to the view's size.
 */
package brivaza.androidnin.Menu.Bp_View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import brivaza.androidnin.DB.Data_TB_BPMeasureResult;

/**
 * 主菜单的血压趋势小图：最近7次测量的高压、低压两条折线
 */
public class MenuThrendsLineView extends View {

	ArrayList<Data_TB_BPMeasureResult> values = new ArrayList<Data_TB_BPMeasureResult>();
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MenuThrendsLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// dataList按测量时间排好；单位(kPa与mmHg成比例)不改变折线的形状；hasData为false时不画
	public void setValues(ArrayList dataList, int unit, boolean hasData) {
		values.clear();
		if (hasData) {
			// Keeps the last 7 items: with 10 items, indices 3 to 9 are kept, and fewer than 7 are
			// kept whole. The raw list's items must be Data_TB_BPMeasureResult, because onDraw
			// reads them as that type.
			values.addAll(dataList.subList(Math.max(0, dataList.size() - 7), dataList.size()));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (values.isEmpty())
			return;
		float max = values.get(0).getSys();
		float min = values.get(0).getDia();
		for (Data_TB_BPMeasureResult item : values) {
			max = Math.max(max, item.getSys());
			min = Math.min(min, item.getDia());
		}
		// Six gaps place 7 points from x=10 to width minus 10; fewer points fill only the left
		// part.
		float xStep = (getWidth() - 20) / 6f;
		// One scale spans the lowest diastolic to the highest systolic. With height 120 and a
		// range of 80 to 140, the scale is 100/60, which puts 140 at y=10 and 80 at y=110. When
		// max equals min, 1 is used instead of 0.
		float yScale = (getHeight() - 20) / (max - min == 0 ? 1 : max - min);
		paint.setColor(Color.parseColor("#00a8ff"));
		paint.setStrokeWidth(3);
		Path sysPath = new Path();
		Path diaPath = new Path();
		for (int i = 0; i < values.size(); i++) {
			float x = 10 + xStep * i;
			float sys = getHeight() - 10 - (values.get(i).getSys() - min) * yScale;
			float dia = getHeight() - 10 - (values.get(i).getDia() - min) * yScale;
			if (i == 0) {
				sysPath.moveTo(x, sys);
				diaPath.moveTo(x, dia);
			} else {
				sysPath.lineTo(x, sys);
				diaPath.lineTo(x, dia);
			}
			canvas.drawCircle(x, sys, 5, paint);
			canvas.drawCircle(x, dia, 5, paint);
		}
		paint.setStyle(Style.STROKE);
		canvas.drawPath(sysPath, paint);
		canvas.drawPath(diaPath, paint);
		// Restores FILL so the circles in the next onDraw are drawn filled, not outlined.
		paint.setStyle(Style.FILL);
	}
}
