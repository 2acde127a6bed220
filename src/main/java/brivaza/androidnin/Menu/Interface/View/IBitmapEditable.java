/*
 * Lets a caller hand a Bitmap to an implementing object.
 */
package brivaza.androidnin.Menu.Interface.View;

import android.graphics.Bitmap;

public interface IBitmapEditable {
	public void setBitmap(Bitmap b);
}
