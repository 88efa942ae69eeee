/*
 * Connects to EDB, loads the organization and person catalogues, and writes an HTML page to
 * standard output that shows the organization tree under the configured top organization. main
 * opens the session, wraps an HTML EdbDoc in an EdbPrint, and calls createChart on the top
 * organization. createChart calls itself for each member organization and calls createPersonDetail
 * for each member person. Each organization's members sit in a hidden division whose id is that
 * organization's EID, and the blockonoff script shows or hides it. The static edb field must be
 * set by edb_connect before createPersonDetail runs, because that method reads the field directly.
 */
import java.io.PrintStream;
import java.util.Set;

import jp.ac.tokushima_u.db.common.ChronoUtility;
import jp.ac.tokushima_u.edb.EDB;
import jp.ac.tokushima_u.edb.EdbCaption;
import jp.ac.tokushima_u.edb.EdbCatalogue;
import jp.ac.tokushima_u.edb.EdbColumnCondition;
import jp.ac.tokushima_u.edb.EdbCondition;
import jp.ac.tokushima_u.edb.EdbDate;
import jp.ac.tokushima_u.edb.EdbDatum;
import jp.ac.tokushima_u.edb.EdbDoc;
import jp.ac.tokushima_u.edb.EdbDocSpi;
import jp.ac.tokushima_u.edb.EdbEID;
import jp.ac.tokushima_u.edb.EdbPrint;
import jp.ac.tokushima_u.edb.EdbTableCondition;
import jp.ac.tokushima_u.edb.EdbTuple;
import jp.ac.tokushima_u.edb.doc.HTML;
import jp.ac.tokushima_u.edb.tuple.EdbOrganization;
import jp.ac.tokushima_u.edb.tuple.EdbPerson;

// Class to handle EDB-API
//

public class EdbOrganizationChart {
	private final static double EdbOrganizationChart_VERSION = 1.0;
	/**
	 * Shared connection set by edb_connect; createChart gets its handle from ep.getEDB() instead,
	 * while createPersonDetail uses this field.
	 */
	private static EDB edb;

	//----------------------------------------------------------------
	// Usage
	//

	private static String[] usage = {
	    "Usage: EdbOrganizationChart -version",
	};
	private static void usage_and_exit() {
	    for (int i = 0; i < usage.length; ++i) {
		System.err.println(usage[i]);
	    }
	    System.exit(0);
	}

	//----------------------------------------------------------------
	// EDB connection methods
	//

	private static boolean edb_connect() {
	    edb = new EDB();
	    if (!edb.connect()) {
		System.err.println("Cannot connect to EDB");
		return false;
	    }
	    return true;
	}

	//----------------------------------------------------------------
	// Main
	//

