// Stand-in for the EDB API: prints tuples and contents through an EdbDoc.
package jp.ac.tokushima_u.edb;

public class EdbPrint {
	private final EDB edb;
	private final EdbDoc doc;

	private EdbPrint(EDB edb, EdbDoc doc) { this.edb = edb; this.doc = doc; }
	// Only the CAPTION style, a tuple written as its caption, is known.
	public static EdbPrint getInstance(EDB edb, String style, EdbDoc doc) {
	    return style.equals("CAPTION") ? new EdbPrint(edb, doc) : null;
	}
	public EDB getEDB() { return edb; }
	public EdbDoc.Content createContent(EdbTuple t) { return new EdbDoc.Text(t.makeCaption()); }
	public void printStart(String title) { puts(doc.spi.begin(title)); }
	public void printEnd() { puts(doc.spi.end()); }
	public void print(EdbDoc.Content... cs) {
	    for (EdbDoc.Content c: cs) puts(doc.spi.format(c));
	}
	public void puts(String s) { doc.out.print(s); }
}
