/*
 * Finds application server directories under configured roots and builds the command line that
 * runs a configuration analyzer for each server. analyze(AgentConfiguration) either analyzes
 * directly, when the com.ibm.kwe.wasVersion property is set, or walks each root through
 * analyzeServersForRoot. That method reads each server's was.env and control.jvm.options into the
 * shared fields. Those fields then feed getCommandLineForWASAnalyzer, getClassPath and the Java
 * path builders, so parsing must come before any command line is built. The command line passes
 * the version and both roots under the same property names that analyze(AgentConfiguration) reads.
 */
package com.ibm.tivoli.kwe.analyzer;

import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.configfile.AgentConfiguration;
import com.ibm.tivoli.kwe.configfile.AgentServerConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ZosWASInstallationAnalyzer extends InstallationAnalyzerBase {

    /**
     * Set from the server_type key of was.env; only servers whose value is exactly "AppServer" are
     * analyzed.
     */
    protected String serverType;
    
    /**
     * Set from JAVA_HOME in was.env; it is the base of the executable, library and extension
     * paths.
     */
    protected String javaHome;
    protected String serverSystemName;
    /**
     * This field, serverGenericShortName and serverSpecificShortName come from was.env and are
     * joined into serverSubnodeName.
     */
    protected String cellShortName;
    protected String serverGenericShortName;
    protected String serverSpecificShortName;
    /**
     * Set only from -Dsmpe.install.root in control.jvm.options; while it is null the server is
     * skipped.
     */
    protected String smpeRoot;
    /**
     * Key used to look up per-server settings when the command line is built.
     */
    protected String serverSubnodeName;
    
    public List analyze(AgentConfiguration _agentData) {
    	
    	String wasInstallRoots = null;
    	List retList = null;
    	agentConfig = _agentData;
    	
    	// getCommandLineForWASAnalyzer puts this property on the command lines it builds. When it
    	// is present, the roots come from the matching properties and no directories are scanned.
    	String wasVersion = System.getProperty("com.ibm.kwe.wasVersion");
    	if ( wasVersion != null ) {
    		wasInstallRoot = System.getProperty("com.ibm.tivoli.kwe.wasInstallRoot");
    		wasInstanceRoot = System.getProperty("com.ibm.tivoli.kwe.wasInstanceRoot");
    		retList = runWASAnalyzer(wasVersion);
    	} else {
	    	try {
	    		wasInstallRoots = _agentData.getWAS5AppServerRoots();
	    	} catch (Exception ex) {
	    		System.out.println("ERROR: Unable to get WAS5Roots: " + ex.getMessage());
	    	}
	    	if ( debugMode ) {
	    		System.out.println("was5InstallRoots=" + wasInstallRoots);
	    	}
	    	// Roots may be separated by semicolons, commas or spaces. Without roots no server is
	    	// analyzed.
	    	StringTokenizer st = new StringTokenizer(wasInstallRoots != null ? wasInstallRoots : "", ";, ");
	    	// Each root overwrites retList, so only the last root's result is returned; with no
	    	// roots the result is null.
	    	while ( st.hasMoreTokens() ) {
	    		String wasRoot = st.nextToken();
	    		System.out.println("wasRoot=" + wasRoot);
	    		retList = analyzeServersForRoot(wasRoot);
	    	}
    	}
    	return retList;
    }
    
    private List analyzeServersForRoot(String _wasRoot) {
    	
    	List retList = null;
    	File nodesDir = new File(_wasRoot);
    	// Keeps only entries that look like server links with exactly two dots in the name.
    	File[] allAppServers  = nodesDir.listFiles(new FileFilter() {
            public boolean accept(File _File){
            	boolean bAcc = false;
            	String canonicalPath = null;
            	String fileName = _File.getName();
            	try {
            		canonicalPath = _File.getCanonicalPath();
            	} catch (IOException ioe) {
            		System.out.println("ERROR: Unable to get Canonical Path: " + ioe.getMessage());
            	}
            	
            	// A directory whose absolute path differs from its canonical path is reached
            	// through a link, which the debug output below calls a SymLink.
            	if ( _File.isDirectory() && _File.getAbsolutePath().compareTo(canonicalPath) != 0 ) {
	                int fromIndex = 0;
	                int dotCount = 0;
	                // The search starts at fromIndex+1, so a dot at index 0 is never counted:
	                // "c.n.s" counts 2 and is accepted, ".n.s" counts 1 and is rejected.
	                while ((fromIndex = fileName.indexOf('.',fromIndex+1)) != -1) {
	                    dotCount++;
	                }
            		if ( dotCount == 2) {
            			bAcc = true;
            		}
            	}
            	
                return bAcc;
            }
        });
    	
    	// listFiles gives null when the root is not a readable directory; nothing is analyzed and
    	// null is returned.
    	if ( allAppServers != null ) {
	    	for ( int i = 0; i < allAppServers.length; i++ ) {
	    		if ( debugMode ) {
		    		System.out.println("d> Analyzing SymLink " + allAppServers[i].getName());
		    	}
	    		File[] wasenv = allAppServers[i].listFiles(new FileFilter() {
		            public boolean accept(File _File){
		            	boolean bAcc = false;
		            	
		            	if ( _File.isFile() && _File.getName().compareTo("was.env") == 0 ) {
		            		bAcc = true;
		            	}
		            	
		                return bAcc;
		            }
		        });
		    	if ( wasenv != null && wasenv.length > 0 ) {
		    		
		    		// Reset before parsing, because the parsers only set keys they find and values
		    		// from the previous server would otherwise carry over.
		    		serverSubnodeName = null;
		            serverSpecificShortName = null;
		            serverGenericShortName = null;
		            cellShortName = null;
		            smpeRoot = null;
		            serverSystemName = null;
		            serverType = null;
		            javaHome = null;
		            wasInstanceRoot = null;
		            wasInstallRoot = null;
		            
		    		parseWasEnv(wasenv[0]);
		    		
		    		// The options file is read from the same directory as was.env.
		    		File jvmOptionsFile = new File(wasenv[0].getParent() + pathDelim + "control.jvm.options");
		    		parseJvmOptions(jvmOptionsFile);
		    		
		    		if ( debugMode ) {
			    		System.out.println("d> After parseWasEnv: serverType = " + serverType + " ,wasInstallRoot=" 
			    			+ wasInstallRoot + " ,wasInstanceRoot=" + wasInstanceRoot + " ,smpeRoot=" + smpeRoot);
			    	}
			    	
			    	// A missing options file leaves smpeRoot null, so such a server is skipped
			    	// without a message.
			    	if ( serverType != null && 
			    		 serverType.compareTo("AppServer") == 0 &&
			    		 wasInstallRoot != null && smpeRoot != null && 
			    		 wasInstanceRoot != null	) 
	    			{
	    				// For example, cell "C", generic "G" and specific "S" give "C.G.S", the
	    				// key for getServerConfig.
	    				serverSubnodeName = cellShortName + "." + serverGenericShortName + "." +
	    						serverSpecificShortName;
	    				// getClassPath appends "lib" and "properties/" straight onto these roots,
	    				// so each must end with the delimiter.
	    				if ( !wasInstallRoot.endsWith(pathDelim) ) {
	    					wasInstallRoot = wasInstallRoot + pathDelim;
	    				}
	    				if ( !wasInstanceRoot.endsWith(pathDelim) ) {
	    					wasInstanceRoot = wasInstanceRoot + pathDelim;
	    				}
	    				
	    				// Each qualifying server overwrites retList, so only the last server's
	    				// result is returned.
	    				retList = analyze(wasInstallRoot, wasInstanceRoot);
	    	    	}
		    	} else {
		    		System.out.println("was.env was not found for dir=" + allAppServers[i].getName());
		    	}
	    	}
    	}
    	
    	return retList;
    }
    
    /**
     * The parameters shadow the fields of the same names. getCommandLineForWASAnalyzer reads the
     * fields, which analyzeServersForRoot has set to the same values.
     */
    public List analyze(String wasInstallRoot, String wasInstanceRoot) {

        List msgCollList = null;

        String wasVersion = System.getProperty("com.ibm.kwe.wasVersion");
        // Without the property the version is derived from the install root and the analyzer is
        // launched; with it, the analyzer runs here.
        if (wasVersion == null) {
            wasVersion = getWASVersion(wasInstallRoot);
            if (wasVersion == null) {
                msgProducer.produce(Messages.SEVERE_MSG,
                        "MSG_WAS_VERSION_UNDETERMINED");
                return null;
            }
            msgCollList = launchWASAnalyzer(wasVersion);
        } else {
            msgCollList = runWASAnalyzer(wasVersion);
        }

        return msgCollList;
    }

    /**
     * Returns null when no classpath can be built for the version or when the java executable does
     * not exist.
     */
    protected List getCommandLineForWASAnalyzer(String wasVersion) {

        List cmdLine = null;

        String classPath = getClassPath(wasVersion);
        if (classPath == null) {
            msgProducer.produce(Messages.SEVERE_MSG,
                    "MSG_WAS_VERSION_UNDETERMINED");
            return null;
        }
        String extDirsPath = getJavaExtDirsPath();
        String javaLibPath = getJavaLibPath();
        String javaExecPath = getJavaExecPath();

        if (javaExecPath != null) {
            cmdLine = new ArrayList();
            cmdLine.add(javaExecPath);
            cmdLine.add("-cp");
            cmdLine.add(classPath);
            if (extDirsPath != null) {
                cmdLine.add("-Djava.ext.dirs=" + extDirsPath);
            }
            if ( javaLibPath != null ) {
                cmdLine.add("-Djava.library.path=" + javaLibPath);
            }
            
            // Passing the version lets the new process take the property branch of
            // analyze(AgentConfiguration) instead of scanning roots.
            cmdLine.add("-Dcom.ibm.kwe.wasVersion=" + wasVersion);

            // Check if we need to specify a different (non-default) 
            // soapClientProps file for this server.

            String soapClientPropsFile;
            if ( debugMode ) {
            	System.out.println("d>" + " serverSubnodeName=" + serverSubnodeName);
            }
            // A server entry matching serverSubnodeName overrides the agent-wide SOAP client
            // properties file; otherwise the agent-wide one is used.
            AgentServerConfiguration serverConfig = agentConfig.getServerConfig(serverSubnodeName);
            if ( serverConfig == null ) {
            	if ( debugMode ) {
            		System.out.println("d> serverConfig is null, SoapClientProps " + agentConfig.getSoapClientProps());
            	}
            	soapClientPropsFile = agentConfig.getSoapClientProps();
            } else {
            	if ( debugMode ) {
            		System.out.println("d> serverConfig not null, SoapClientProps " + serverConfig.getSoapClientProps());
            	}
            	soapClientPropsFile = serverConfig.getSoapClientProps();
            }
                    
            if ( soapClientPropsFile != null ) {
                cmdLine.add("-Dcandle.kwwagent.soap.props=" + soapClientPropsFile);
            }
            

            // The CMA and logs directories are forwarded only when set in this JVM.
            String cmaDir = System.getProperty("com.ibm.tivoli.cma.dir");
            if (cmaDir != null) {
                cmdLine.add("-Dcom.ibm.tivoli.cma.dir=" + cmaDir);
            }
            
            String logsDir = System.getProperty("com.ibm.tivoli.kwe.logs.dir");
            if (logsDir != null) {
                cmdLine.add("-Dcom.ibm.tivoli.kwe.logs.dir=" + logsDir);
            }

            if (wasInstallRoot != null) {
                cmdLine.add("-Dcom.ibm.tivoli.kwe.wasInstallRoot=" + wasInstallRoot);
            }
            
            if (wasInstanceRoot != null) {
                cmdLine.add("-Dcom.ibm.tivoli.kwe.wasInstanceRoot=" + wasInstanceRoot);
        	}

            // Main class, then -a with the agent configuration file name.
            cmdLine.add("com.ibm.tivoli.kwe.ConfigAnalyzer");
            cmdLine.add("-a");
            cmdLine.add(agentConfig.getAgentConfigFileName());
        }
        return cmdLine;
    }
    

    /**
     * Reads was.env line by line, trimming each line and skipping lines that start with "#". Each
     * line is split at its first '=', so "A=b=c" gives key "A" and value "b=c". Keys are matched
     * exactly and case-sensitively, and a later line overwrites an earlier one. On an IOException
     * the message is printed and fields already set are kept.
     */
    public void parseWasEnv(File _envFile) {
        
        try{
            
            FileReader fReader = new FileReader(_envFile);
            BufferedReader bReader = new BufferedReader(fReader);
            String line;
            int ind;
            String key;
            String value;
            boolean eof = false;
            
            while(!eof){
                line = bReader.readLine();
                if(line == null){
                    eof = true;
                } else {
                    line = line.trim();
                    if(!line.startsWith("#")){
                        // Lines without '=' are ignored.
                        ind = line.indexOf('=');
                        if(ind != -1){
                        key = line.substring(0, ind);
                        value = line.substring(ind+1);
                        if(key.compareTo("WAS_HOME") == 0){
                            wasInstallRoot = value;
                        }
                        if(key.compareTo("JAVA_HOME") == 0){
                            javaHome = value;
                        }
                        if(key.compareTo("USER_INSTALL_ROOT") == 0){
                            wasInstanceRoot = value;
                        }
                        if(key.compareTo("server_type") == 0){
                            serverType = value;
                        }
                        if(key.compareTo("server_configured_system_name") == 0){
                            serverSystemName = value;
                        }
                        if(key.compareTo("cell_short_name") == 0){
                            cellShortName = value;
                        }
                        if(key.compareTo("server_generic_short_name") == 0){
                            serverGenericShortName = value;
                        }
                        if(key.compareTo("server_specific_short_name") == 0){
                            serverSpecificShortName = value;
                        }
                        }
                    }
                }
            }
            
            bReader.close();
            
        } catch(IOException e){
           System.out.println("Error in parseWasEnv : " + e.toString());
        }
        
    }
    
    /**
     * Only -Dsmpe.install.root is read, split at the first '=' like was.env. A missing file
     * returns quietly, leaving smpeRoot unset.
     */
    public void parseJvmOptions(File _jvmFile) {
        
        try{
            
            FileReader fReader = new FileReader(_jvmFile);
            BufferedReader bReader = new BufferedReader(fReader);
            String line;
            int ind;
            String key;
            String value;
            boolean eof = false;
            
            while(!eof){
                line = bReader.readLine();
                if(line == null){
                    eof = true;
                } else {
                    line = line.trim();
                    if(!line.startsWith("#")){
                        ind = line.indexOf('=');
                        if(ind != -1){
                           key = line.substring(0, ind);
                           value = line.substring(ind+1);
                           if(key.compareTo("-Dsmpe.install.root") == 0){
                               smpeRoot = value;
                           } 
                        } 
                    }
                }
            }
            
            bReader.close();
            
        } catch(FileNotFoundException e1) {
            //file was not found
            return;
        }  catch(Exception e){
           System.out.println("Error in parseJvmOptions : " + e.toString());
        }
        
    }
    
    protected String[] getWASLibraryFiles(String wasVersion) {
 
        String wasJARNames[] = super.getWASLibraryFiles(wasVersion);

        // The version prefix decides: "6..." appends two security jars to the base list, so a base
        // of 10 names gives 12. "5..." uses the base list unchanged, and any other prefix gives
        // null, which makes getClassPath fail.
        if ( wasVersion.startsWith("6") ) {
            String[] wasV6zosJARNames = {
                "securityimpl.jar",
                "security.jar"
            };

            String[] jarNames = 
                new String[wasJARNames.length + wasV6zosJARNames.length];

            int j = 0;
            for (int i=0; i < wasJARNames.length; i++, j++) {
                jarNames[j] = wasJARNames[i];
            }
            for (int i=0; i < wasV6zosJARNames.length; i++, j++) {
                jarNames[j] = wasV6zosJARNames[i];
            }
            
            return jarNames;
            
        } else if ( wasVersion.startsWith("5") ) {
            return wasJARNames;
        } else {
            return null;
        }
    }    
    
    /**
     * With "/" and ":" as delimiters, candleRoot R, javaHome "/j" and smpeRoot "/s", this yields
     * "R:/j/bin:/j/bin/classic:/s/lib".
     */
    protected String getJavaLibPath() {
        StringBuffer sBuff = new StringBuffer(256);
        sBuff.append(candleRoot).append(classPathDelimiter);
        sBuff.append(javaHome).append(pathDelim).append("bin").append(classPathDelimiter);
        sBuff.append(javaHome).append(pathDelim).append("bin").append(pathDelim).append("classic");
        sBuff.append(classPathDelimiter).append(smpeRoot).append(pathDelim).append("lib");
        
        return sBuff.toString();
    }
    
    /**
     * With "/" and ":" as delimiters this yields "/j/lib/ext:/s/java/jre/lib/ext" for javaHome
     * "/j" and smpeRoot "/s".
     */
    protected String getJavaExtDirsPath() {
        StringBuffer sBuff = new StringBuffer(256);
        
        sBuff.append(javaHome).append(pathDelim).append("lib").append(pathDelim).append("ext");
        sBuff.append(classPathDelimiter).append(smpeRoot).append(pathDelim).append("java");
        sBuff.append(pathDelim).append("jre").append(pathDelim).append("lib").append(pathDelim).append("ext");

        return sBuff.toString();
    }
    
    /**
     * Returns javaHome/bin/java only if that file exists, else null, which makes
     * getCommandLineForWASAnalyzer return null.
     */
    public String getJavaExecPath() {
        StringBuffer sBuff = new StringBuffer(256);
        sBuff.append(javaHome).append(pathDelim).append("bin").append(pathDelim).append("java");
        String execPath = sBuff.toString();
        File execFile = new File(execPath);
        if (execFile.exists()) {
            return execPath;
        } else {
            return null;
        }
    }
    
    /**
     * Lists the agent's jars first, then the WAS library jars, then the instance properties
     * directory. The falls back to the install root's directory when there is no instance root.
     */
    protected String getClassPath(String wasVersion) {
        StringBuffer cpBuff = new StringBuffer();

        String[] wasJARNames = getWASLibraryFiles(wasVersion);
        
        if ( wasJARNames == null ) {
            return null;
        }
        
        String[] candleJARNames = {
                "kwepmiclient.jar",
                "kwwwa.jar",
                "xp.jar",
                "kweconfiganalyzer.jar",
                "WasAnalyzer.jar",
                "log4j-1.2.7.jar"
                };
            
        // Relies on wasInstallRoot already ending with the delimiter, which analyzeServersForRoot
        // ensures.
        String wasPath = wasInstallRoot + "lib" + pathDelim;
        for (int i=0; i < candleJARNames.length; i++) {
            // candleRoot is prefixed with no delimiter added, so it must already end with one.
            cpBuff.append(candleRoot).append(candleJARNames[i]).append(classPathDelimiter);
        }
        for (int i=0; i < wasJARNames.length; i++) {
            cpBuff.append(wasPath).append(wasJARNames[i]).append(classPathDelimiter);
        }
        // The properties directory ends in a literal "/" rather than pathDelim.
        cpBuff.append((wasInstanceRoot != null) ? wasInstanceRoot : wasInstallRoot).append("properties/");
        return cpBuff.toString();
    }
}
