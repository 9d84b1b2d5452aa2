package com.ibm.tivoli.kwe;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Writes input files to a temporary folder and reads back the report, written there too.
 */
public abstract class ReportTestCase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setLogsDir() {
        // Reports are written under this directory, so they land in the temporary folder.
        System.setProperty("com.ibm.tivoli.kwe.logs.dir", tmp.getRoot().getPath());
    }

    @After
    public void clearProperties() {
        // System properties belong to the whole JVM and would leak into later tests if left set.
        System.clearProperty("com.ibm.tivoli.kwe.logs.dir");
        System.clearProperty("com.ibm.kwe.jvmprocess");
    }

    protected static String flat(String text) {
        return text.replaceAll("\\s+", " ");
    }

    /** Line breaks and the indents of wrapped lines count as one space. */
    protected static void assertHas(String report, String text) {
        assertTrue("missing: " + text + "\nin:\n" + report, flat(report).contains(text));
    }

    protected String write(String name, String text) throws IOException {
        File file = new File(tmp.getRoot(), name);
        // Names such as was/properties/version/BASE.product need their folders; for a plain name
        // the parent is the temporary root.
        file.getParentFile().mkdirs();
        // The file is written and read back as UTF-8, so the round trip does not depend on the
        // platform charset.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    protected static String read(String fileName) throws IOException {
        return new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the file checks as main does, for files with errors, and returns the report. */
    protected String checkFiles(String[] args) throws IOException {
        ConfigAnalyzer analyzer = new ConfigAnalyzer();
        // args[1] must be the agent file, so args must begin with "-a" and that file.
        analyzer.processCmdArguments(args);
        try {
            // Files with errors make parsing throw, but the report is still produced.
            analyzer.parseFiles();
        } catch (Exception expected) {
            // main goes on to the report
        }
        analyzer.generateReport();
        return read(ConfigAnalyzer.getReportFileName(args[1]));
    }

    /** Runs main with the WAS stage in this JVM and returns the report. */
    protected String runInProcess(String agentFile, String instruFile) throws IOException {
        // Without an instrumentation file, -i is left out altogether.
        String[] args = instruFile == null ? new String[] {"-a", agentFile, "-p"}
                                           : new String[] {"-a", agentFile, "-i", instruFile, "-p"};
        ConfigAnalyzer.main(args);
        return read(ConfigAnalyzer.getReportFileName(agentFile));
    }
}
