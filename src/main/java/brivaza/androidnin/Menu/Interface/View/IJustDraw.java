/*
 * Contract for objects offering a draw call that takes no arguments.
 */
package brivaza.androidnin.Menu.Interface.View;

public interface IJustDraw {
	public void draw();
}
