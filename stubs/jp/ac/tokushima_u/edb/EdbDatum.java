// Stand-in for the EDB API: a member, EID:from:to.
package jp.ac.tokushima_u.edb;

public class EdbDatum {
	private final EdbEID eid;
	private final EdbDate from, to;

	public EdbDatum(String s) {
	    String[] a = s.split(":");
	    eid = new EdbEID(a[0]);
	    from = new EdbDate(a[1]);
	    to = new EdbDate(a[2]);
	}
	public boolean eidIsValid() { return eid.n > 0; }
	public EdbEID eid() { return eid; }
	public EdbDate getDateFrom() { return from; }
	public EdbDate getDateTo() { return to; }
}
