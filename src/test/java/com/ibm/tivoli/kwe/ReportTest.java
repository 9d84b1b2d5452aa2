/*
 * Checks how the report file is named and placed, how a text report lays out a collector tree and
 * how the rename step treats an existing target. The setup in ReportTestCase points the logs
 * directory property at the temporary folder before each test, and both the naming and the rename
 * checks rely on that. The layout test fills a BasicMessageCollector and a nested
 * SequentialCollector, writes them through TextFileReporter and matches the whitespace-flattened
 * text. That way headings and line order are checked while the wrap points are not.
 */
package com.ibm.tivoli.kwe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.kwe.msgcollector.BasicMessageCollector;
import com.ibm.tivoli.kwe.msgcollector.SequentialCollector;
import com.ibm.tivoli.kwe.reportgen.ReportGenUtil;
import com.ibm.tivoli.kwe.reportgen.TextFileReporter;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class ReportTest extends ReportTestCase {

    /**
     * The expected names show that the directory part of the argument is dropped. Both
     * "conf/kwe.xml" and "kwe.xml.bak" map to "kwe_xml.rpt", while "agent.cfg" is kept as it
     * stands.
     */
    @Test
    public void reportFileNameFollowsTheAgentFileName() {
        String dir = tmp.getRoot().getPath();
        assertEquals(dir + File.separator + "kwe_xml.rpt", ConfigAnalyzer.getReportFileName("conf/kwe.xml"));
        assertEquals(dir + File.separator + "kwe_xml.rpt", ConfigAnalyzer.getReportFileName("kwe.xml.bak"));
        assertEquals(dir + File.separator + "agent.cfg", ConfigAnalyzer.getReportFileName("agent.cfg"));
        // With the logs directory property cleared, the name comes back with no directory in
        // front.
        System.clearProperty("com.ibm.tivoli.kwe.logs.dir");
        assertEquals("kwe_xml.rpt", ConfigAnalyzer.getReportFileName("conf/kwe.xml"));
    }

    @Test
    public void reportHasSectionsSeverityHeadingsFooterAndWrappedLines() throws Exception {
        // The message has embedded newlines and twenty short words, which force ordinary wrapping.
        // It also has a 100-character run of "x" with no space, which is longer than a line and so
        // must be split inside the word.
        String longMessage = "first\nsecond " + new String(new char[20]).replace("\0", "alpha ")
            + new String(new char[100]).replace("\0", "x") + " end\nlast";
        // After the first line, exactly 80 characters are left.
        String exactMessage = new String(new char[50]).replace("\0", "y") + " "
            + new String(new char[80]).replace("\0", "z");
        MessageCollector main = new BasicMessageCollector("Main");
        main.collect(Messages.WARNING_MSG, longMessage);
        main.collect(Messages.WARNING_MSG, exactMessage);
        main.collect(Messages.SEVERE_MSG, "severe one");
        main.collect(Messages.FOOTER_MSG, "footer one");
        MessageCollector sub = new SequentialCollector("Sub");
        sub.collect(Messages.ERROR_MSG, "error two");
        sub.collect(Messages.INFO_MSG, "info two");
        // The sub-collector is attached after all of main's messages. The expected text puts its
        // section after main's footer line.
        main.addSubMessageCollector(sub);

        String fileName = tmp.getRoot().getPath() + "/report.rpt";
        ReportProducer reporter = new TextFileReporter(fileName);
        reporter.generateReport(main);
        reporter.closeReporter();
        String report = read(fileName);

        // The severe message is collected after the warnings but is expected first, so sections
        // are ordered by severity, not by arrival.
        assertHas(report, "---- Main ---- Severe Conditions ----------------- * severe one"
            + " Warnings -------- * first second alpha");
        // The SequentialCollector writes its severity as an inline "Errors:" prefix on the
        // message, not as a heading line, which is what the next assertion rules out.
        assertHas(report, ">>> footer one --- Sub --- * Errors: error two * info two");
        assertFalse(report.contains("\nErrors\n"));
        // The first line of a message starts with "* ", and its wrapped continuation lines are
        // indented by two spaces.
        assertTrue(report.contains("\n* first\n  second alpha "));
        String[] lines = report.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // The 82-character limit leaves room for the two-character bullet or indent in front
            // of 80 characters of text.
            assertTrue(lines[i], lines[i].length() <= 82);
        }
        // Removing all whitespace from both sides proves that wrapping neither drops nor adds any
        // character of either message.
        assertTrue(report.replaceAll("\\s", "").contains(longMessage.replaceAll("\\s", "")));
        assertTrue(report.replaceAll("\\s", "").contains(exactMessage.replaceAll("\\s", "")));
    }

    @Test
    public void renameReportFileReplacesAnExistingFile() throws Exception {
        write("old.rpt", "new report");
        write("new.rpt", "stale report");
        // Bare file names are given, yet the test checks the temporary folder, so the rename
        // resolves them under the logs directory property. An existing "new.rpt" is overwritten.
        ReportGenUtil.renameReportFile("old.rpt", "new.rpt");
        assertFalse(new File(tmp.getRoot(), "old.rpt").exists());
        assertEquals("new report", read(tmp.getRoot().getPath() + "/new.rpt"));
    }

    @Test
    public void collectedMessagesKeepTheirSeverity() {
        MessageCollector collector = new BasicMessageCollector("Main");
        collector.collect(Messages.SEVERE_MSG, "severe");
        collector.collect(Messages.INFO_MSG, "info");
        List envelopes = collector.getMessages();
        // getMessages returns envelopes in collection order, and each envelope maps its severity
        // constant to the heading text used in the report.
        assertEquals("Severe Conditions", ((MessageEnvelope) envelopes.get(0)).getSeverityName());
        assertEquals("Informational Messages", ((MessageEnvelope) envelopes.get(1)).getSeverityName());
    }
}
