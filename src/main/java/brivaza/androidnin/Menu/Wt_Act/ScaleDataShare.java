/*
 * Both share methods capture the activity's whole decor view into an ARGB_8888 bitmap and write it
 * as a PNG to the external cache directory under a fixed name, so each share of one kind
 * overwrites the previous image.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享到 Facebook、Twitter 的图片：把当前界面存成 png，返回文件路径；存不成返回 ""
 */
class ScaleDataShare {

	static String shareByFacesbook(Activity activity, String text) {
		return saveScreen(activity, "facebook");
	}

	static String shareByTwitter(Activity activity, String text) {
		return saveScreen(activity, "twitter");
	}

	private static String saveScreen(Activity activity, String name) {
		View view = activity.getWindow().getDecorView();
		// Uses the view's current size; before layout the width or height is 0 and createBitmap
		// throws.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(activity.getExternalCacheDir(), name + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getPath();
		} catch (IOException e) {
			return "";
		}
	}
}
