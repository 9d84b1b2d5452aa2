/*
 * Finds a WAS installation's version from its product file, builds a class path and a Java command
 * line from agent and WAS JARs, and runs the WAS analysis either in this JVM or in a child JVM.
 * The launch helpers read state that must be set first: setData supplies msgProducer and adds a
 * trailing separator to candleRoot, and a subclass fills agentConfig, wasInstallRoot and
 * wasInstanceRoot. The root paths must end in a separator because the helpers append "lib", "java"
 * and "properties/" directly. launchWASAnalyzer echoes the child's stdout and stderr through
 * StreamGobbler threads and records success in childProcess.
 */
package com.ibm.tivoli.kwe.analyzer;

import com.ibm.tivoli.kwe.InstallationAnalyzer;
import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.WASInfoGatherer;
import com.ibm.tivoli.kwe.configfile.AgentConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class of classes each of which provides an analysis function
 * for one installation, such as WAS.
 *
 */
public abstract class InstallationAnalyzerBase implements InstallationAnalyzer {

    /**
     * Receives every error and severe message from these methods; it is null until setData is
     * called.
     */
    protected MessageProducer msgProducer;
    /**
     * Agent directory taken from a system property; setData gives it a trailing separator so JAR
     * names can be appended directly.
     */
    protected String candleRoot = System.getProperty("com.ibm.tivoli.cma.dir");
    protected String pathDelim = System.getProperty("file.separator");
    protected String classPathDelimiter = System.getProperty("path.separator");
    /**
     * Log file name handed to WASInfoGatherer on the in-process paths.
     */
    protected String rasFileName = "kweras1.log";
    protected AgentConfiguration agentConfig;
    /**
     * Set by the subclass with a trailing separator; getJavaExecPath and getClassPath append to it
     * with no separator of their own.
     */
    protected String wasInstallRoot;
    /**
     * May be null, in which case the class path ends with the install root's properties directory
     * instead.
     */
    protected String wasInstanceRoot;
    /**
     * Last result of getWASVersion(String), which stays null if no version was found.
     */
    private String wasVersion;
    /* 
     * Specify if a child process is created.
     * Set to true if the child process completes successfully.
     */
    private boolean childProcess;

    /**
     * True only after launchWASAnalyzer has seen the child exit with status 0. A non-zero exit,
     * or a launch that throws, sets it false.
     */
    public boolean isChildProcessCreated() {
       return childProcess;
    }

    public String getWASVersion() {
       // Returns null until getWASVersion(String) has run, and also when that call found no
       // version.
       return wasVersion;
    }
    
    public abstract List analyze(AgentConfiguration agentConfig);
    
    public abstract List analyze(String wasInstallRoot, String wasInstanceRoot);

    /**
     * Boolean.getBoolean is true only when the property equals "true", ignoring case; any other
     * value or no value leaves debug output off.
     */
    protected boolean debugMode = Boolean.getBoolean("com.ibm.kweca.debug");
    
    public void setData(MessageProducer msgProducer) {
        this.msgProducer = msgProducer;
        // Adds the separator once, so candleRoot + "kwewa.jar" forms a valid path.
        if (! this.candleRoot.endsWith(this.pathDelim)) {
            this.candleRoot += this.pathDelim;
        }
    }    
    