	public static void main(String args[]) throws Exception {

	    // Setup I/O to use UTF-8.
	    System.setOut(new PrintStream(System.out, true, "UTF-8"));
	    System.setErr(new PrintStream(System.err, true, "UTF-8"));
		
	    // Checked before connecting, so printing the version needs no EDB access.
	    if (args.length >= 1 && args[0].equals("-version")) {
		System.out.println(Double.toString(EdbOrganizationChart_VERSION));
		System.exit(0);
	    }

	    // EDB connection
	    if (!edb_connect()) usage_and_exit();
	    // Opens the session that egEnd closes after the page is written.
	    edb.egBegin();

	    ////////////////////////////////////////////////////////////////
	    // here is main statement
	    //

	    //
	    // prepare variables
	    String style = "CAPTION";
	    // Output backend passed to EdbDoc.getInstance, so every EdbDoc element below is rendered
	    // as HTML.
	    Class<? extends EdbDocSpi> dml = HTML.class;
	    EdbOrganization top;

	    //
	    // Be ready to map all catalogues into memory
	    EdbCatalogue ca;
	    // Both catalogues are loaded before the recursion that looks up organizations and persons
	    // one at a time.
	    ca = edb.egLook("organization");
	    ca.prefetchObjects(edb);
	    ca = edb.egLook("person");
	    ca.prefetchObjects(edb);

	    //
	    // Get organization-EID of your organization.
	    // User can see all data from this organization chart.
	    top = edb.getOrganization(EDB.EID_MyOrganizationTop);
	    // Without a top organization there is nothing to chart, so the program stops before
	    // writing any output.
	    if (top == null) usage_and_exit();

	    //
	    // Make EdbPrint (-> EdbDoc)
	    EdbPrint ep = EdbPrint.getInstance(edb, style, EdbDoc.getInstance(edb, dml, System.out));
	    if (ep == null) usage_and_exit();

	    //
	    // HTTP header
	    EdbCaption cap = top.getCaption();
	    ep.printStart("Organization Chart of " + cap.getMainEnglish() + " from " + "EDB");

	    //
	    // Insert JavaScript codes(Block on/off)
	    ep.print(HTML.createJavaScript("function blockonoff(b, eid) {",
					   "\tid = document.getElementById(eid);",
					   "\tif(id.style.display == 'block'){",
					   "\t\tid.style.display = 'none';",
					   "\t\tb.value = '▶';",
					   "\t} else {",
					   "\t\tid.style.display = 'block';",
					   "\t\tb.value = '▼';",
					   "\t}",
					   "}"));

	    //
	    // List
	    ep.puts("<blockquote>\n");
	    // The outer unordered list holds a single item, the chart for the top organization at
	    // layer 1; the heading carries the current time from edb.getNow().
	    ep.print(EdbDoc.Text.NewLine, EdbDoc.RawText.NewLine,
		     EdbDoc.createHeading(1, "EDBからの" + cap.getMainJapanese() + "の組織構成 (" + ChronoUtility.toDateTimeText(edb.getNow()) + ")"),
		     HTML.HorizontalRule,
		     EdbDoc.createListing(EdbDoc.ListingType.Unordered)
		     .add(createChart(ep, top, 1)),
		     HTML.HorizontalRule);
	    ep.print(EdbDoc.createBlock(EdbDoc.TextSize.p90, EdbDoc.TextShape.Italic)
		     .add(new EdbDoc.Text("Sample Working Group"
					  + " <admin (at) mail (dot) example>"),
			  new EdbDoc.Text(" at "),
			  new EdbDoc.Text(ChronoUtility.toDateTimeText(edb.getNow()) + ".")));
	    ep.puts("</blockquote>\n");

	    //
	    // HTTP footer
	    ep.printEnd();

	    //
	    // Disconnect
	    edb.egEnd();
	    edb.egClose();
	    System.exit(0);

	}

	//----------------------------------------------------------------
	//
	//

	private static EdbDoc.Content createLinkToEID(EdbEID eid) {
	    return new EdbDoc.Container(EdbDoc.createBlock("[EID=" + eid + "]",
							   EdbDoc.TextSize.p80),
					HTML.createInput_button(new EdbDoc.Text("→EDB"),
								HTML.Attr.v_onclick("window.open('" + EDB.createWebBrowserURL(eid).toString() + "','_blank');"),
								EdbDoc.TextSize.p90),
					HTML.createInput_button(new EdbDoc.Text("→EdbClient"),
								HTML.Attr.v_onclick("window.location='" + EDB.createEdbClientURL(eid).toString() + "';"),
								EdbDoc.TextSize.p90));
	}
	private static EdbDoc.Content createChronological(EdbDate from, EdbDate to, String color) {
	    EdbDoc.Container container = new EdbDoc.Container();
	    // A from value of 0 and a to value of 99999999 act as open bounds. If both are open, an
	    // empty container is returned, so callers can add the result unconditionally. If only the
	    // end is set, the text is "(期間限定: " followed by the tilde and the end date.
	    if (!from.equals(0) || !to.equals(99999999)) {
		EdbDoc.Container block = EdbDoc.createBlock().fgc(color);
		block.addText("(期間限定: ");
		if (!from.equals(0)) block.addText(from.toText(EdbDate.FMT.ja_YMD));
		block.addText("〜");
		if (!to.equals(99999999)) block.addText(to.toText(EdbDate.FMT.ja_YMD));
		block.addText(")");
		container.add(block);
	    }
	    return container;
	}

