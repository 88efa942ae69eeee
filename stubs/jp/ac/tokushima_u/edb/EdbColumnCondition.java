// Stand-in for the EDB API: holds when the tuple's column holds the EID.
package jp.ac.tokushima_u.edb;

import jp.ac.tokushima_u.edb.tuple.EdbOrganization;

public class EdbColumnCondition {
	public static EdbCondition createCondition(EDB edb, String column, EdbEID eid) {
	    return t -> switch (column) {
	    case "EID" -> t.eid().equals(eid);
	    case "@.upper" -> t instanceof EdbOrganization o && o.upper.equals(eid);
	    case "@.member" -> t instanceof EdbOrganization o && o.members().stream().anyMatch(d -> d.eid().equals(eid));
	    default -> false;
	    };
	}
	// The EID is matched as given either way.
	public static EdbCondition createCondition(EDB edb, String column, EdbEID eid, boolean expand) {
	    return createCondition(edb, column, eid);
	}
}
