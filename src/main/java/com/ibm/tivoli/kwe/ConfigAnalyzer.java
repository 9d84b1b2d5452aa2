package com.ibm.tivoli.kwe;

import com.ibm.tivoli.kwe.analyzer.AnalyzerFactory;
import com.ibm.tivoli.kwe.analyzer.ConfigDataAnalyzer;
import com.ibm.tivoli.kwe.configfile.AgentConfiguration;
import com.ibm.tivoli.kwe.configfile.AgentConfigurationFactory;
import com.ibm.tivoli.kwe.configfile.AgentFileParser;
import com.ibm.tivoli.kwe.configfile.InstrumentFileParser;
import com.ibm.tivoli.kwe.configfile.InstrumentationData;
import com.ibm.tivoli.kwe.msgcollector.BasicMessageCollector;
import com.ibm.tivoli.kwe.msgcollector.SequentialCollector;
import com.ibm.tivoli.kwe.reportgen.TextFileReporter;
import com.jclark.xml.parse.NotWellFormedException;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 *  Main program that processes agent configuration file, instrumentation
 *  file and WebSphere&reg; installation environment.
 *
 */
public class ConfigAnalyzer {
	
	/*
	 * Filename for agent control file.
	 */
	private String agentControlFileName;

	/*
	 * Filename for instrumentation control file.
	 */
	private String instruControlFileName;

	/*
	 * Agent control file parser object.
	 */
	private AgentFileParser agentFileParser;
	
	/**
	 * Printed before exiting with status 1 when fewer than two arguments are given, when -a or -i
	 * has no value after it, or when -a is not given.
	 */
	private static final String USAGE_SYNTAX ="Syntax:  java com.ibm.tivoli.kwe.ConfigAnalyzer -a <agent-configuration-file> -i <instrumentation-configuration-file>";
	
	/**
	 *  Main method for this class.
	 *  
	 *  @param args String array containing the command line arguments. 
	 */
	public static void main(String[] args) {
		
		// Only the argument count is checked here. Which files are parsed depends on the flags
		// that processCmdArguments finds.
		if ( args.length < 2 ) {
			System.out.println( USAGE_SYNTAX );
			System.exit(1);
		}
		
		ConfigAnalyzer configAnalyzer = new ConfigAnalyzer(); 
		// May end the JVM with status 1 before anything is parsed.
		configAnalyzer.processCmdArguments(args);
		
		// An exception from parseFiles skips analyze. When parseFiles aborts on collected errors
		// it sets canGenerateReport first, so the report below still lists them.
		try {
			configAnalyzer.parseFiles();
			configAnalyzer.analyze();
		} catch(Exception ex) {
			// unknown error
			System.out.println("   EXCEPTION caught in main(): " + ex);
			ex.printStackTrace();
		} 
		
		// Runs after success or failure alike, and writes nothing unless parseFiles or analyze set
		// canGenerateReport.
		configAnalyzer.generateReport();		
	}

	/*
	 * One message producer object is used troughout this whole execution.
	 */
	private MessageProducer msgProducer = new MessageProducer();
	
	/*
	 * MessageCollector object that collects all messages encountered during parsing 
	 * agent configuration file.
	 */
	private MessageCollector agentParserMsgCollector;

	/*
	 * MessageCollector object that collects all messages encountered during parsing 
	 * instrumentation file.
	 */
	private MessageCollector instruFileMsgCollector;
	
	/*
	 * MessageCollector object that collects all messages encountered during analysis 
	 * WebSphere installation environment.
	 */
	private MessageCollector wasInstallationCollector;
	
	/*
	 * List of MessageCollector objects, one for each appserver instance.
	 */
	private List serverMsgCollectorList;

	/*
	 * Object containing agent configuration information from parsed 
	 * agent configuration file.
	 */
	private AgentConfiguration agentConfig;
	
	/*
	 * Object containing instrumentation control information from  
	 * parsed instrumentation file.
	 */
	private InstrumentationData instruData;

	/*
	 * Object responsible for parsing instrumentation file.
	 */
	private InstrumentFileParser instruFileParser;

