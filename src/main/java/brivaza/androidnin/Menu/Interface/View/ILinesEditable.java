/*
 * Lets a caller pass a float array to an object through setLines.
 */
package brivaza.androidnin.Menu.Interface.View;

public interface ILinesEditable {
	public void setLines(float[] pos);
}
