// Stand-in for the EDB API: a condition that a tuple meets or not.
package jp.ac.tokushima_u.edb;

public interface EdbCondition {
	boolean test(EdbTuple t);

	// Logic 0 is the negation of c.
	static EdbCondition applyLogic(EDB edb, int logic, EdbCondition c) { return t -> !c.test(t); }
}
