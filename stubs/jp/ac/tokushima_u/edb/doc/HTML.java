// Stand-in for the EDB API: writes an EdbDoc as HTML.
package jp.ac.tokushima_u.edb.doc;

import java.util.*;

import jp.ac.tokushima_u.edb.*;

public class HTML implements EdbDocSpi {
	public static final EdbDoc.Content HorizontalRule = new EdbDoc.RawText("<hr>\n");

	public static class Attr {
	    public static EdbDoc.Attr v_onclick(String script) { return new EdbDoc.Attr("onclick", script); }
	    public static EdbDoc.Attr v_id(String id) { return new EdbDoc.Attr("id", id); }
	}
	public static class Style { public static final EdbDoc.Attr Display_none = EdbDoc.style("display:none"); }
	public static EdbDoc.Content createJavaScript(String... lines) {
	    return new EdbDoc.RawText("<script>\n" + String.join("\n", lines) + "\n</script>\n");
	}
	public static EdbDoc.Content createInput_button(EdbDoc.Text text, EdbDoc.Attr... attrs) {
	    return new EdbDoc.RawText("<input type=\"button\" value=\"" + escape(text.text) + "\"" + attributes(Arrays.asList(attrs)) + ">\n");
	}

	private static String escape(String s) {
	    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	private static String attributes(List<EdbDoc.Attr> attrs) {
	    String s = "", style = "";
	    for (EdbDoc.Attr a: attrs) {
		if (a.name.equals("style")) style += a.value + ";";
		else s += " " + a.name + "=\"" + escape(a.value) + "\"";
	    }
	    return style.isEmpty() ? s : s + " style=\"" + escape(style) + "\"";
	}

	public String begin(String title) {
	    return "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>" + escape(title) + "</title>\n</head>\n<body>\n";
	}
	public String end() { return "</body>\n</html>\n"; }
	public String format(EdbDoc.Content c) {
	    if (c instanceof EdbDoc.RawText t) return t.text;
	    if (c instanceof EdbDoc.Text t) return escape(t.text);
	    EdbDoc.Container k = (EdbDoc.Container)c;
	    String s = "";
	    for (EdbDoc.Content x: k.contents) s += format(x);
	    if (k.type == null) return s;
	    String tag = k.type == EdbDoc.CT.Heading ? "h" + k.level : new String[] {"div", "span", "ul", "li"}[k.type.ordinal()];
	    return "<" + tag + attributes(k.attrs) + ">" + s + "</" + tag + ">\n";
	}
}
