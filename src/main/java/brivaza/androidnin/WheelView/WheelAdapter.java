package brivaza.androidnin.WheelView;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);
}
