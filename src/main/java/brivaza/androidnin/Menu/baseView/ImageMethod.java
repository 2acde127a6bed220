/*
 * Static helpers that draw bitmaps at an anchored position, draw them mirrored, or make rotated
 * and scaled copies. An anchor is a set of bit flags that decide which edge or centre of the
 * bitmap lands on the given point.
 */
package brivaza.androidnin.Menu.baseView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ImageMethod {
	
	/**
	 * Horizontal bits: 8 puts the right edge at x, 0x10 centres on x, 4 puts the left edge at x.
	 * Vertical bits: 1 puts the top at y, 2 centres on y, 0x20 puts the bottom at y. Bit 0x40
	 * overrides both and centres. If no bit matches on an axis, that coordinate is 0.
	 */
	public static void DrawImage(Canvas canvas, Bitmap bitmap, float x, float y,
			int anchor,Paint oPaint) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float left = 0;
		float top = 0;
		// 处理水平
		if ((anchor & 8) != 0) {
			left = x - w;
		} else if ((anchor & 0x10) != 0) {
			// Halving with a shift truncates: a 101-pixel-wide bitmap with x 60 gets left 10.
			left = x - (w >> 1);
		} else if ((anchor & 4) != 0) {
			left = x;
		}
		// 处理垂直
		if ((anchor & 1) != 0) {
			top = y;
		} else if ((anchor & 2) != 0) {
			top = y - (h >> 1);
		} else if ((anchor & 0x20) != 0) {
			top = y - h;
		}
		// 处理组合

		if ((anchor & 0x40) != 0) {
			left = x - (w >> 1);
			top = y - (h >> 1);
		}
		canvas.drawBitmap(bitmap, left, top, oPaint);
	}// DrawImage
	
	/**
	 * Adjusts x and y by the anchor, then flips the canvas about that point and draws there.
	 * Mirror 0 flips left-right, 1 flips top-bottom, 2 does both, and any other value draws
	 * without a flip. The scale is applied to the canvas itself and stays in effect after return,
	 * so later drawing on it is flipped too unless it was saved and restored around this call.
	 */
	public static void Mirror(Canvas canvas, Bitmap bitmap, float x, float y,
			int anchor,Paint oPaint,int mirror) {
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		String s = "-------x:"+x+"------------y:"+y+"--------------------------->";
		
		if ((anchor & 8) != 0) {
			x = x - w;
		} else if ((anchor & 0x10) != 0) {
			x = x - (w >> 1);
		} 
		
		
		// 处理垂直
		if ((anchor & 1) != 0) {
			// Here bit 1 moves y down by the bitmap height, unlike DrawImage, where bit 1 keeps y.
			y = y + h;
		} else if ((anchor & 2) != 0) {
			y = y - (h >> 1);
		} else if ((anchor & 0x20) != 0) {
			y = y - h;
		}
		float tx = x;
		float ty = y;
		switch (mirror) {
		case 0:
			//左右对称
			canvas.scale(-1, 1, x, y);
			break;

		case 1:
			//上下对称
			canvas.scale(1, -1, tx, ty);
			break;
		case 2:
			//180度旋转
			canvas.scale(-1, -1, tx, ty);
			break;
		}
		
		String ss = "-------tx:"+x+"------------ty:"+y+"--------------------------->";
		
		canvas.drawBitmap(bitmap, x, y, oPaint);
	}// Mirror
	
	/**
	 * Flips the bitmap about its own centre, then moves it so its top-left sits at x, y; the
	 * canvas itself is left untouched. With w 40 the pivot is 20, so pixel column 0 lands at 40 +
	 * x.
	 */
	public static void Mirror(Canvas canvas, Bitmap bitmap, float x, float y,Paint oPaint,int mirror) 
	{
		Matrix matrix = new Matrix();
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		switch (mirror) {
		case 0:
			//左右对称
			matrix.postScale(-1, 1, w / 2, h / 2);
			break;

		case 1:
			//上下对称
			matrix.postScale(1, -1, w / 2, h /2);
			break;
		case 2:
			//180度旋转
			matrix.postScale(-1, -1, w /2, h / 2);
			break;
		}
		// The translate is post-applied, so the flip happens first, in the bitmap's own
		// coordinates.
		matrix.postTranslate(x, y);
		canvas.drawBitmap(bitmap, matrix, oPaint);
	}// Mirror
	
	
	/**
	 * 根据角度旋转绘制bitmap
	 * @param canvas
	 * @param bitmap 旋转图源
	 * @param posX 绘制位置X
	 * @param posY 绘制位置Y
	 * @param oPaint Paint设置
	 * @param angle 旋转角度
	 */
	public static void drawTBitmap(Canvas canvas, Bitmap bitmap, float posX, float posY,Paint oPaint,final int angle) {
		// Allocates a new filtered bitmap on every call. createBitmap sizes it to the rotated
		// bounds, so 90 degrees turns a 100x40 source into 40x100. It is drawn with its top-left
		// at posX, posY.
		Matrix matrix = new Matrix();
		// 设置旋转角度;
		matrix.setRotate(angle);
		// 设置图片位置向量
		matrix.postTranslate(posX, posY);
		// 生成变换后的图
		Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		canvas.drawBitmap(rotateBitmap, posX, posY, oPaint);
	}
	
	/**
	 * 根据角度旋转bitmap
	 * @param source 旋转图源
	 * @param angle 旋转角度
	 * @return
	 */
	public static Bitmap rotateBitmap(Bitmap source,float angle,float sx,float sy){
		// Rotates and then scales, without filtering. At 90 degrees with sx 2 and sy 1, a 100x40
		// source becomes 80x100.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		matrix.postScale(sx, sy);
		Bitmap bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(),source.getHeight(), matrix, false);
		return bmp;
	}
	
	/**
	 * 改变bitmap图片大小
	 * @param bitmap 图源
	 * @param dx x轴方向缩放比例
	 * @param dy y轴方向缩放比例
	 * @return
	 */
	public static Bitmap smallorbig(Bitmap bitmap,float dx,float dy){
		// Returns a filtered scaled copy: dx 0.5 on a 200-pixel-wide bitmap gives 100 pixels.
		Matrix matrix = new Matrix();
		matrix.postScale(dx,dy);
		Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bmp;
	}
}
