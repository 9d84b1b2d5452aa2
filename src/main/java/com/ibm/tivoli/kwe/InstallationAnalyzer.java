package com.ibm.tivoli.kwe;

import com.ibm.tivoli.kwe.configfile.AgentConfiguration;

import java.util.List;

/**
 * Analyzes a runtime environment and generates warnings and details on how it can be
 *  managed by Transaction Performance Analyzer.
 */
public interface InstallationAnalyzer {

	/**
	 * Sets the MessageProducer used for this analyzer.
	 * 
	 * @param msgProducer Object responsible for MessageCollectors for this analyzer.
	 */
	public void setData(MessageProducer msgProducer);

	/* Common analyze method overloaded for multiple instances.
	 */
	public List analyze( AgentConfiguration agentConfig);		
	
	/*
	 * Common analyze method that takes in 2 string arguments.
	 */
	public List analyze( String wasHome, String serverList);

	/**
	 * Determines whether a child process is created or not during the run.
	 * It is used to determine whether the report generation would be done
	 * from here or by a child process on another JVM.
	 * 
	 * @return true if a child JVM process is created, false otherwise.
	 */
	public boolean isChildProcessCreated();

}
