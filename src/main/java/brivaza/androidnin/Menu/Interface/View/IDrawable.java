/*
 * Contract for objects that render themselves onto a supplied Canvas.
 */
package brivaza.androidnin.Menu.Interface.View;

import android.graphics.Canvas;

public interface IDrawable {
	public void draw(Canvas canvas);
}
