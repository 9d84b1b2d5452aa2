/*
 * Runs the analyzer once before each test on the sample agent file stubs/kwe.xml and the
 * instrumentation file stubs/routines.xml, in this JVM with -p. The tests then match the flattened
 * report for the configuration advice, the workspace availability lists and the per-server
 * findings for the sample WAS installation. Each assertion fixes a whole run of consecutive report
 * text, so a reworded line or a change in section order fails it.
 */
package com.ibm.tivoli.kwe;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The sample files in stubs/, run with -p against the stand-in WAS installation.
 */
public class SampleRunTest extends ReportTestCase {

    private String report;

    @Before
    public void runSamples() throws Exception {
        // Running in @Before gives each test a fresh report, written into the temporary folder
        // that the base class makes the logs directory.
        report = runInProcess("stubs/kwe.xml", "stubs/routines.xml");
    }

    @Test
    public void configurationAnalysisGivesTipsAndWorkspaces() {
        // The tip names the element by its ordinal among the CLASS elements and by its class
        // pattern.
        assertHas(report, "Performance Tips ---------------- * The 2nd CLASS element (com.acme.dao.*):"
            + " for lower overhead, set IgnoreTrivialMethods to TRUE.");
        assertHas(report, "These workspaces are available: - All Workloads - Longest Running Workloads"
            + " - Inflight Workloads - Heap Usage - Suspected Memory Leaks - Data Sources - JMS Summary");
        assertHas(report, "These workspaces are not available: - Workloads Instantiating Selected Class"
            + " - Lock Analysis - HTTP Sessions");
        assertHas(report, "Heap Usage ---------- * Heap analysis is instrumented for up to 5000 classes."
            + " * Heap data is collected for classes com.acme.* at level MEDIUM.");
    }

    @Test
    public void installationAndServersAreAnalyzed() {
        // A MonitorAppServer name that matches no server of the installation is reported as a
        // warning under the installation section, not as a server section.
        assertHas(report, "WebSphere Installation ---------------------- * WAS version 6.0.2.0 is installed"
            + " at stubs/was/. * Monitored application servers: server1, server2"
            + " * Excluded application servers: server3 * Warnings: These MonitorAppServer names"
            + " match no application server of the installation: server9");
        assertHas(report, "Application Server server1 (node node01, cell cell01) ---"
            + "-------------------------------------------------- * PMI is enabled."
            + " * PMI statistic level: extended * The PMI workspaces are available."
            + " * Verbose garbage collection is enabled. * Global security is enabled.");
        // server2 gathers several warnings in one section: PMI off, a repeated processDefinitions
        // element and verbose garbage collection off. Each warning is followed by the workspace or
        // plot it costs.
        assertHas(report, "Application Server server2 (node node01, cell cell01) ---"
            + "-------------------------------------------------- * Warnings: PMI is not enabled;"
            + " enable it to collect PMI data. * The PMI workspaces are not available."
            + " * Warnings: The server has more than one processDefinitions element."
            + " * Warnings: Verbose garbage collection is not enabled; enable it to see garbage"
            + " collection activity. * The heap usage plot is not available."
            + " * Global security is enabled.");
        // An excluded server is listed in the installation section but gets no section of its own.
        assertTrue(report.indexOf("Application Server server3") < 0);
    }
}
