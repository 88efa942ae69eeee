// Stand-in for the EDB API: date and time as text.
package jp.ac.tokushima_u.db.common;

public class ChronoUtility {
	public static String toDateTimeText(java.time.LocalDateTime t) { return String.format("%tY/%<tm/%<td %<tT", t); }
}