	/*
	 * Flag denoting whether a report can be made or not.
	 * This will be set true unless JVM process has created 
	 * a child process running a temporary JVM, in which case
	 * the temporary JVM will generate the report.
	 */
	private boolean canGenerateReport;
	
	/*
	 * Constructor for this class.
	 */
	public ConfigAnalyzer() {
	}
	
	/**
	 *  Process the command line arguments.<br>
	 *  A first command line argument specifies the file name of the agent configuration file.
	 *  A second command line argument specifies the file name of the instrumentation configuration file.
	 *  
	 *  @param args String array containing the command line arguments.
	 *  <p>
	 *  The pair of arguments specifying agent configuration file name   
	 *  and instrumentation configuration file name is required,
	 *  specified with the pair of parameters "-a &lt; agent configuration file &gt;" and
	 *  "-i &lt; instrumentation configuration file &gt;".<br>
	 *  This method also checks for option specifying whether JVM process is running
	 *  standalone, "-p", or within WebSphere<reg>. This information is stored in system
	 *  properties.
	 *  Another option "-d" is also processed to indicate a debugging session.
	 *  This info is also stored in a system
	 *  property.
	 *  <p>
	 *  Sample Syntax for running JVM process standalone:<br>
	 *  java com.ibm.tivoli.kwe.ConfigAnalyzer -a kwe.xml -i routines.xml -p
	 *  <p>
	 *  Sample Syntax for running JVM process within WebSphere<reg>:<br>
	 *  java com.ibm.tivoli.kwe.ConfigAnalyzer -a kwe.xml -i routines.xml
	 *  <p>
	 *  Sample Syntax for running a debugging session within WebSphere<reg>:<br>
	 *  java com.ibm.tivoli.kwe.ConfigAnalyzer -a kwe.xml -i routines.xml -d
	 */
	public void processCmdArguments(String[] args) {
		// Flags may come in any order and unknown arguments are ignored. The value after -a or -i
		// is also examined as an argument on the next pass, and a repeated flag keeps its last
		// value.
		for (int i = 0; i < args.length; i++ ) {
			if ( args[i].equals("-a")) {
				if ( i+1 < args.length ) {
					agentControlFileName = args[i+1];
				} else {
					System.out.println("Error: Agent control file (kwe.xml/kww.xml) is not specified.");
					System.out.println(ConfigAnalyzer.USAGE_SYNTAX);
					System.exit(1);
				}
			} else if ( args[i].equals("-i")) {
				if ( i+1 < args.length ) {
					instruControlFileName = args[i+1];
				} else {
					System.out.println("Error: Instrumentation control file not specified.");
					System.out.println(ConfigAnalyzer.USAGE_SYNTAX);
					System.exit(1);
				}
			} else if ( args[i].equals("-p") ) {
				// JVM process is true 
				System.setProperty("com.ibm.kwe.jvmprocess", "true");
			} else if ( args[i].equals("-d") ) {
				// debugging session is true 
				System.setProperty("com.ibm.kweca.debug", "true");				
			}
		}
		// Every stage and the report name need the agent file.
		if ( agentControlFileName == null ) {
			System.out.println("Error: Agent control file (kwe.xml/kww.xml) is not specified.");
			System.out.println(ConfigAnalyzer.USAGE_SYNTAX);
			System.exit(1);
		}
	}
	
