// Stand-in for the EDB API: reads the tuples from the file named by -Dedb.data instead of a server.
package jp.ac.tokushima_u.edb;

import java.nio.file.*;
import java.time.LocalDateTime;
import java.util.*;

import jp.ac.tokushima_u.edb.tuple.*;

public class EDB {
	public static final EdbEID EID_MyOrganizationTop = new EdbEID("1");
	private final List<EdbTuple> tuples = new ArrayList<>();
	private final Map<EdbEID, EdbTuple> map = new HashMap<>();

	// One tuple a line: EID, table, Japanese and English captions, then the table's own fields.
	public boolean connect() {
	    String file = System.getProperty("edb.data");
	    if (file == null) return false;
	    try {
		for (String line: Files.readAllLines(Path.of(file))) {
		    if (line.isBlank() || line.startsWith("#")) continue;
		    String[] a = line.split("\t");
		    EdbTuple t = switch (a[1]) {
		    case "organization" -> new EdbOrganization(a);
		    case "person" -> new EdbPerson(a);
		    default -> new EdbTuple(a);
		    };
		    tuples.add(t);
		    map.put(t.eid(), t);
		    // A person is also found under the other EIDs they stand under.
		    if (t instanceof EdbPerson p) for (EdbEID eid: p.getExpand()) map.put(eid, p);
		}
	    } catch (java.io.IOException e) {
		return false;
	    }
	    return true;
	}
	public void egBegin() {}
	public void egEnd() {}
	public void egClose() {}

	public EdbCatalogue egLook(String table) { return egLook(new EdbTableCondition(table)); }
	public EdbCatalogue egLook(EdbTableCondition tcon) {
	    EdbCatalogue ca = new EdbCatalogue();
	    for (EdbTuple t: tuples) if (tcon.test(t)) ca.eids.add(t.eid());
	    return ca;
	}
	public EdbTuple getTuple(EdbDatum datum) { return map.get(datum.eid()); }
	public EdbOrganization getOrganization(EdbEID eid) {
	    return map.get(eid) instanceof EdbOrganization o ? o : null;
	}
	public LocalDateTime getNow() { return LocalDateTime.now(); }
	public static String createWebBrowserURL(EdbEID eid) { return "http://localhost/EDB/id/" + eid; }
	public static String createEdbClientURL(EdbEID eid) { return "http://localhost/EDB/client/" + eid; }
}
