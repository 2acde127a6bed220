/*
 * Callback receiving a view and the boolean isToRght on a slide.
 */
package brivaza.androidnin.Menu.Interface.Listener;

import android.view.View;

public interface ISliderListener {
	public void onSliderToRight(View view, boolean isToRght);
}