	/**
	 * Parse the agent configuration file and instrumentation configuration file.
	 * This is done in this method.
	 * The agent configuration file is parsed first, so that the instrumentation 
	 * file parsing can use the paths and directories specified in the agent 
	 * configuration file to resolve a relative path in the instrumentation file.
	 * <p>
	 * After the instrumentation file is parsed, the data from both files 
	 * is also analyzed.
	 *   
	 * @throws Exception
	 */
	public void parseFiles() throws Exception {
		// Each file is parsed only when its flag was given.
		if ( agentControlFileName != null ) {
			agentParserMsgCollector = new BasicMessageCollector("Agent Configuration (" + agentControlFileName + ")");
			// Parser messages land in this file's collector until the collector is switched again.
			msgProducer.setMessageCollector(agentParserMsgCollector);
			
			agentFileParser = new AgentFileParser( msgProducer );
			try {
				String osArch = System.getProperty("os.arch");

				// The configuration object is chosen by os.arch.
				agentConfig = AgentConfigurationFactory.getAgentConfigurationFactory( osArch, msgProducer);
				
				System.out.println("> Parsing agent configuration file: " + agentControlFileName);
				agentFileParser.parseIt(agentControlFileName,agentConfig);
			}
			catch (NotWellFormedException nwfe) {
				// XML and I/O failures become level 2 messages in this collector, so the count
				// check below stops the run. Other exceptions propagate to main.
				msgProducer.handleNotWellFormedException( nwfe );
			}
			catch (IOException ioe) {
				msgProducer.produce(Messages.ERROR_MSG, "MSG_DIRECT_MESSAGE1", ioe.getMessage()  );
			}

			// Level 2 is counted as errors and level 1 as severe; either one stops the run.
			int numErrors  = agentParserMsgCollector.getMessageCount(Messages.ERROR_MSG);
			int numSeveres = agentParserMsgCollector.getMessageCount(Messages.SEVERE_MSG);
			if ( numErrors > 0 || numSeveres > 0 ) {
				// Set so that main still writes a report of the collected errors, even though
				// analyze never runs.
				canGenerateReport = true;
				// Goes into the same collector, so the reason appears in that file's report
				// section.
				msgProducer.produce(Messages.FOOTER_MSG, "MSG_CANNOT_PROCEED", agentParserMsgCollector.getCategory());
				throw new Exception("Unable to proceed");
			}
		}
		
		if ( instruControlFileName != null ) {
			instruFileMsgCollector = new BasicMessageCollector("Instrumentation File (" + instruControlFileName + ")");
			msgProducer.setMessageCollector(instruFileMsgCollector);
			
			instruFileParser = new InstrumentFileParser( msgProducer );
			try {
				instruData = new InstrumentationData(msgProducer);
				System.out.println("> Parsing instrumentation file: "+ instruControlFileName);
				instruFileParser.parseIt(instruControlFileName,instruData);
				
				// Its messages also go to the instrumentation collector, so problems it finds
				// count in the check below.
				ConfigDataAnalyzer configDataAnalyzer = new ConfigDataAnalyzer( agentConfig, instruData, null, msgProducer);
				System.out.println("> Analyzing agent configuration and instrumentation settings.");
				configDataAnalyzer.analyze();
			}
			catch (NotWellFormedException nwfe) {
				msgProducer.handleNotWellFormedException( nwfe );
			}
			catch (IOException ioe) {
				msgProducer.produce(Messages.ERROR_MSG, "MSG_DIRECT_MESSAGE1", ioe.getMessage()  );
			}
			
			int numErrors  = instruFileMsgCollector.getMessageCount(Messages.ERROR_MSG);
			int numSeveres = instruFileMsgCollector.getMessageCount(Messages.SEVERE_MSG);
			if ( numErrors > 0 || numSeveres > 0 ) {
				canGenerateReport = true;
				msgProducer.produce(Messages.FOOTER_MSG, "MSG_CANNOT_PROCEED", instruFileMsgCollector.getCategory());
				throw new Exception("Unable to proceed");
			}
		}	
	}

	/*
	 * Analyzes WebSphere installation environment.
	 */
	private void analyze() {
		// From here on, messages go to the installation collector.
		wasInstallationCollector = new SequentialCollector("WebSphere Installation");
		msgProducer.setMessageCollector(wasInstallationCollector);

		// Analyzes installation environment
		String osArch = System.getProperty("os.arch");
		InstallationAnalyzer wasAnalyzer = AnalyzerFactory.getWASInstallationFactory( osArch);
		wasAnalyzer.setData(msgProducer);
		System.out.println("> Analyzing WAS installation environment: "+ agentConfig.getWASAppServerRoot() );
		serverMsgCollectorList = wasAnalyzer.analyze( agentConfig);		
		// When the analyzer started a child JVM, that JVM writes the report and this one writes
		// none.
		canGenerateReport = !wasAnalyzer.isChildProcessCreated();
	}
	
