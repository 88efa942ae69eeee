// Stand-in for the EDB API: a yyyymmdd date; 0 is an open start, 99999999 an open end.
package jp.ac.tokushima_u.edb;

public class EdbDate {
	public enum FMT { ja_YMD }
	private final int n;

	public EdbDate(String s) { n = Integer.parseInt(s); }
	public boolean equals(int v) { return n == v; }
	public String toText(FMT fmt) { return n / 10000 + "年" + n / 100 % 100 + "月" + n % 100 + "日"; }
}