    /**
     * Retrieves the version information of the specified WAS installation.
     *
     * @param wasInstallRoot    Install root of the WAS node
     * @return  String  Version string, e.g. "5" or "6.0"
     */
    public String getWASVersion(String wasInstallRoot) {
        // Index of the version file that was found; it ends equal to xmlNames.length only when no
        // candidate exists.
        int c;
        String version = null;
        
        String xmlName = "product.xml";
        String wasVerInfoPath =
            wasInstallRoot + pathDelim +
            "properties" + pathDelim +
            "com" + pathDelim +
            "ibm" + pathDelim +
            "websphere" + pathDelim + xmlName;
        
        // Checked first is properties/com/ibm/websphere/product.xml; after that come the *.product
        // files under properties/version, in array order.
        String pathName = wasVerInfoPath;
        String wasVerPath =
            wasInstallRoot + pathDelim +
            "properties" + pathDelim +
            "version" + pathDelim;
        
        String xmlNames[] = {
            xmlName, "BASE.product", "Express.product", 
            "embeddedEXPRESS.product", "ND.product", "WAS.product"
        };
        
        String targets[] = {
            "WAS V3.5 or WAS V4 configuration", "Base configuration",
            "Express configuration", "Embedded Express configuration",
            "Network Deployment configuration",
            "WAS 6.0 Base version configuration"
        };
        
        boolean supported[] = { true, true, false, false, false, true };
        
        /* Find the first version file that exists */
    	c = 0;
        // Example: if the websphere product.xml is missing and version/BASE.product exists, the
        // loop breaks with c = 1 and pathName ending in version/BASE.product.
        File file = new File( pathName );
        if (! file.exists()) {
            for (c = 1; c < xmlNames.length; c++) {
                pathName = wasVerPath + xmlNames[ c ];
                file = new File( pathName );
                if (file.exists()) {
                    break;
                }
            }
        }
        
        // This holds only when the loop ran to the end without a break, so a file found at index 0
        // or later is always parsed.
        if (c == xmlNames.length) {
            /*
             * Can not find the version file
             */
            msgProducer.produce(
                Messages.ERROR_MSG,
                "MSG_CANNOT_FIND_WAS_VERSION",
                wasInstallRoot + pathDelim + "properties"
            );
        } else {
            BufferedReader in = null;
            try {
                if (debugMode) {
                    System.out.println(
                        "d> getWASVersion: Found the version file: " + pathName
                    );
                }

                /*
                 * Open the version file and parse it to retrieve the version
                 * information
                 */
                in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "ASCII"));
                String line = in.readLine();
                while (line != null) {
                    /*
                     * Remove the comment section
                     */
                    if (line.trim().startsWith("<!--")) {
                        /*
                         * Find the end of the comment 
                         */
                        boolean notEndOfComment = true;
                        while (notEndOfComment && line != null) {
                            if (line.indexOf("-->") > -1) {
                                notEndOfComment = false;
                            }
                            line = in.readLine();
                        }
                        continue;
                    }
                    
                    String beginTag = "<version>";
                    String endTag = "</version>";
                    
                    // The first line with "<version>" ends the scan whether or not a value is
                    // taken. Example: "  <version>6.0.2</version>" yields "6.0.2".
                    int beginPos = line.indexOf(beginTag);
                    if (beginPos > -1) {
                        int endPos = line.indexOf(endTag);
                        if (endPos > -1) {
                            /*
                             * Both open tag and close tag are on the same line
                             */
                            version =
                                line.substring(
                                    beginPos + beginTag.length(), endPos).trim();
                        } else {
                            // The end tag is not on the same line, so version stays null and the
                            // not-found message below is also produced.
                            msgProducer.produce(Messages.ERROR_MSG,
                             "MSG_END_TAG_IN_SAME_LINE",
                            endTag, "version", pathName);
                        }
                        break;
                    }
                    line = in.readLine();
                }
                if (debugMode) {
                    System.out.println(
                        "d> getWASVersion: WAS Version = " + version);
                }
                if (version == null) {
                    msgProducer.produce(Messages.ERROR_MSG,
                         "MSG_VERSION_INFORMATION_NOT_FOUND",
                         wasInstallRoot);
                }
            } catch (IOException ioe) {
                // A read or open failure also leaves version null, and the caller treats that as
                // an undetermined version.
                msgProducer.produce(
                    Messages.ERROR_MSG,
                    "MSG_FILE_ERROR",
                    file.getAbsolutePath(),
                    ioe.getLocalizedMessage());
            } finally {
                // Close failures are ignored so they don't hide the parsing result.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ioe) {
                    }
                }
            }
        }
        
        // Cached even when null, so getWASVersion() reports the failure too.
        wasVersion = version;
        return version;
    }
    
    /**
     * Runs the gatherer synchronously on the calling thread with this object's roots and
     * configuration. Any exception is printed and the method returns null.
     */
    public List runWASAnalyzer(String wasVersion) {
        List msgCollList = null;

        try {
            WASInfoGatherer wasInfo = new WASInfoGatherer();
            wasInfo.setData(
                wasInstallRoot, wasInstanceRoot,
                rasFileName, wasVersion, this.agentConfig, this.msgProducer
            );
            wasInfo.run();
            msgCollList = wasInfo.getMessageCollectorList();
        } catch (Exception ex) {
            System.out.println(ex);
        }
        
        return msgCollList;
    }
    
    /**
     * Starts a child JVM and blocks until it exits. Results show up only in the child's echoed
     * output and in childProcess; the returned list is null on every path.
     */
    public List launchWASAnalyzer(String wasVersion) {
        List msgCollList = null;

        List cmdLine = getCommandLineForWASAnalyzer(wasVersion);
        if (debugMode) {
            System.out.println("Command Line = ");
            System.out.println(cmdLine);
            System.out.println("<");
        }

        // A null command line means an unknown version or a missing Java executable, so nothing
        // starts and childProcess keeps its previous value.
        if (cmdLine != null) {
            try {
                Runtime rt = Runtime.getRuntime();
                // Each argument is passed as it is, so paths with spaces stay whole.
                Process proc = rt.exec((String[]) cmdLine.toArray(new String[cmdLine.size()]));
                // Both pipes are drained on their own threads so the child never blocks on a full
                // buffer; waitFor does not wait for these threads to finish echoing.
                StreamGobbler errorGobbler =
                    new StreamGobbler(this, proc.getErrorStream(), "ERROR");
                StreamGobbler outputGobbler =
                    new StreamGobbler(this, proc.getInputStream(), "OUTPUT");
                errorGobbler.start();
                outputGobbler.start();
                int exitVal = proc.waitFor();
                childProcess = (exitVal == 0);
            } catch (Throwable t) {
                // Catches exec failures, InterruptedException from waitFor and any other
                // Throwable, and reports them as a single direct message.
                childProcess = false;
                msgProducer.produce(Messages.ERROR_MSG, "MSG_DIRECT_MESSAGE1", t.toString());
            }
        }
        
        return msgCollList;
    }

    /**
     * Builds "java -cp <cp> [-D options] com.ibm.tivoli.kwe.ConfigAnalyzer -a <config file>", with
     * JVM options ahead of the main class. The wasVersion property it passes makes the child's
     * WASInstallationAnalyzer run the gatherer directly instead of launching again. agentConfig
     * must be set.
     */
    protected List getCommandLineForWASAnalyzer(String wasVersion) {
        List cmdLine = null;

        /* Build the class path */
        String classPath = getClassPath(wasVersion);
        if (classPath == null) {
            // getClassPath returns null only for a version that does not start with "5" or "6".
            msgProducer.produce(Messages.SEVERE_MSG,
                "MSG_WAS_VERSION_UNDETERMINED");
            return null;
        }

        String extDirsPath = getJavaExtDirsPath();
        String javaLibPath = getJavaLibPath();
        String javaExecPath = getJavaExecPath();
        
        // When the JRE under the install root is missing, this returns null without producing a
        // message.
        if (javaExecPath != null) {
            cmdLine = new ArrayList();
            cmdLine.add(javaExecPath);
            cmdLine.add("-cp");
            cmdLine.add(classPath);
            if (extDirsPath != null) {
                cmdLine.add("-Djava.ext.dirs=" + extDirsPath);
            }
            if (javaLibPath != null) {
                cmdLine.add("-Djava.library.path=" + javaLibPath);
            }
            cmdLine.add("-Dcom.ibm.kwe.wasVersion=" + wasVersion);
            String cmaDir = System.getProperty("com.ibm.tivoli.cma.dir");
            if (cmaDir != null) {
                cmdLine.add("-Dcom.ibm.tivoli.cma.dir=" + cmaDir);
            }
            String logsDir = System.getProperty("com.ibm.tivoli.kwe.logs.dir");
            if (logsDir != null) {
                cmdLine.add("-Dcom.ibm.tivoli.kwe.logs.dir=" + logsDir);
            }
            cmdLine.add("com.ibm.tivoli.kwe.ConfigAnalyzer");
            cmdLine.add("-a");
            cmdLine.add(this.agentConfig.getAgentConfigFileName());
        }
        
        return cmdLine;
    }
    
    /**
     * Hook for subclasses; null leaves -Djava.library.path off the command line.
     */
    protected String getJavaLibPath() {
        return null;
    }
    
    /**
     * Example: on Windows with wasInstallRoot "C:\WAS\", this checks
     * "C:\WAS\java\jre\bin\java.exe" and returns it only if the file exists, otherwise null.
     */
    protected String getJavaExecPath() {
        String osName = System.getProperty("os.name");
        String execName;
        
        execName = osName.startsWith("Windows") ? "java.exe" : "java";
        
        StringBuffer sBuff = new StringBuffer(256);

        /*
         * Assume the Java executable is in the JRE of the WAS version being
         * analyzed.
         */
        sBuff.append(this.wasInstallRoot).append("java").append( pathDelim ).
            append("jre").append( pathDelim ).append("bin").
            append( pathDelim ).append( execName );
        
        String execPath = sBuff.toString();
        File execFile = new File(execPath);
        if (execFile.exists()) {
            return execPath;
        }
        
        return null;
    }
    
    /**
     * Hook for subclasses; null leaves -Djava.ext.dirs off the command line.
     */
    protected String getJavaExtDirsPath() {
        /*
         * Don't need an ext dirs for our java process.
         */
        return null;
    }

    /**
     * Order is agent JARs, then WAS lib JARs, then the properties directory, and each JAR entry is
     * followed by the path separator. Example: candleRoot "/opt/itm/" gives
     * "/opt/itm/kwepmiclient.jar:/opt/itm/kwewa.jar:…/lib/pmiclient.jar:…/properties/".
     */
    protected String getClassPath(String wasVersion) {
        StringBuffer cpBuff = new StringBuffer();
        
        /* Build the class path */
        String[] wasJARNames = getWASLibraryFiles(wasVersion);
        if (wasJARNames == null) {
            return null;
        }

        String[] candleJARNames = {
                                   "kwepmiclient.jar",
            					   "kwewa.jar",
            					   "xp.jar",
            					   "kweconfiganalyzer.jar",
                                   "WasAnalyzer.jar",
                                   "log4j-1.2.7.jar"
                                  };
        
        String wasPath =
            this.wasInstallRoot + "lib" + this.pathDelim;
        
        for (int i = 0; i < candleJARNames.length; i++) {
            cpBuff.append(this.candleRoot).
                append(candleJARNames[i]).append(this.classPathDelimiter);
        }
        
        for (int i = 0; i < wasJARNames.length; i++) {
            cpBuff.append(wasPath).append(wasJARNames[i]).
                append(this.classPathDelimiter);
        }
       
        /* 
         * Add properties/ to the end of the jar list
         * so that the new java process can find ras.properties located there.
         */
        cpBuff.append(
                this.wasInstanceRoot != null ? this.wasInstanceRoot : this.wasInstallRoot).append("properties/");

        return cpBuff.toString();
    }
    
    /**
     * Chosen only by the first character: "6.0" selects the V6 list, "5.1" the V5 list, and
     * anything else, such as "4.0", gives null.
     */
    protected String[] getWASLibraryFiles(String wasVersion) {
        if (wasVersion.startsWith("6")) {
            String[] wasV6JARNames = {
                "pmiclient.jar",
                "admin.jar",
                "client.jar",
                "utils.jar",
                "emf.jar",
                "wasjmx.jar",
                "j2ee.jar",
                "pmi.jar",
                "wsexception.jar",
                "runtimefw.jar",
                "ras.jar",
                "bootstrap.jar",
                "iwsorb.jar",
                "sas.jar",
                "wlmclient.jar",
                "management.jar",
                "runtime.jar",
                "runtimeimpl.jar",
                "ffdc.jar",
                "wssec.jar",
                "emf.jar",
                "wccm_base.jar",
                "soap.jar",
                "commonArchiveWAS.jar",
                "nls.jar",
                "classloader.jar",
                "wasproduct.jar",
                "idl.jar"
            };
            
            return wasV6JARNames;
        } else if (wasVersion.startsWith("5")) {
            String[] wasV5JARNames = {
                "pmiclient.jar",
                "admin.jar",
                "utils.jar",
                "wasjmx.jar",
                "j2ee.jar",
                "pmi.jar",
                "wasx.jar",
                "xerces.jar",
                "wsexception.jar",
                "runtimefw.jar",
                "mof.jar",
                "ws-config-servers.jar",
                "ws-config-common.jar",
                "ws-config-appdeploy.jar",
                "wftutils.jar",
                "jmxc.jar",
                "namingclient.jar",
                "ras.jar",
                "bootstrap.jar",
                "lmproxy.jar",
                "ws-base-resources.jar",
                "wlmclient.jar",
                "wssec.jar",
            };
            
            return wasV5JARNames;
        }
        
        return null;
    }
    
    /**
     * Internal class for gobbling streams
     *
     */
    protected static class StreamGobbler extends Thread {
        
        /**
         * Stream being drained; readLine below reaches end of stream when the child closes it.
         */
        InputStream is;
        String type;
        /**
         * Optional extra copy of every line; the constructors used by launchWASAnalyzer pass null.
         */
        OutputStream os;

        private final InstallationAnalyzerBase analyzer; 
        
        StreamGobbler(
        		InstallationAnalyzerBase analyzer, InputStream is, String type) {
        	// Delegates with no redirect, so lines go only to System.out.
        	this(analyzer, is, type, null);
        }
        
        StreamGobbler(
                InstallationAnalyzerBase analyzer,
        		InputStream is, String type, OutputStream redirect) {
            this.analyzer = analyzer; 
            this.is = is;
            this.type = type;
            this.os = redirect;
        }
        
        /**
         * Echoes each line to System.out and to the redirect if one exists, decoding with the
         * platform default charset. The redirect is flushed but not closed, and an IOException
         * ends the thread after printing its stack trace.
         */
        public void run() {
            try {
                PrintWriter pw = null;
                if (os != null) {
                    pw = new PrintWriter(os);
                }
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line=null;
                while ( (line = br.readLine()) != null) {
                   if (pw != null) {
                     pw.println(line);
                   }
                   System.out.println(line);
                }
                if (pw != null) {
                   pw.flush();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

}
