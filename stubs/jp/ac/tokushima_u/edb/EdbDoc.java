// Stand-in for the EDB API: a content tree, written to a stream by an EdbDocSpi.
package jp.ac.tokushima_u.edb;

import java.io.PrintStream;
import java.util.*;

public class EdbDoc {
	final EdbDocSpi spi;
	final PrintStream out;

	private EdbDoc(EdbDocSpi spi, PrintStream out) { this.spi = spi; this.out = out; }
	public static EdbDoc getInstance(EDB edb, Class<? extends EdbDocSpi> dml, PrintStream out) throws ReflectiveOperationException {
	    return new EdbDoc(dml.getDeclaredConstructor().newInstance(), out);
	}

	public interface Content {}
	public static class Text implements Content {
	    public static final Text NewLine = new Text("\n");
	    public final String text;
	    public Text(String text) { this.text = text; }
	}
	// Written as is, not escaped.
	public static class RawText extends Text {
	    public static final RawText NewLine = new RawText("\n");
	    public RawText(String text) { super(text); }
	}
	// An attribute of the element; those named style are joined into one.
	public static class Attr {
	    public final String name, value;
	    public Attr(String name, String value) { this.name = name; this.value = value; }
	}
	public static Attr style(String css) { return new Attr("style", css); }
	public static class TextSize {
	    public static final Attr p80 = style("font-size:80%"), p90 = style("font-size:90%"), p110 = style("font-size:110%"), p120 = style("font-size:120%");
	}
	public static class TextWeight { public static final Attr Bold = style("font-weight:bold"); }
	public static class TextShape { public static final Attr Italic = style("font-style:italic"); }
	public enum CT { Division, Block, Listing, ListItem, Heading }
	public enum ListingType { Unordered }

	// Takes contents, strings (as Text) and attributes; skips null. With no type it stands for its contents alone.
	public static class Container implements Content {
	    public final CT type;
	    public int level;
	    public final List<Content> contents = new ArrayList<>();
	    public final List<Attr> attrs = new ArrayList<>();
	    public Container(Object... a) { this(null, a); }
	    public Container(CT type, Object... a) {
		this.type = type;
		add(a);
	    }
	    public Container add(Object... a) {
		for (Object x: a) {
		    if (x instanceof String s) contents.add(new Text(s));
		    else if (x instanceof Content c) contents.add(c);
		    else if (x instanceof Attr at) attrs.add(at);
		}
		return this;
	    }
	    public Container addText(String s) { return add(s); }
	    public Container fgc(String color) { return add(style("color:" + color)); }
	    public int contentSize() { return contents.size(); }
	}
	public static Container createHeading(int level, String text) {
	    Container c = new Container(CT.Heading, text);
	    c.level = level;
	    return c;
	}
	public static Container createListing(ListingType type) { return new Container(CT.Listing); }
	public static Container createListItem() { return new Container(CT.ListItem); }
	public static Container createBlock(Object... a) { return new Container(CT.Block, a); }
}
