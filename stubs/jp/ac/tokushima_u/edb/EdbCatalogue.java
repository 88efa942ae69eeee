// Stand-in for the EDB API: the EIDs that a lookup found.
package jp.ac.tokushima_u.edb;

import java.util.*;

public class EdbCatalogue {
	final List<EdbEID> eids = new ArrayList<>();

	// The whole file is read at connect, so there is nothing to fetch.
	public void prefetchObjects(EDB edb) {}
	public int size() { return eids.size(); }
	public EdbEID eid(int i) { return eids.get(i); }
}
