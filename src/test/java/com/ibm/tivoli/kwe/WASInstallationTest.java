/*
 * Builds small WAS installations in the temporary folder and runs the analyzer on them with -p,
 * then checks the errors and severe conditions that the installation stage reports. Each test
 * writes a one-element agent file whose attributes choose the install root, the profile and the
 * SOAP client properties. The last test drives WASInfoGatherer directly and checks that it reports
 * completion even when it cannot analyze the installation.
 */
package com.ibm.tivoli.kwe;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The WAS installation stage, run with -p on installations written to a temporary folder.
 */
public class WASInstallationTest extends ReportTestCase {

    /**
     * The agent file is always named kwe.xml, so the report lands under the name kwe_xml.rpt in
     * the logs directory.
     */
    private String agentFile(String attributes) throws Exception {
        return write("kwe.xml", "<KWEAGENT " + attributes + "/>\n");
    }

    @Test
    public void installRootWithoutVersionFilesIsSevere() throws Exception {
        // The folder is left empty, so no version file exists under the root.
        File root = tmp.newFolder("was");
        String report = runInProcess(agentFile("WASAppServerRoot=\"" + root + "\""), null);
        assertHas(report, "* Errors: No WAS version file was found under " + root);
        assertHas(report, "* Severe Conditions: The WAS version cannot be determined, so the"
            + " installation is not analyzed.");
    }

    @Test
    public void was6WithoutInstanceRootNeedsAProfile() throws Exception {
        // The sample installation under stubs/was is used without WASInstanceRoot, and the report
        // asks for the profile to be named.
        String report = runInProcess(agentFile("WASAppServerRoot=\"stubs/was\""), null);
        assertHas(report, "* Errors: WASInstanceRoot must name the profile of the WAS installation"
            + " at stubs/was/.");
    }

    /** A WAS 6 installation with one server in a cell whose global security is on. */
    private String securedInstallation(String soapClientProps) throws Exception {
        // The version file, the cell security file and the server file sit at the relative paths
        // that the installation stage searches under the install root and the profile.
        write("was/properties/version/BASE.product", "<version>6.1.0.0</version>\n");
        write("was/profile/config/cells/c/security.xml", "<security enabled=\"true\"/>\n");
        write("was/profile/config/cells/c/nodes/n/servers/s/server.xml",
            "<Server><components xmi:type=\"applicationserver:ApplicationServer\"/></Server>\n");
        String root = tmp.getRoot().getPath();
        // The SOAP client attribute text is appended as given, so passing "" leaves
        // SoapClientProps unset.
        return runInProcess(agentFile("WASAppServerRoot=\"" + root + "/was\" WASInstanceRoot=\""
            + root + "/was/profile\" " + soapClientProps), null);
    }

    @Test
    public void globalSecurityWithoutSoapClientProps() throws Exception {
        String report = securedInstallation("");
        assertHas(report, "* Global security is enabled. * Errors: Global security is enabled, but no"
            + " SOAP client properties file is set; set SoapClientProps.");
    }

    @Test
    public void globalSecurityWithMissingSoapClientPropsFile() throws Exception {
        // This path names a file that the test never creates.
        String props = tmp.getRoot().getPath() + "/none.props";
        String report = securedInstallation("SoapClientProps=\"" + props + "\"");
        assertHas(report, "* Errors: The SOAP client properties file " + props + " does not exist.");
    }

    /** With -p this JVM waits on the gatherer, so it must be done after a failure too. */
    @Test
    public void gathererIsDoneWhenNoAnalyzerFitsTheVersion() {
        WASInfoGatherer gatherer = new WASInfoGatherer();
        gatherer.setData("was/", null, "kweras1.log", "7.0", null, new MessageProducer());
        // run() is called on the test thread, so isDone is read only after the gatherer has
        // returned.
        gatherer.run();
        assertTrue(gatherer.isDone());
    }
}
