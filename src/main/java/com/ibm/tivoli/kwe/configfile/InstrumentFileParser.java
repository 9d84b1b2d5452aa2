/*
 * Reads the instrumentation configuration file, which is XML, and fills a shared
 * InstrumentationData object through parser callbacks. The file-name parseIt checks that the file
 * exists, wraps it in a ControlFileInputStream and passes it to the stream overload. That overload
 * runs a parser that calls startElement and endElement on this object. startElement matches
 * element and attribute names after uppercasing them, passes each value to a setter, and catches
 * attribute errors so they are reported through the MessageProducer and parsing continues. The
 * fields currentWorkloadData, currentUserDelayData and nestedWorkloadCount carry the open WORKLOAD
 * or DELAY between the two callbacks, and printDefaultValuesSelected runs last to report defaults
 * that the file never overrode.
 */
package com.ibm.tivoli.kwe.configfile;

import com.rallanix.kwe.controlfileparser.ControlFileInputStream;
import com.rallanix.kwe.controlfileparser.ParseException;
import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.exception.DuplicateAttributeException;
import com.ibm.tivoli.kwe.exception.InvalidValueException;
import com.ibm.tivoli.kwe.exception.ValueListException;
import com.jclark.xml.parse.EndElementEvent;
import com.jclark.xml.parse.EntityManagerImpl;
import com.jclark.xml.parse.OpenEntity;
import com.jclark.xml.parse.StartElementEvent;
import com.jclark.xml.parse.io.ApplicationImpl;
import com.jclark.xml.parse.io.Parser;
import com.jclark.xml.parse.io.ParserImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Parses the instrumentation configuration file and places
 * the data in the InstrumentationData structure.
 *
 */
public class InstrumentFileParser extends ApplicationImpl
{
	/**
	 * Receives every error, warning and info message, including the handled attribute exceptions
	 * with the line number of the element's start tag.
	 */
	private MessageProducer msgProducer;

	/**
	 * Target of all parsed values. It is assigned only by the file-name parseIt, and startElement
	 * and printDefaultValuesSelected use it without a null check, so it must be set before the
	 * stream overload runs.
	 */
	private InstrumentationData     instruData;
	private boolean                 bUserDelayActive = false;
	/**
	 * The WORKLOAD being filled. It is non-null from an accepted WORKLOAD start tag until its
	 * matching end tag, and WORKLOAD_CLASS elements are accepted only while it is set.
	 */
	private InstruWorkloadData      currentWorkloadData;
	/**
	 * The DELAY being filled. It is set at a DELAY start tag and cleared at any DELAY end tag, and
	 * DELAY_CLASS elements are accepted only while it is set.
	 */
	private InstruUserDelayData     currentUserDelayData;
	/**
	 * The skipped WORKLOAD elements nested in the current one, so that their end tags leave the
	 * outer workload current.
	 */
	private int                     nestedWorkloadCount = 0;
		
	/**
	 * The producer is kept for all later reporting, and nothing else is set up here.
	 */
	public InstrumentFileParser(MessageProducer messageProducer) 
	{
		msgProducer = messageProducer;
	}

	/**
	 * Entry point for a named file. If the file is missing, an error is reported and the method
	 * returns before any parsing, so no default-value messages are produced either.
	 */
	public void parseIt(String instruFileName, InstrumentationData data) throws FileNotFoundException, UnsupportedEncodingException, IOException
	{
		instruData = data;

		File file = new File(instruFileName);
		if(!file.exists()) {
			msgProducer.produce(Messages.ERROR_MSG, "MSG_FILE_DOESNT_EXIST", instruFileName, "Instrumentation configuration");
			return;
		}
		ControlFileInputStream CFIS = new ControlFileInputStream(instruFileName, true);
				
		// The URL made from the File is passed to OpenEntity together with the stream and the
		// name.
		parseIt(CFIS, instruFileName, EntityManagerImpl.fileToURL(file ));
	}

