// Stand-in for the EDB API: an EID, equal to another by its number.
package jp.ac.tokushima_u.edb;

public class EdbEID {
	final int n;

	public EdbEID(String s) { n = Integer.parseInt(s); }
	public boolean equals(Object o) { return o instanceof EdbEID e && e.n == n; }
	public int hashCode() { return n; }
	public String toString() { return "" + n; }
}
