/*
 * Keeps the array reference without copying; getItem throws for an index outside 0 to length-1.
 */
package brivaza.androidnin.WheelView;

/**
 * The given strings, in order.
 */
public class StringWheelAdapter implements WheelAdapter {

	private final String[] items;

	public StringWheelAdapter(String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return items[index];
	}
}
