package brivaza.androidnin.Menu.Interface.Thread;

/**
 * A Runnable that also exposes begin and stop for controlling its run.
 */
public interface IStopable extends Runnable {
	public void begin();
	public void stop();
}
