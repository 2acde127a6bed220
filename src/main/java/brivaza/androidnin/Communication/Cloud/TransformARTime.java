package brivaza.androidnin.Communication.Cloud;

// Dates the Arabic locale writes with Arabic-Indic digits, turned back into the 0-9 the cloud and the database read.
public class TransformARTime
{

	public static String getNormalTime(String time)
	{
		StringBuilder normal = new StringBuilder();
		for (char c : time.toCharArray()) {
			normal.append(Character.isDigit(c) ? (char) ('0' + Character.digit(c, 10)) : c);
		}
		return normal.toString();
	}
}
