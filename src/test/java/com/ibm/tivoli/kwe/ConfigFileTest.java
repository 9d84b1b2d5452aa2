/*
 * Writes agent and instrumentation files into the temporary folder with write, runs checkFiles and
 * asserts on the report text. Each test puts several faults into one small file and checks that
 * each is reported with its line number, and that errors in a file end with the line saying the
 * analysis cannot go on.
 */
package com.ibm.tivoli.kwe;

import org.junit.Test;

/**
 * The agent file and instrumentation file checks, through ConfigAnalyzer as main runs them.
 */
public class ConfigFileTest extends ReportTestCase {

    @Test
    public void agentFileFaultsReachTheReportAndStopTheRun() throws Exception {
        String agent = write("kwe.xml",
            "<KWEAGENT AgentID=\"a1\" DefaultWorkloadCapturePercent=\"150\""
            + " DefaultCollectHistorical=\"PMI,FOO\" AGENTID=\"a2\">\n"
            + "  <MonitorAppServer Name=\"s1\"/>\n"
            + "  <MonitorAppServer Name=\"s1\"/>\n"
            + "  <MonitorAppServer Name=\"s2\" Exclude=\"No\" EXCLUDE=\"Yes\"/>\n"
            + "</KWEAGENT>\n");
        String report = checkFiles(new String[] {"-a", agent});

        assertHas(report, "Errors ------ * Line 1: the value 150 of keyword DefaultWorkloadCapturePercent"
            + " is outside the range 0 to 100.");
        assertHas(report, "Line 1: keyword DefaultCollectHistorical has these invalid values: FOO,");
        // Names that differ only in case count as one keyword, and the first value is the one
        // kept.
        assertHas(report, "Line 1: keyword AGENTID is given more than once; the value a2 is ignored"
            + " and the earlier value a1 is kept.");
        assertHas(report, "MonitorAppServer s1 is given more than once");
        assertHas(report, "Line 4: keyword EXCLUDE is given more than once; the value Yes is ignored"
            + " and the earlier value No is kept.");
        assertHas(report, ">>> The analysis cannot go on because of the errors in Agent Configuration ("
            + agent + ").");
    }

    @Test
    public void instrumentationFileFaultsAndDefaultsReachTheReport() throws Exception {
        String agent = write("kwe.xml", "<KWEAGENT AgentID=\"a1\"/>\n");
        String instru = write("routines.xml",
            "<KWEINSTR Version=\"130\" Bogus=\"1\" InternalTrace=\"COLLECTOR,NOPE\">\n"
            + "  <CLASS Name=\"a.B\" MethodType=\"WORKLOAD,FOO,workload\" MethodNames=\"run\"/>\n"
            + "  <CLASS Name=\"a.C\" ClassType=\"KERNEL\"/>\n"
            + "  <WORKLOAD MajorName=\"M\" MinorName=\"N\">\n"
            + "    <WORKLOAD_CLASS Name=\"a.D\"/>\n"
            + "    <WORKLOAD MajorName=\"X\" MinorName=\"Y\"/>\n"
            + "  </WORKLOAD>\n"
            + "  <DELAY MajorName=\"D\" MinorName=\"E\"><DELAY_CLASS Name=\"a.E\" Methods=\"m\"/></DELAY>\n"
            + "  <USER Value=\"u1\"/>\n"
            + "</KWEINSTR>\n");
        String report = checkFiles(new String[] {"-a", agent, "-i", instru});

        assertHas(report, "Line 1: Bogus is not a valid attribute of element KWEINSTR.");
        assertHas(report, "Line 1: COLLECTOR,NOPE is not a valid value of keyword INTERNALTRACE."
            + " Valid values: ALL, BACKGROUNDTHREAD,");
        assertHas(report, "Line 2: keyword MethodType has these invalid values: FOO,");
        // The input repeats WORKLOAD as lowercase "workload", yet the repeat is reported in
        // uppercase.
        assertHas(report, "Line 2: keyword MethodType repeats these values: WORKLOAD,");
        assertHas(report, "Line 3: KERNEL is not a valid value of keyword ClassType. Valid values: USER, SYSTEM");
        // a.C is reported twice: once for its ClassType value and once for having neither method
        // attribute.
        assertHas(report, "Line 3: the CLASS element has neither MethodType nor MethodNames.");
        assertHas(report, "Line 5: element WORKLOAD_CLASS has no METHODS keyword.");
        assertHas(report, "Line 6: element WORKLOAD must not be inside element WORKLOAD.");
        // Besides errors, the report also lists defaults applied for keywords that are not given.
        assertHas(report, "CollectInflightWorkloads is not given; the default value ALL is used.");
        assertHas(report, ">>> The analysis cannot go on because of the errors in Instrumentation File");
    }

    @Test
    public void xmlErrorsAreReportedWithLineAndColumn() throws Exception {
        String broken = write("broken.xml", "<KWEAGENT>\n<X></KWEAGENT>\n");
        assertHas(checkFiles(new String[] {"-a", broken}),
            "Line 2, column 6: The element type \"X\" must be terminated");

        // An exact duplicate attribute name is an XML well-formedness error reported with its
        // column, unlike the case-differing repeats that the keyword check reports.
        String repeated = write("repeated.xml", "<KWEAGENT AgentID=\"a\" AgentID=\"b\"/>\n");
        assertHas(checkFiles(new String[] {"-a", repeated}),
            "Line 1, column 34: an attribute is given more than once in the same element.");
    }

    @Test
    public void missingFileIsReported() throws Exception {
        // The file is never created, so only its path is used.
        String missing = tmp.getRoot().getPath() + "/none.xml";
        assertHas(checkFiles(new String[] {"-a", missing}),
            "The Agent Configuration file " + missing + " does not exist.");
    }
}