	/**
	 * Generates a formatted report summarizing all information encountered
	 * during this configuration and check process.
	 * <p>
	 * The format includes header and footer around the report.  
	 * It also includes WebSphere&reg; installation and version information.
	 * And it  also contains appserver-specific information for each parsed file.
	 */
	public void generateReport() {
 		if ( canGenerateReport ) {
			System.out.println("> Generating Report");
			
			try {
				ReportProducer gen = new TextFileReporter( 	getReportFileName(agentControlFileName) );
				
				// Sections appear in this order. A collector is still null when its stage did not
				// run.
				gen.generateReport(agentParserMsgCollector);
				gen.generateReport(instruFileMsgCollector);
				gen.generateReport(wasInstallationCollector);
				
				if ( serverMsgCollectorList != null ) {
					Iterator it = serverMsgCollectorList.iterator();
					while (it.hasNext()) {
						MessageCollector msgCollector = (MessageCollector) it.next();
						gen.generateReport(msgCollector);
					}
				}
				gen.closeReporter();
			} catch (IOException ioe) {
				System.out.println("ERROR: Unable to generate Report: " +ioe.getMessage() );
			} catch (Exception ex) {
				System.out.println("ERROR: Problems during report generation: " +ex.getMessage() );				
			}
		}
	}

	/**
	 * Obtains the report output filename based on the agent configuration file name.
	 * The ".xml" part of the name is replaced by "_xml.rpt", or on "390" by
	 * "_report" followed by the WAS install and instance roots and ".rpt".
	 * 
	 * @param agentFileName   agent configuration file name.
	 * @return  string for the report output file name.
	 */
	public static String getReportFileName( String agentFileName) {
		String osArch = System.getProperty("os.arch");

		// Optional output directory. A trailing separator is added when it is missing.
		String dirName = System.getProperty( "com.ibm.tivoli.kwe.logs.dir" );
		String fileSep = System.getProperty( "file.separator" );
		if ( dirName != null && dirName.endsWith( fileSep ) == false ) {
			dirName = dirName + fileSep;
		}
		
		File file = new File(agentFileName);
		String fileName = file.getName();
		// The first ".xml" anywhere in the name is used, and everything from it on is dropped.
		// "kwe.xml" gives "kwe_xml.rpt", and "kwe.xml.bak" also gives "kwe_xml.rpt". A name
		// without ".xml" is kept as is.
		int pos = fileName.indexOf(".xml");
		if (pos != -1) {
			// On "390" the install and instance roots are folded into the name, so runs against
			// different roots get different report files.
			if ( osArch.equals( "390" )) {
				// Only the first character of the separator is replaced.
				char fSep = fileSep.charAt(0);
				StringBuffer sBuff = new StringBuffer(512);
				
				sBuff.append(  fileName.substring(0, pos) ).append("_report");
				String wasInstallRoot = System.getProperty( "com.ibm.tivoli.kwe.wasInstallRoot" );
				if ( wasInstallRoot != null ) {
					// Separators become '#' so that a root fits into one file name. With "/" as
					// the separator, "kwe.xml" and install root "/usr/was" give
					// "kwe_report_#usr#was.rpt".
					wasInstallRoot = wasInstallRoot.replace(fSep, '#' );
					sBuff.append("_").append(wasInstallRoot);
				}
				String wasInstanceRoot = System.getProperty( "com.ibm.tivoli.kwe.wasInstanceRoot" );
				if ( wasInstanceRoot != null ) {
					wasInstanceRoot = wasInstanceRoot.replace(fSep, '#' );
					sBuff.append("_").append(wasInstanceRoot);
				}		
			
				sBuff.append(".rpt");
				fileName  = sBuff.toString();
			} else {
				fileName = fileName.substring(0, pos) + "_xml.rpt";
			}	
		}
		
		// Without the directory property, the name is relative to the working directory.
		if ( dirName != null ) {
			fileName = dirName + fileName;
		}
		return fileName;
	}
}
