/*
 * Holds untyped x and y values, which readers must cast, as BaseView does to Float.
 */
package brivaza.androidnin.Menu.baseView;

public class PointT {
	public Object x;
	public Object y;
	public PointT(Object x, Object y) {
		this.x=x;
		this.y=y;
	}
}
