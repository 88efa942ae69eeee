// Stand-in for the EDB API: a tuple's Japanese and English captions.
package jp.ac.tokushima_u.edb;

public class EdbCaption {
	private final String ja, en;

	public EdbCaption(String ja, String en) { this.ja = ja; this.en = en; }
	public String getMainJapanese() { return ja; }
	public String getMainEnglish() { return en; }
}
