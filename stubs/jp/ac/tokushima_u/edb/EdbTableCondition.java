// Stand-in for the EDB API: the tuples of one table that meet every condition added.
package jp.ac.tokushima_u.edb;

public class EdbTableCondition {
	private EdbCondition all;

	public EdbTableCondition(String table) { all = t -> t.getTable().equals(table); }
	public void addCondition(EdbCondition c) {
	    EdbCondition a = all;
	    all = t -> a.test(t) && c.test(t);
	}
	boolean test(EdbTuple t) { return all.test(t); }
}
