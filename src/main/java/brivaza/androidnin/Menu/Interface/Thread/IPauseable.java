/*
 * Adds pause(boolean) to a Runnable that can also begin and stop.
 */
package brivaza.androidnin.Menu.Interface.Thread;

public interface IPauseable extends IStopable {
	public void pause(boolean isPause);
}
