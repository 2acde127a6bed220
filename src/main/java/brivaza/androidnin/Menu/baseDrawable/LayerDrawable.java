/*
 * Static helpers for drawing an array of drawables in order and for turning a queue of Integer
 * samples into float arrays for a line chart. getLinesPoints assigns x positions, expands the
 * points into segment pairs, then maps both axes to screen space through redirect. getLinesPoints2
 * and getLinesPoints3 do the same mapping inline in a single pass. In every helper the newest
 * sample sits at x = 99 and older ones step left by one.
 */
package brivaza.androidnin.Menu.baseDrawable;

import android.graphics.Canvas;

import java.util.Queue;

import brivaza.androidnin.Menu.Interface.View.IDrawable;

public class LayerDrawable
{
	public static String name = "jdoe";

	/**
	 * Drawing follows array order, so later items paint over earlier ones; null array slots are
	 * skipped.
	 */
	public static void draw(Canvas canvas, IDrawable[] items)
	{
		if (null != items)
		{
			int len = items.length;
			for (int i = 0; i < len; i++)
			{
				if (null != items[i])
				{
					items[i].draw(canvas);
				}
			}
		}
	}

	public static float[] getLinesPoints(Queue q)
	{
		int size = q.size();
		float[] pt = new float[size * 2];
		Object[] s = q.toArray();

		for (int i = 0; i < size; i++)
		{
			// The last sample gets x = 99. With three samples, x runs 97, 98, 99.
			pt[i * 2] = 100 - (size - i);
			pt[i * 2 + 1] = (Integer) s[i];
		}

		// With a single sample, length is 0 and the raw, unmapped point pair is returned.
		int length = pt.length / 2 - 1;
		if (length != 0)
		{
			float[] tmp = new float[length * 4];

			// Expand the point list into consecutive line segments
			for (int i = 0; i < length; i++)
			{

				tmp[i * 4 + 0] = pt[i * 2 + 0];
				tmp[i * 4 + 1] = pt[i * 2 + 1];
				tmp[i * 4 + 2] = pt[i * 2 + 2];
				tmp[i * 4 + 3] = pt[i * 2 + 3];
			}

			tmp = redirect(tmp);
			return tmp;
		} else
		{
			return pt;
		}
	}

	public static float[] getLinesPoints2(Queue q)
	{

		int size = q.size() - 1;
		if (size != 0)
		{
			Object[] s = q.toArray();
			float[] pt = new float[size * 4];

			for (int i = 0; i < size; i++)
			{
				// The y mapping is 660 − v·400/95. For size 2 and i = 0: x = 98·4.7 + 230 = 690.6,
				// and v = 95 gives y = 260.
				pt[i * 4] = (float) ((100 - (size - i)) * 4.7 + 230);
				pt[i * 4 + 1] = 690 - 30 - 0.0f - ((Integer) s[i]).intValue()
						* (400.0f / 95.0f);

				pt[i * 4 + 2] = (float) ((100 - (size - i) + 1) * 4.7 + 230);
				pt[i * 4 + 3] = 690 - 30 - 0.0f
						- ((Integer) s[i + 1]).intValue() * (400.0f / 95.0f);

			}

			return pt;
		}

		return null;
	}

	public static float[] getLinesPoints3(Queue q)
	{

		int size = q.size() - 1;
		if (size != 0)
		{
			Object[] s = q.toArray();
			float[] pt = new float[size * 4];

			for (int i = 0; i < size; i++)
			{
				pt[i * 4] = (float) ((100 - (size - i)) * 4.7 + 230);
				// Uses the same mapping with the baseline at 760, so each point sits 100 pixels
				// lower than in getLinesPoints2.
				pt[i * 4 + 1] = 760.0f - ((Integer) s[i]).intValue()
						* (400.0f / 95.0f);

				pt[i * 4 + 2] = (float) ((100 - (size - i) + 1) * 4.7 + 230);
				pt[i * 4 + 3] = 760.0f
						- ((Integer) s[i + 1]).intValue() * (400.0f / 95.0f);
			}

			return pt;
		}

		return null;
	}

	/**
	 * Maps value coordinates to screen coordinates.
	 */
	public static float[] redirect(float[] pt)
	{
		float[] tmp = new float[pt.length];

		for (int i = 0; i < tmp.length / 2; i++)
		{

			// Only x is truncated to an int here; y stays fractional.
			tmp[2 * i + 0] = (int) ((pt[2 * i + 0] * 4.7 + 230));

			float tmpy = 690 - 30 - pt[i * 2 + 1] * 400.0f / 95.0f;
			tmp[2 * i + 1] = tmpy;

		}

		return tmp;

	}

}
