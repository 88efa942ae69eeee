// Stand-in for the EDB API: writes an EdbDoc in one format.
package jp.ac.tokushima_u.edb;

public interface EdbDocSpi {
	String begin(String title);
	String end();
	String format(EdbDoc.Content c);
}
