// Stand-in for the EDB API: an organization, with its upper, period and members.
package jp.ac.tokushima_u.edb.tuple;

import java.util.*;

import jp.ac.tokushima_u.edb.*;

public class EdbOrganization extends EdbTuple {
	public final EdbEID upper;
	private final EdbDate from, to;
	private final List<EdbDatum> members = new ArrayList<>();

	public EdbOrganization(String[] a) {
	    super(a);
	    upper = new EdbEID(a[4]);
	    from = new EdbDate(a[5]);
	    to = new EdbDate(a[6]);
	    for (String m: list(a, 7)) members.add(new EdbDatum(m));
	}
	public EdbDate getDateFrom() { return from; }
	public EdbDate getDateTo() { return to; }
	public List<EdbDatum> members() { return members; }
}
