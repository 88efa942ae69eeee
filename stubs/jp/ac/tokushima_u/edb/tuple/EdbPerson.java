// Stand-in for the EDB API: a person, with the other EIDs under which they also stand.
package jp.ac.tokushima_u.edb.tuple;

import java.util.*;

import jp.ac.tokushima_u.edb.*;

public class EdbPerson extends EdbTuple {
	private final Set<EdbEID> expand = new LinkedHashSet<>();

	public EdbPerson(String[] a) {
	    super(a);
	    expand.add(eid());
	    for (String s: list(a, 4)) expand.add(new EdbEID(s));
	}
	public Set<EdbEID> getExpand() { return expand; }
}
