/*
 * Concrete WAS analyzer that normalizes the install and instance roots to end in a separator and
 * then picks an execution mode. If com.ibm.kwe.jvmprocess is true, it runs WASInfoGatherer on a
 * new thread whose context class loader covers agent JARs, WAS JARs and the properties directory.
 * Otherwise a process with no com.ibm.kwe.wasVersion property detects the version and launches a
 * child JVM, and the child, which has that property, runs the gatherer directly. The child path
 * needs analyze(AgentConfiguration), because the command line reads agentConfig.
 */
package com.ibm.tivoli.kwe.analyzer;

import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.WASInfoGatherer;
import com.ibm.tivoli.kwe.configfile.AgentConfiguration;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

public class WASInstallationAnalyzer
    extends InstallationAnalyzerBase {

    /**
     * Stores agentConfig before delegating; calling the two-argument form directly leaves whatever
     * agentConfig was set before, which is null at first.
     */
    public List analyze(AgentConfiguration agentConfig) {
    	if(debugMode) {
            System.out.println("WASInstallationAnalyzer:analyze() - agentConfig = "+agentConfig);
            System.out.println("    Install root = "+agentConfig.getWASAppServerRoot());
            System.out.println("    Instance root = "+agentConfig.getWASInstanceRoot());
    	}
        this.agentConfig = agentConfig;
        return analyze(agentConfig.getWASAppServerRoot(), agentConfig.getWASInstanceRoot());
    }

    public List analyze(String wasInstallRoot, String wasInstanceRoot) {

        // Example: "/opt/WAS" becomes "/opt/WAS/" so later appends such as "lib" and "java" form
        // valid paths.
        if (! wasInstallRoot.endsWith(this.pathDelim)) {
            this.wasInstallRoot = wasInstallRoot + this.pathDelim;
        } else {
            this.wasInstallRoot = wasInstallRoot;
        }

        if (wasInstanceRoot != null) {
            if (! wasInstanceRoot.endsWith(this.pathDelim)) {
                this.wasInstanceRoot = wasInstanceRoot + this.pathDelim;
            } else {
                this.wasInstanceRoot = wasInstanceRoot;
            }
        } else {
      	    // A null instance root stays null, and later steps fall back to the install root's
      	    // properties directory.
      	    this.wasInstanceRoot = wasInstanceRoot; 
      	}
        
        if (Boolean.getBoolean("com.ibm.kwe.jvmprocess")) {
            return executeInCurrentProcess(this.wasInstallRoot, this.wasInstanceRoot);
        }
        
        return executeInNewJavaProcess();
    }

    private List executeInCurrentProcess(String wasInstallRoot, String wasInstanceRoot) {
        List msgCollList = null;

        /* Retrieve the version of the WAS specified by the wasInstallRoot */
        String wasVersion = getWASVersion(wasInstallRoot);
        if (wasVersion == null) {
            msgProducer.produce(Messages.SEVERE_MSG,
                "MSG_WAS_VERSION_UNDETERMINED");
            return null;
        }
        
        /* Build the class path */
        String[] wasJARNames = getWASLibraryFiles(wasVersion);
        if (wasJARNames == null) {
            return null;
        }

        String[] candleJARNames = { 
                                   "kwepmiclient.jar",
                                   "WasAnalyzer.jar",
                                   "log4j-1.2.7.jar"
                                  };
        String wasPath = wasInstallRoot + "lib" + this.pathDelim;
        // Holds the agent JARs, the WAS JARs and one slot for the properties directory. Example:
        // V6 gives 3 + 28 + 1 = 32 entries and V5 gives 3 + 23 + 1 = 27.
        URL[] jarURLs = new URL[candleJARNames.length + wasJARNames.length + 1];
        
        try {
          int urlIndex = 0;
                
      	    for(int c=0; c<candleJARNames.length; c++) {
                // urlIndex tracks the next free slot; after this loop it equals
                // candleJARNames.length, so the WAS JARs follow without a gap.
                jarURLs[c] =
                    new File(this.candleRoot + candleJARNames[c]).toURL();
                urlIndex++;
            }
            
            for (int w = 0; w < wasJARNames.length; w++) {
                jarURLs[urlIndex] =
                    new File(wasPath + wasJARNames[w]).toURL();
                urlIndex++;
            }

            /* 
             * Add properties/ to the end of the jar list
             * so that WAS can find ras.properties located there.
             */
            if (wasInstanceRoot != null) {	
                jarURLs[urlIndex] =
                    new File(wasInstanceRoot + "properties/").toURL();
            } else {
                jarURLs[urlIndex] =
                    new File(wasInstallRoot + "properties/").toURL();
            }
            
        } catch (MalformedURLException mue) {
            // The loader is never built from a partly filled array; this returns instead.
            System.out.println("Malformed URL : " + mue.getMessage());
            return null;
        }
    	// The current context loader is the parent, so classes it can already reach are found
    	// there first, before the WAS JARs.
    	ClassLoader currentLoader = Thread.currentThread().getContextClassLoader();
        URLClassLoader wasLoader = URLClassLoader.newInstance(jarURLs,
                                                              currentLoader);
        
        try {
            /* Create an instance of the WASInfoGatherer and config it */
            WASInfoGatherer wasInfo = new WASInfoGatherer();
            wasInfo.setData(
                wasInstallRoot, wasInstanceRoot,
                rasFileName, wasVersion, this.agentConfig, this.msgProducer
            );
            
            // WASInfoGatherer is loaded by this class's own loader; only the thread's context
            // class loader points at the WAS JARs.
            Thread infoThread = new Thread(wasInfo);
            infoThread.setContextClassLoader(wasLoader);
            infoThread.start();
            
            /* Wait on the gatherer until it reports that it is done. */
            synchronized (wasInfo) {
                // Rechecks isDone after every wake, so only a true result lets the method
                // continue; wait releases wasInfo's monitor while blocked.
                while (!wasInfo.isDone()) {
                    wasInfo.wait();
                }
            }
            msgCollList = wasInfo.getMessageCollectorList();
        } catch (Exception ex) {
            // Exceptions, including an interrupted wait, are printed, and null is returned.
            System.out.println(ex);
        }
        
        return msgCollList;
    }

    private List executeInNewJavaProcess() {
        List msgCollList = null;
        // Set for the child by getCommandLineForWASAnalyzer; its presence marks this process as
        // the one that should do the analysis itself.
        String wasVersion = System.getProperty("com.ibm.kwe.wasVersion");

        if (wasVersion == null) { 
            /* Retrieve the version of the WAS specified by the wasInstallRoot */
            wasVersion = getWASVersion(this.wasInstallRoot);
            if (wasVersion == null) {
                msgProducer.produce(Messages.SEVERE_MSG,
                    "MSG_WAS_VERSION_UNDETERMINED");
                return null;
            }
            // The parent returns launchWASAnalyzer's result once the child has exited.
            msgCollList = launchWASAnalyzer(wasVersion);
        } else {
            msgCollList = runWASAnalyzer(wasVersion);
        }
        return msgCollList;
    }
    
}
