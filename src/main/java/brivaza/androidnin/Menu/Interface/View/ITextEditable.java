/*
 * Lets a caller set an implementing object's text from a String.
 */
package brivaza.androidnin.Menu.Interface.View;

public interface ITextEditable {
	public void setText(String text);
}