	/**
	 * Parses synchronously. When parseDocument returns, every start and end callback for the
	 * document has already run against instruData.
	 */
	public void parseIt(InputStream _TheInputStream, String _FileName, URL _TheURL) throws IOException
	{
		OpenEntity OE = new OpenEntity( _TheInputStream,_FileName, _TheURL, null );
		Parser parser = new ParserImpl();
		// Registers this object as the application, which is how startElement and endElement
		// receive the document's elements.
		parser.setApplication(this);
		parser.parseDocument(OE);

		// Runs only after the whole document is parsed, so it reports only attributes that no
		// element in the file set.
		printDefaultValuesSelected();
	}

	/**
	 * Each entry of getDefaultValues is cast to a name-to-default String pair. For example, if an
	 * entry's key is LogFileName and getValue("LOGFILENAME") returns null, an info message names
	 * LogFileName and its default.
	 */
	public void printDefaultValuesSelected() 
	{
		Set defaultValueSet = instruData.getDefaultValues();
		Iterator it = defaultValueSet.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			String attrName = (String)entry.getKey();
			// The key is uppercased because startElement uppercases every attribute name before
			// storing and looking it up.
			if (instruData.getValue(attrName.toUpperCase()) == null) {
				String defaultValue = (String)entry.getValue();
				msgProducer.produce(Messages.INFO_MSG, "MSG_DEFAULT_VALUE_SELECTED", attrName, defaultValue);
			}
		}
	}

	/**
	 * Dispatches on the uppercased element name, so tags match in any case, while messages still
	 * show the name as written. Element names that match none of the branches are ignored without
	 * a message.
	 */
	public void startElement(StartElementEvent _event)  throws ParseException 
	{
		String ElementName = _event.getName().toUpperCase();
		int iAttrCount;
		String AttrName;

	  /**
	   * KWEINSTR Element
	   */
      iAttrCount = _event.getAttributeCount();

      // The root-level settings. Their duplicate check uses instruData itself, so it spans every
      // KWEINSTR element in the file.
      if ( ElementName.equals( "KWEINSTR" ))
      {

		  // A second KWEINSTR is reported, but its attributes are still processed into the same
		  // instruData.
		  if(instruData.isKweinstrPresent()) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_DUPLICATE_ELEMENT", Integer.toString(
																																  _event.getLocation().getLineNumber()), _event.getName());
		  }
		  instruData.setKweinstrPresent();

		  for( int i = 0; i < iAttrCount; i++) {
			String orgAttr = _event.getAttributeName(i);
			AttrName  = orgAttr.toUpperCase();
			String AttrValue = _event.getAttributeValue(i);
			try {
				// Checked before dispatching. For example, if VERSION="1" was stored and a later
				// KWEINSTR has VERSION="2", the old value is non-null, the exception is reported
				// with the line number, and "2" is not passed to the setter.
				String oldValue = instruData.getValue(AttrName);
				if(oldValue != null) {
					throw new DuplicateAttributeException(AttrName, AttrValue, oldValue);
				}
				if ( AttrName.equals( "VERSION" ) )
				{
					instruData.setVersion(AttrValue);
				}
				else if ( AttrName.equals( "CANDLEROOT" ) )
				{
					instruData.setCandleRoot(AttrValue);
				}
				else if ( AttrName.equals( "USERCONFIGFILE" )  )
				{
					instruData.setUserConfigFile(AttrValue);
				}
				else if ( AttrName.equals( "LOGFILENAME" )  )
				{
					instruData.setLogFileName(AttrValue);
				}
				else if ( AttrName.equals( "PROFILERPARMS" )  )
				{
					instruData.setProfilerParms(AttrValue);
				}
				else if ( AttrName.equals( "MAXCLASSES" )  )
				{
					instruData.setMaxClasses(AttrValue);
				}
				else if ( AttrName.equals( "MAXHTTPSESSIONS" )  )
				{
					instruData.setMaxHTTPSessions(AttrValue);
				}
				else if ( AttrName.equals( "JVMPROFILINGPORT" )  )
				{
					instruData.setJVMProfilingPort(AttrValue);
				}
				else if ( AttrName.equals( "COLLECTORSESSIONPORT" )  )
				{
					instruData.setCollectorSessionPort(AttrValue);
				}
				else if ( AttrName.equals( "APPTRACELISTENPORT" )  )
				{
					instruData.setAppTraceListenPort(AttrValue);
				}
				else if ( AttrName.equals( "SYSINSTR" )  )
				{
					instruData.setSysInstr(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "WRITECONFIGFILE" )  )
				{
					instruData.setWriteConfigFile(AttrValue);
				}
				else if ( AttrName.equals( "TRACEACTIVE" ) || AttrName.equals( "INTERNALTRACE" ))
				{
					instruData.setInternalTrace(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "INTERNALTRACESIZE" )  )
				{
					instruData.setInternalTraceSize(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "DEFINECLASSACTIVATIONVARIABLE" )  )
				{
					instruData.setDefineClassActivationVariable(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "DUMPINTERNALTRACEONERROR" )  )
				{
					instruData.setDumpInternalTraceOnError(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "SYSTEMCLASSLOADERCLASSES" )  )
				{
					instruData.setSystemClassLoaderClasses(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "COLLECTCPUTIME" )  )
				{
					instruData.setCollectCPUTime(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "SHOWINTERNALWORKLOADS" )  )
				{
					instruData.setShowInternalWorkload(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "INSTRALLCALLS" )  )
				{
					instruData.setInstrAllCalls(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "SHOWMETHODARGUMENTS" )  )
				{
					instruData.setShowMethodArguments(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "NUMHEAPANALYSISCLASSES" )  )
				{
					instruData.setNumHeapAnalysisClasses(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "HEAPANALYSISSYSTEMCLASSES" )  )
				{
					instruData.setHeapAnalysisSystemClasses(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "HEAPANALYSISUSERCLASSES" )  )
				{
					instruData.setHeapAnalysisUserClasses(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "LOCKANALYSISSYSTEMCLASSES" )  )
				{
					instruData.setLockAnalysisSystemClasses(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "LOCKANALYSISUSERCLASSES" )  )
				{
					instruData.setLockAnalysisUserClasses(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "USEJVMPIFORHEAPANALYSIS" )  )
				{
					instruData.setUseJVMPIForHeapAnalysis(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "MEASUREHEAPDELAYS" )  )
				{
					instruData.setMeasureHeapDelays(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "CTGDELAYPLUGIN" )  )
				{
					instruData.setCTGDelayPlugIn(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "USERCLASSPATH" )  )
				{
					instruData.setUserClassPath(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "TOSTRINGISSAFETOUSE" )  )
				{
					instruData.setToStringIsSafeToUse(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "COLLECTINFLIGHTWORKLOADS" )  )
				{
					instruData.setCollectInFlightWorkloads(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "DISPLAYSERVLETWORKLOADAS" )  )
				{
					instruData.setDisplayServletWorkloadAs(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "DISPLAYEJBAS" )  )
				{
					instruData.setDisplayEJBAs(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "MAXTRIVIALMETHODINSTRUCTIONS" )  )
				{
					instruData.setMaxTrivialMethodInstructions(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "GLOBALINSTRUMENTATION" )  )
				{
					instruData.setGlobalInstrumentation(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "COLLECTHTTPSESSSTATS" )  )
				{
					instruData.setCollectHTTPSessStats(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "MAXOBJECTPOOLHEAPUSAGE" )  )
				{
					instruData.setMaxObjectPoolHeapUsage(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "MAXHEAPANALYSISHEAPUSAGE" )  )
				{
					instruData.setMaxHeapAnalysisHeapUsage(AttrName, AttrValue);
				}
				else if ( AttrName.equals( "CREATESTRINGABBREVIATIONS" )  )
				{
					instruData.setCreateStringAbbreviations(AttrName, AttrValue);
				}
				/**
				 * If we get here, the attribute is invalid
				 */
				else {
					// An unrecognised attribute is reported using its original spelling and
					// element name, and the loop goes on to the next attribute.
					msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_ATTRIBUTE", Integer.toString(
																																  _event.getLocation().getLineNumber()), orgAttr, _event.getName());
				}
			}
			catch (InvalidValueException ive) {
				// Catching inside the loop means one bad value does not stop the remaining
				// attributes of the element from being read. This branch passes the uppercased
				// name to the handler.
				msgProducer.handleInvalidValueException(_event.getLocation().getLineNumber(), ive, AttrName, AttrValue);
			}
			catch (DuplicateAttributeException dve) 
			{
				msgProducer.handleDuplicateAttributeException(_event.getLocation().getLineNumber(), dve);
			}
	      }
	  }
		  /**
		   * Class Element
		   */

		  else if ( ElementName.equals( "CLASS" ) )
		  {

			  // A fresh object per CLASS element, so duplicate checks cover only this element.
			  // Without a prior KWEINSTR, its attributes are still validated and reported but the
			  // object is never added.
			  InstrumentationClassData classData = new InstrumentationClassData(msgProducer);
			  if(!instruData.isKweinstrPresent()) {
				  msgProducer.produce(Messages.ERROR_MSG, "MSG_NO_PARENT_ELEMENT", ElementName, "KWEINSTR");
			  }
			  else {
				  instruData.addClassElement(classData);
			  }

			  for( int i = 0; i < iAttrCount; i++) {
				  String orgAttr = _event.getAttributeName(i);
				  AttrName  = orgAttr.toUpperCase();
				  String AttrValue = _event.getAttributeValue(i);
				  try {
					  // Duplicate detection within one CLASS element, done the same way as for
					  // KWEINSTR.
					  String oldValue = classData.getValue(AttrName);
					  if(oldValue != null) {
						  throw new DuplicateAttributeException(AttrName, AttrValue, oldValue);
					  }
					  if ( AttrName.equals( "NAME" ) )
					  {
						  classData.setName(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "METHODTYPE" ) )
					  {
						  classData.setMethodType(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "METHODNAMES" )  )
					  {
						  classData.setMethodNames(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "CLASSTYPE" )  )
					  {
						  classData.setClassType(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "ACTIVEBYDEFAULT" )  )
					  {
						  classData.setActiveByDefault(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "DEFINECLASSACTIVATIONVARIABLE" )  )
					  {
						  classData.setDefineClassActivationVariable(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "SCANFORINDIRECT" )  )
					  {
						  classData.setScanForIndirect(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "INSTRALLCALLS" )  )
					  {
						  classData.setInstrAllCalls(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "SHOWMETHODARGUMENTS" )  )
					  {
						  classData.setShowMethodArguments(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "SYSINSTR" )  )
					  {
						  classData.setSysInstr(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "WRITECLASSFILE" )  )
					  {
						  classData.setWriteClassFile(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "DEPTHSENSITIVEINSTRUMENTATION" )  )
					  {
						  classData.setDepthSensitiveInstrumentation(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "LOCKANALYSIS" )  )
					  {
						  classData.setLockAnalysis(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "HEAPANALYSIS" )  )
					  {
						  classData.setHeapAnalysis(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "FORCELOADSUPERCLASSES" )  )
					  {
						  classData.setForceLoadSuperClasses(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "IGNORETRIVIALMETHODS" )  )
					  {
						  classData.setIgnoreTrivialMethods(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "DISPLAYSERVLETWORKLOADAS" )  )
					  {
						  classData.setDisplayServletWorkloadAs(AttrName, AttrValue);
					  }
					  else if ( AttrName.equals( "DISPLAYEJBAS" )  )
					  {
						  classData.setDisplayEJBAs(AttrName, AttrValue);
					  }
					  /**
					   * If we get here, the attribute is invalid
					   */
					  else {
						  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_ATTRIBUTE", Integer.toString(
																																	_event.getLocation().getLineNumber()), orgAttr, _event.getName());
					  }
				  }
				  catch (InvalidValueException ive) {
					  // The CLASS branches pass the original attribute spelling to the handlers,
					  // unlike the KWEINSTR branch.
					  msgProducer.handleInvalidValueException(_event.getLocation().getLineNumber(), ive, orgAttr, AttrValue);
				  }

				  catch (DuplicateAttributeException dve)  {
					  msgProducer.handleDuplicateAttributeException(_event.getLocation().getLineNumber(), dve);
				  }
    			  catch (ValueListException vle) {
				      // Only CLASS attributes are caught for a ValueListException. The handler
				      // gets the original spelling and the raw value.
				      msgProducer.handleValueListException(_event.getLocation().getLineNumber(), vle, orgAttr, AttrValue);
                  }
			  }
		// Runs after all attributes are set, so it checks them as a combination. A failure has no
		// single attribute, so empty strings are passed for the name and value.
		try {

				classData.verifyMethodSpecification();
			}
			catch (InvalidValueException ive) {
				msgProducer.handleInvalidValueException(_event.getLocation().getLineNumber(), ive, "", "");
			}
	  }

      /**
	     * ClassTypeDef Element
		 *
		 * note - DO NOT USE SO WARN
	     */
      else if ( ElementName.equals( "CLASSTYPEDEF" ) )
	  {
		  // The element is accepted only to produce a warning, and no data from it is recorded.
		  if(!instruData.isKweinstrPresent()) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_NO_PARENT_ELEMENT", ElementName, "KWEINSTR");
		  }
		  msgProducer.produce(Messages.WARNING_MSG, "MSG_DO_NOT_USE_ELEMENT", ElementName);
	  }
      /**
	     * Workload Element
	     */
      else if ( ElementName.equals( "WORKLOAD" ) )
	  {
		  // A missing KWEINSTR is reported, but the workload is still created and recorded.
		  if(!instruData.isKweinstrPresent()) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_NO_PARENT_ELEMENT", ElementName, "KWEINSTR");
		  }
		  // A WORKLOAD inside another is rejected and its attributes are ignored. For WORKLOAD A
		  // containing WORKLOAD B, B's start raises the count to 1 and B's end lowers it to 0
		  // while A stays current, and A's end then clears the field.
		  if(currentWorkloadData != null) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_NESTED_ELEMENT", Integer.toString(
																														   _event.getLocation().getLineNumber()), "WORKLOAD", "WORKLOAD");
			  nestedWorkloadCount++;
			  return;
		  }
		  // Added to instruData before any attribute is set, so it is recorded even if every
		  // attribute turns out invalid.
		  currentWorkloadData = new InstruWorkloadData(msgProducer);
		  instruData.addWorkloadElement(currentWorkloadData);

		  for( int i = 0; i < iAttrCount; i++) {
			  String orgAttr = _event.getAttributeName(i);
			  AttrName  = orgAttr.toUpperCase();
			  String AttrValue = _event.getAttributeValue(i);
			  // No getValue check here. Any DuplicateAttributeException must come from the setters
			  // themselves.
			  try {
				  if ( AttrName.equals( "MAJORNAME" ) )
				  {
					  currentWorkloadData.setMajorName(AttrName, AttrValue);
				  }
				  else if ( AttrName.equals( "MINORNAME" ) )
				  {
					  currentWorkloadData.setMinorName(AttrName, AttrValue);
				  }
				  /**
				   * If we get here, the attribute is invalid
				   */
				  else {
					  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_ATTRIBUTE", Integer.toString(
																																_event.getLocation().getLineNumber()), orgAttr, _event.getName());
				  }
			  }
			  catch (InvalidValueException ive) {
				  msgProducer.handleInvalidValueException(_event.getLocation().getLineNumber(), ive, AttrName, AttrValue);
			  }
			  catch (DuplicateAttributeException dve) 
			  {
				  msgProducer.handleDuplicateAttributeException(_event.getLocation().getLineNumber(), dve);
			  }
		  }
		  // Checks the workload's own attributes once they are all read, given the start tag's
		  // line for reporting.
		  currentWorkloadData.verifyWorkloadData(_event.getLocation().getLineNumber());
      }
      /**
	     * Workload_class Element
	     */
      else if ( ElementName.equals( "WORKLOAD_CLASS" ) )
      {
		  // Outside a WORKLOAD the element is reported and its attributes are skipped. Each
		  // accepted WORKLOAD_CLASS writes into the same current workload object.
		  if(currentWorkloadData == null) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_NO_PARENT_ELEMENT", ElementName, "WORKLOAD");
			  return;
		  }
		  for( int i = 0; i < iAttrCount; i++) {
			  String orgAttr = _event.getAttributeName(i);
			  AttrName  = orgAttr.toUpperCase();
			  String AttrValue = _event.getAttributeValue(i);
			  try {
				  if ( AttrName.equals( "NAME" ) )
				  {
					  currentWorkloadData.setClassName(AttrName, AttrValue);
				  }
				  else if ( AttrName.equals("METHODS" ) )
				  {
					  currentWorkloadData.setMethods(AttrName, AttrValue);
				  }
				  /**
				   * If we get here, the attribute is invalid
				   */
				  else {
					  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_ATTRIBUTE", Integer.toString(
																																_event.getLocation().getLineNumber()), orgAttr, _event.getName());
				  }
			  }
			  catch (InvalidValueException ive) {
				  msgProducer.handleInvalidValueException(_event.getLocation().getLineNumber(), ive, AttrName, AttrValue);
			  }
			  catch (DuplicateAttributeException dve) {
				  msgProducer.handleDuplicateAttributeException(_event.getLocation().getLineNumber(), dve);
			  }
		  }
		  // Checked after every WORKLOAD_CLASS element, not once per workload.
		  currentWorkloadData.verifyWorkloadClassData(_event.getLocation().getLineNumber());
      }
	  	/**
	     * Delay Element
	     */
      else if ( ElementName.equals( "DELAY" ) )
	  {
		  if(!instruData.isKweinstrPresent()) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_NO_PARENT_ELEMENT", ElementName, "KWEINSTR");
		  }
		  // A DELAY inside another DELAY is reported and skipped entirely. No counter is kept
		  // here, unlike for WORKLOAD.
		  if(currentUserDelayData != null) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_NESTED_ELEMENT", Integer.toString(
																														   _event.getLocation().getLineNumber()), ElementName, ElementName);
			  return;
		  }
		  // A DELAY inside a WORKLOAD is reported, but the DELAY is still built and recorded.
		  if(currentWorkloadData != null) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_NESTED_ELEMENT", Integer.toString(
																														   _event.getLocation().getLineNumber()), ElementName, "WORKLOAD");
		  }
		  // The delay is built first and is added to instruData only after its attributes are read
		  // and verified.
		  currentUserDelayData = new InstruUserDelayData(msgProducer);

		  for( int i = 0; i < iAttrCount; i++) {
			  String orgAttr = _event.getAttributeName(i);
			  AttrName  = orgAttr.toUpperCase();
			  String AttrValue = _event.getAttributeValue(i);
			  try {
				  if ( AttrName.equals( "MAJORNAME" ) )
				  {
					  currentUserDelayData.setMajorName(AttrName, AttrValue);
				  }
				  else if ( AttrName.equals( "MINORNAME" ) )
				  {
					  currentUserDelayData.setMinorName(AttrName, AttrValue);
				  }
				  else if ( AttrName.equals( "INCLUDECHILDDELAYS" ) )
				  {
					  currentUserDelayData.setIncludeChildDelays(AttrName, AttrValue);
				  }
				  /**
				   * If we get here, the attribute is invalid
				   */
				  else {
					  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_ATTRIBUTE", Integer.toString(
																																_event.getLocation().getLineNumber()), orgAttr, _event.getName());
				  }
			  }
			  catch (InvalidValueException ive) {
				  msgProducer.handleInvalidValueException(_event.getLocation().getLineNumber(), ive, AttrName, AttrValue);
			  }
			  catch (DuplicateAttributeException dve) 
			  {
				  msgProducer.handleDuplicateAttributeException(_event.getLocation().getLineNumber(), dve);
			  }
		  }
		  currentUserDelayData.verifyWorkloadData(_event.getLocation().getLineNumber());
		  // Added even when verification reported problems, as long as verification returned
		  // normally.
		  instruData.addDelayElement(currentUserDelayData);
      }
      /**
	     * Delay_class Element
	     */
      else if ( ElementName.equals( "DELAY_CLASS" ) )
      {
		  // Outside a DELAY the element is reported and its attributes are skipped.
		  if(currentUserDelayData == null) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_NESTED_ELEMENT", Integer.toString(
																														   _event.getLocation().getLineNumber()), ElementName, "DELAY");
			  return;
		  }

		  // The current delay was already added at its start tag, so these setters change the
		  // object held by instruData. No verification runs for DELAY_CLASS.
		  for( int i = 0; i < iAttrCount; i++) {
			  String orgAttr = _event.getAttributeName(i);
			  AttrName  = orgAttr.toUpperCase();
			  String AttrValue = _event.getAttributeValue(i);
			  try {
				  if ( AttrName.equals( "NAME" ) )
				  {
					  currentUserDelayData.setClassName(AttrName, AttrValue);
				  }
				  else if ( AttrName.equals("METHODS" ) )
				  {
					  currentUserDelayData.setMethods(AttrName, AttrValue);
				  }
				  /**
				   * If we get here, the attribute is invalid
				   */
				  else {
					  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_ATTRIBUTE", Integer.toString(
																																_event.getLocation().getLineNumber()), orgAttr, _event.getName());
				  }
			  }
			  catch (InvalidValueException ive) {
				  msgProducer.handleInvalidValueException(_event.getLocation().getLineNumber(), ive, AttrName, AttrValue);
			  }
			  catch (DuplicateAttributeException dae) {
				  msgProducer.handleDuplicateAttributeException(_event.getLocation().getLineNumber(), dae);
			  }
		  }
      }
      else if ( ElementName.equals( "USER" ) )
      {
		  // A missing KWEINSTR is reported, but the user values are still added.
		  if(! instruData.isKweinstrPresent()) {
			  msgProducer.produce(Messages.ERROR_MSG, "MSG_NO_PARENT_ELEMENT", ElementName, "KWEINSTR");
		  }
		  // Holds the first VALUE seen in this element, so duplicates are detected locally instead
		  // of through getValue.
		  String users = null;
		  for( int i = 0; i < iAttrCount; i++) {
			  String orgAttr = _event.getAttributeName(i);
			  AttrName  = orgAttr.toUpperCase();
			  String AttrValue = _event.getAttributeValue(i);
			  if ( AttrName.equals( "VALUE" ) ) 
			  {
				  // Only the first VALUE of each USER element is added. Separate USER elements
				  // each add their own value.
				  if(users == null) {
					  users = AttrValue;
					  instruData.addUsers(AttrValue);
				  }
				  else {
					  // A repeated VALUE is turned into a DuplicateAttributeException and reported
					  // directly without being thrown. The second value is dropped.
					  msgProducer.handleDuplicateAttributeException(_event.getLocation().getLineNumber(), new DuplicateAttributeException(AttrName, AttrValue, users));
				  }
			  }
			  else {
				  msgProducer.produce(Messages.ERROR_MSG, "MSG_INVALID_ATTRIBUTE",  Integer.toString(
																															  _event.getLocation().getLineNumber()), orgAttr, _event.getName());
			  }
		  }
		  
      }

	} //end of startElement

	  /**
	   * called at the end of each element
	   */
	  public void endElement( EndElementEvent _event ) throws ParseException 
	  {
	    // Matched in any case, mirroring startElement. Only WORKLOAD and DELAY end tags change
	    // state.
	    String ElementName = _event.getName().toUpperCase();
    
	      if ( ElementName.equals( "WORKLOAD" ) )
	      {
		// Each end tag of a skipped nested WORKLOAD uses up one count, so only the outermost end
		// clears the current workload.
		if ( nestedWorkloadCount > 0 )
		  nestedWorkloadCount--;
		else
		  currentWorkloadData = null;
	      }
	      else if ( ElementName.equals( "DELAY" ) )
	      {
		// Clears the open delay at any DELAY end tag, after which DELAY_CLASS elements are
		// rejected until the next DELAY.
		currentUserDelayData = null;
	      }
     
	  }//end of endElement
}