	private static EdbDoc.Content createChart(EdbPrint ep, EdbOrganization o, int layer) {
	    // A null organization yields null content.
	    if (o == null) return null;
	    EDB edb = ep.getEDB();
	    EdbDoc.Container container = new EdbDoc.Container();
	    // The onclick argument equals the id given to the division below, so this button toggles
	    // this organization's member list; "▶" matches the division's initial hidden state.
	    container.add(HTML.createInput_button(new EdbDoc.Text("▶"),
						  HTML.Attr.v_onclick("blockonoff(this, '" + o.eid() + "');"),
						  EdbDoc.TextSize.p90));
	    EdbDoc.Container block = EdbDoc.createBlock();
	    // Layer 1 is larger and bold, layer 2 slightly larger and bold, layer 3 bold only, and
	    // deeper layers keep the default style.
	    switch (layer) {
	    case 1:
		block.add(EdbDoc.TextSize.p120, EdbDoc.TextWeight.Bold);
		break;
	    case 2:
		block.add(EdbDoc.TextSize.p110, EdbDoc.TextWeight.Bold);
		break;
	    case 3:
		block.add(EdbDoc.TextWeight.Bold);
		break;
	    }
	    // Progress trace goes to stderr so the HTML on stdout is unaffected.
	    System.err.println(o.makeCaption());
	    block.add(ep.createContent(o));
	    container.add(block);
		
	    container.add(createChronological(o.getDateFrom(), o.getDateTo(), "orange"));
	    container.add(createLinkToEID(o.eid()));

	    EdbDoc.Container division = new EdbDoc.Container(EdbDoc.CT.Division, HTML.Attr.v_id("" + o.eid()), HTML.Style.Display_none);
	    EdbDoc.Container listing = EdbDoc.createListing(EdbDoc.ListingType.Unordered);
	    // Members with an invalid EID or no resolvable tuple are skipped. Organizations recurse
	    // one layer deeper. Persons get their content, links and other affiliations. Any other
	    // tuple kind yields an item holding only its period.
	    for (EdbDatum datum: o.members()) {
		if (!datum.eidIsValid()) continue;
		EdbTuple tuple = edb.getTuple(datum);
		if (tuple == null) continue;
		EdbDoc.Container item = EdbDoc.createListItem();
		item.add(createChronological(datum.getDateFrom(), datum.getDateTo(), "green"));
		if (tuple.isOrganization()) {
		    item.add(createChart(ep, (EdbOrganization)tuple, layer+1));}
		else if (tuple.isPerson()) {
		    item.add(ep.createContent(tuple));
		    item.add(createLinkToEID(tuple.eid()));
		    item.add(createPersonDetail(ep, (EdbPerson)tuple, o));
		}
		listing.add(item);
	    }
	    // An empty list is omitted, but the division is still added so the toggle button has a
	    // target.
	    if (listing.contentSize() > 0) division.add(listing);
	    container.add(division);

	    return container;
	}

	/**
	 * Queries the table of o for organizations whose upper is the top organization and whose
	 * members include the person, with a further EID condition on o's EID joined through
	 * applyLogic. It returns null when the query finds nothing, otherwise a list with one item per
	 * matching member entry.
	 */
	public static EdbDoc.Content createPersonDetail(EdbPrint ep, EdbPerson p, EdbOrganization o) {
	    EdbEID peid = p.eid();
	    // A member matches if its EID is anywhere in this expanded set, not only if it equals
	    // peid.
	    Set<EdbEID> s_person = p.getExpand();
	    EdbTableCondition tcon = new EdbTableCondition(o.getTable());
	    tcon.addCondition(EdbColumnCondition.createCondition(edb, "@.upper", EDB.EID_MyOrganizationTop));
	    tcon.addCondition(EdbColumnCondition.createCondition(edb, "@.member", peid, false));
	    tcon.addCondition(EdbCondition.applyLogic(edb, 0, EdbColumnCondition.createCondition(edb, "EID", o.eid())));
	    EdbCatalogue ca_org = edb.egLook(tcon);
	    int size = ca_org.size();
	    if (size == 0) return null;
	    EdbDoc.Container listing = EdbDoc.createListing(EdbDoc.ListingType.Unordered);
	    for (int i = 0; i < size; ++i) {
		EdbOrganization oo = edb.getOrganization(ca_org.eid(i));
		if (oo == null) continue;
		boolean match = false;
		for (EdbDatum datum: oo.members()) {
		    if (!datum.eidIsValid()) continue;
		    if (!s_person.contains(datum.eid())) continue;
		    listing.add(EdbDoc.createListItem()
				.add(createChronological(datum.getDateFrom(), datum.getDateTo(), "blue"),
				     new EdbDoc.Text("@"), ep.createContent(oo), createLinkToEID(oo.eid())));
		    match = true;
		}
		// Organizations that the query returned but that hold no member from the set are logged to
		// stderr with both EIDs and add nothing to the list.
		if (!match) System.err.println("PEID=" + peid + ", OEID=" + oo.eid());
	    }
	    return listing;
	}

}
