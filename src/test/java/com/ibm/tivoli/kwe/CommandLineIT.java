/*
 * Runs the packaged jar in a separate JVM and checks its exit status, its console output and the
 * report files it writes into the test's temporary folder. run must come before output is read,
 * and output holds only the latest run. The z/OS case is triggered by setting os.arch on the
 * child's command line.
 */
package com.ibm.tivoli.kwe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Runs the packaged jar from the project root, as the README does.
 */
public class CommandLineIT extends ReportTestCase {

    private String output;

    /**
     * Standard error is merged into standard output and read to the end before waitFor, so the
     * child cannot stall on a full pipe; the bytes are decoded as UTF-8.
     */
    private int run(String... args) throws Exception {
        // The two -D options come before the caller's arguments, so the child JVM takes them as
        // system properties ahead of -jar.
        List command = new ArrayList(Arrays.asList(new String[] {
            System.getProperty("java.home") + "/bin/java",
            "-Dcom.ibm.tivoli.cma.dir=target",
            "-Dcom.ibm.tivoli.kwe.logs.dir=" + tmp.getRoot().getPath()}));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        output = out.toString("UTF-8");
        return process.waitFor();
    }

    @Test
    public void missingArgumentsEndWithUsage() throws Exception {
        // -a with no value makes the child exit with status 1 and print the usage text.
        assertEquals(1, run("-jar", "target/kweconfiganalyzer.jar", "-a"));
        assertTrue(output.startsWith("Syntax:  java com.ibm.tivoli.kwe.ConfigAnalyzer -a "));

        // With -i given but no file after -a, the error line comes before the usage text.
        assertEquals(1, run("-jar", "target/kweconfiganalyzer.jar", "-i", "stubs/routines.xml", "-a"));
        assertTrue(output.startsWith("Error: Agent control file (kwe.xml/kww.xml) is not specified.\nSyntax:"));
    }

    @Test
    public void childJvmWritesTheReport() throws Exception {
        // The child JVM gets the agent file's path whole, space and all.
        String agent = write("my files/kwe.xml", read("stubs/kwe.xml"));
        assertEquals(0, run("-jar", "target/kweconfiganalyzer.jar", "-a", agent, "-i", "stubs/routines.xml"));
        String report = read(tmp.getRoot().getPath() + "/kwe_xml.rpt");
        assertHas(report, "Application Server server1 (node node01, cell cell01)");
        // The child JVM checks the agent file only, so a report by this JVM would have this section.
        assertFalse(report.contains("Instrumentation File"));
    }

    @Test
    public void zosRunsEachServerInAChildJvm() throws Exception {
        // The -D before -jar sets os.arch for the child only; exactly one report file is expected
        // in the folder.
        assertEquals(0, run("-Dos.arch=390", "-jar", "target/kweconfiganalyzer.jar", "-a", "stubs/zos/kwe.xml"));
        File[] reports = tmp.getRoot().listFiles();
        assertEquals(1, reports.length);
        assertEquals("kwe_report_stubs#was#_stubs#was#profiles#default#.rpt", reports[0].getName());
        String report = read(reports[0].getPath());
        assertHas(report, "Agent Configuration (stubs/zos/kwe.xml) ----------------------------------"
            + "----- * No messages.");
        assertHas(report, "* WAS version 6.0.2.0 is installed at stubs/was/.");
        assertHas(report, "match no application server of the installation: c1.g1.s1");
        assertHas(report, "Application Server server1 (node node01, cell cell01)");
        assertHas(report, "Application Server server3 (node node01, cell cell01)");

        // An agent file with no roots still gives exit status 0 and a report named kwe_report.rpt.
        String noRoots = write("none/kwe.xml", "<KWEAGENT AgentID=\"a1\"/>\n");
        assertEquals(0, run("-Dos.arch=390", "-jar", "target/kweconfiganalyzer.jar", "-a", noRoots));
        assertHas(read(tmp.getRoot().getPath() + "/kwe_report.rpt"), "Agent Configuration (" + noRoots + ")");
    }
}
