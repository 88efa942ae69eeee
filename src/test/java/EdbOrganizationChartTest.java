/*
 * Runs the EdbOrganizationChart program in a separate JVM against tab-separated EDB data and
 * checks what it writes to standard output and standard error. run starts the process and keeps
 * both streams in fields, and division cuts one organization's HTML division out of the captured
 * output, so tests can check what is nested where. Each test calls run first, because division and
 * the assertions read the fields it sets.
 */
import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.List;
import java.util.regex.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

// Starts the program as users do, in a child process, since main ends in System.exit.
public class EdbOrganizationChartTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Filled by run and read by division and the assertions; each run replaces both.
	 */
	private String out, err;

	private void run(String data, String... args) throws Exception {
	    // Uses the same Java installation and class path, so the child loads the same program and
	    // EDB classes; the data path reaches them as the edb.data property.
	    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dedb.data=" + data,
						   "-cp", System.getProperty("java.class.path"), "EdbOrganizationChart");
	    pb.command().addAll(List.of(args));
	    Process p = pb.start();
	    // readAllBytes blocks until the child closes its output, so out is complete before err is
	    // read.
	    out = new String(p.getInputStream().readAllBytes(), "UTF-8");
	    err = new String(p.getErrorStream().readAllBytes(), "UTF-8");
	}
	// The division in which organization eid lists its members.
	private String division(String eid) {
	    int start = out.indexOf("<div id=\"" + eid + "\""), depth = 0;
	    // Counts nesting: "<div" (length 4) adds one and "</div" subtracts one, so for <div
	    // id="2"><div id="4"></div></div> depth goes 1, 2, 1, 0 and the second closing tag ends
	    // the match.
	    Matcher m = Pattern.compile("</?div").matcher(out).region(start, out.length());
	    while (m.find()) if ((depth += m.group().length() == 4 ? 1 : -1) == 0) return out.substring(start, m.end());
	    // Reached only when the closing tags never bring the depth back to zero.
	    return "";
	}

	@Test public void chart() throws Exception {
	    run("stubs/edb-sample.tsv");
	    assertTrue(out.contains("<title>Organization Chart of Sample University from EDB</title>"));
	    assertTrue(out.contains("<h1>EDBからのサンプル大学の組織構成 ("));
	    // Each pair is an organization EID and a text that must appear somewhere inside that
	    // organization's division.
	    String[][] places = {{"1", "工学部"}, {"1", "事務局"}, {"2", "情報工学科"}, {"4", "知能情報講座"}, {"5", "知能研究室"},
				 {"2", "徳島 太郎"}, {"3", "徳島 太郎"}, {"3", "阿波 花子"}, {"5", "吉野 次郎 (Jiro Yoshino)<span style=\"font-size:80%;\">[EID=12]"}};
	    for (String[] p: places) assertTrue(p[1], division(p[0]).contains(p[1]));
	    for (String s: new String[] {"(期間限定: 2021年4月1日〜)", "(期間限定: 〜2025年3月31日)", "2020年4月1日〜2029年12月31日"})
		assertTrue(s, out.contains(s));
	    // Both bounds open: no period; EID 0 and the unknown EID: no item.
	    assertEquals(8, out.split("期間限定").length - 1);
	    // Splitting on a token and subtracting one counts its occurrences; it works here because
	    // the output ends with </html>, not with the token.
	    assertEquals(12, out.split("<li>").length - 1);
	    // Expects a member under both organizations to carry the other organization's name after
	    // "@", not its own.
	    assertTrue(division("2").contains("(期間限定: 2022年4月1日〜2024年3月31日)</span>\n@事務局") && !division("2").contains("@工学部"));
	    assertTrue(division("3").contains("@工学部") && !division("3").contains("@事務局"));
	    assertTrue(division("6").contains("<li><span style=\"color:green;\">(期間限定: 2023年1月1日〜)</span>\n</li>"));
	    assertTrue(out.contains("Sample Working Group &lt;admin (at) mail (dot) example&gt; at "));
	    for (String s: new String[] {"サンプル大学", "工学部", "事務局", "情報工学科", "知能情報講座", "知能研究室"})
		assertTrue(s, err.contains(s));
	}

	@Test public void version() throws Exception {
	    run("stubs/edb-sample.tsv", "-version");
	    assertEquals("1.0", out.trim());
	}

	@Test public void missingFile() throws Exception {
	    run("no-such-file.tsv");
	    // The stub's connect fails on an unreadable file, so the program reports it, prints usage
	    // and writes no chart.
	    assertTrue(err.contains("Cannot connect to EDB\nUsage: EdbOrganizationChart -version"));
	    assertEquals("", out);
	}

	@Test public void noTopOrganization() throws Exception {
	    Path data = tmp.newFile().toPath();
	    // Only organization 2 exists, with no tuple for the top EID 1, so the program should stop
	    // with just the usage line.
	    Files.writeString(data, "2\torganization\t工学部\tEngineering\t1\t0\t99999999\n");
	    run(data.toString());
	    assertEquals("Usage: EdbOrganizationChart -version\n", err);
	    assertEquals("", out);
	}
}
