// Stand-in for the EDB API: a tuple of any table.
package jp.ac.tokushima_u.edb;

public class EdbTuple {
	private final EdbEID eid;
	private final String table;
	private final EdbCaption caption;

	public EdbTuple(String[] a) {
	    eid = new EdbEID(a[0]);
	    table = a[1];
	    caption = new EdbCaption(a[2], a[3]);
	}
	// The comma-separated list in field i, empty when the field is missing.
	protected static String[] list(String[] a, int i) {
	    return a.length > i && !a[i].isEmpty() ? a[i].split(",") : new String[0];
	}
	public EdbEID eid() { return eid; }
	public String getTable() { return table; }
	public boolean isOrganization() { return table.equals("organization"); }
	public boolean isPerson() { return table.equals("person"); }
	public EdbCaption getCaption() { return caption; }
	public String makeCaption() { return caption.getMainJapanese() + " (" + caption.getMainEnglish() + ")"; }
}
