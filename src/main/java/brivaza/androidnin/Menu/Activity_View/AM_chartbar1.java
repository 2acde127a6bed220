/*
 * Declares an empty public class with no fields or methods.
 */
package brivaza.androidnin.Menu.Activity_View;

public class AM_chartbar1 {
}
