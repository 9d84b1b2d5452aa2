/*
 * Holds the settings read from the Instrumentation element of a configuration file, turning each
 * attribute's text into a typed field. Each setter parses its string, and a setter rejects an
 * unrecognized word with InvalidValueException or an out-of-range number with RangeException. Many
 * setters first record the raw text in instruValues under the attribute name, so getValue can
 * later return exactly what was written. Callers append class, workload, delay and user entries to
 * lists, and isWorkloadAvailable and isHeapAnalysisEnabled scan those lists together with the heap
 * mask sets built by the heap-analysis setters.
 */
package com.ibm.tivoli.kwe.configfile;

import com.rallanix.kwe.workanalysis.JavaLogger;
import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.exception.InvalidValueException;
import com.ibm.tivoli.kwe.exception.RangeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** A collection of the values found in the Instrumentation element
 * of a configuration file.
 */
public class InstrumentationData 
{
    /**
     * Inclusive bounds shared by the three port setters, so "1" and "65535" are accepted while "0"
     * or "65536" raise RangeException.
     */
    private static final int MIN_PORT_NUMBER = 1;
    private static final int MAX_PORT_NUMBER = 65535;

    // The kweinstr xml tag was present
    private boolean kweinstrPresent = false;

    // A collection of InstrumentationClassData objects
    private ArrayList classElements;

    /**
     * Filled by addWorkloadElement; isWorkloadAvailable casts each entry to InstruWorkloadData, so
     * only that type may be added.
     */
    private ArrayList workloadElements;
    /**
     * Appended to by addDelayElement with no null check, unlike classElements.
     */
    private ArrayList delayElements;
    /**
     * Filled by addUsers in call order; getUsers hands back this same list object.
     */
    private ArrayList userList;
    /**
     * Maps attribute name to the raw text as written, before any trimming or upper-casing, so
     * getValue returns the original spelling such as "True" rather than the parsed flag.
     */
    private HashMap instruValues = null;
    
    // Default value for each attribute name
    private HashMap defaultValues = null;
    
    /**
     * All collections are created here, so the list getters and both scans never meet a null list.
     */
    public InstrumentationData(MessageProducer msgProducer)
    {
        classElements = new ArrayList();
        workloadElements = new ArrayList();
        delayElements = new ArrayList();
        userList = new ArrayList();
        instruValues = new HashMap();
        defaultValues = new HashMap();
        
        // Add default values to the defaults hash
        defaultValues.put("CollectInflightWorkloads", "ALL");
    }
     
    public void addClassElement(InstrumentationClassData classData)
    {
        // A null argument is dropped, which lets isWorkloadAvailable and isHeapAnalysisEnabled
        // call methods on every element without a null test.
        if (classData != null)
        {
            classElements.add(classData);
        }
    }
    
    public List getClassElements()
    {
        // Returns the field itself, so anything a caller adds to the result is seen by the later
        // scans.
        return classElements;
    }
    
    public void addWorkloadElement(InstruWorkloadData instruData)
    {
        // No null check, so callers must pass a real object: isWorkloadAvailable calls
        // getMajorName on every entry.
        workloadElements.add(instruData);
    }
    
    public void addDelayElement(InstruUserDelayData delayData)
    {
        delayElements.add(delayData);
    }
    
    public void setKweinstrPresent()
    {
        this.kweinstrPresent = true;
    }
    
    public boolean isKweinstrPresent()
    {
        return this.kweinstrPresent;
    }
    
    /** isWorkloadAvailable
     * Scans each class element for workload naming methods and each
     * workload element for a major name.
     * @return true if a class element has a workload naming method or
     * a workload element has a non-blank major name
     */
    public boolean isWorkloadAvailable()
    {
        // Stays false when both lists are empty.
        boolean retValue = false;

        Iterator it = classElements.iterator();
        
        while(it.hasNext())
        {
            InstrumentationClassData classData =
                (InstrumentationClassData) it.next();
                
            // Any one class element reporting a workload is enough; the break skips the remaining
            // class elements.
            if (classData.isWorkloadAvailable()) {
                retValue = true;
                break;
            }
        }
        
        it = workloadElements.iterator();
        while(it.hasNext())
        {
            InstruWorkloadData workloadData = 
                (InstruWorkloadData) it.next();
            String majorName = workloadData.getMajorName();
            
            // The major name is trimmed before the length test, so "  " counts as blank while " A
            // " counts as present.
            if(majorName != null && majorName.trim().length() > 0)
            {
                retValue = true;
                break;
            }
        }
        
        return retValue;
    }
    
    /** This function takes the value of the boolean type
     * attribute and stores the string in instruValues map.
     * Also, the function changes the variables to the actual 
     * values, which are used, to execute the job.
     * @param String attrName, String attrValue
     * @return true/false
     */
    private boolean resolveBooleanValue(String attrName, String attrValue) throws InvalidValueException
    {
    	boolean retValue = false;

    	// The raw text is stored before validation, so a rejected value such as "yes" still
    	// appears in instruValues when the exception is thrown.
    	instruValues.put(attrName, attrValue);
        // Upper-casing makes the comparison case-insensitive: "true", "True" and "TRUE" all give
        // true; a null attrValue throws NullPointerException here.
        String value = attrValue.toUpperCase();

        // The incoming value must be TRUE or FALSE, or a boolean
        // error gets thrown.
        if(value.equals("TRUE"))
        {
        	retValue = true;	
        }
        else if(value.equals("FALSE"))
        {
        	retValue = false;	
        }
        else 
        {
            throw new InvalidValueException(
                attrName,
                attrValue,
                new String[] {"TRUE","FALSE"});
        }
        return retValue ;
    }
   
    /** 
     * Returns the string value stored for the keyword.
     * @param String keyword
     */
    public String getValue(String keyword)
    {
        // Returns null for a keyword never set, and also for attributes whose setters do not
        // record text, such as Version, WriteConfigFile, InternalTrace and the global
        // instrumentation setting.
        return (String)instruValues.get(keyword);
    }
    
    public Set getDefaultValues()
    {
        // Each entry pairs an attribute name with its default text; only CollectInflightWorkloads
        // is put in by the constructor.
        return defaultValues.entrySet();
    }
    
    private String version;
    public void setVersion(String strValue) throws InvalidValueException 
    {
        // Exact, case-sensitive match against three strings, so " 110" with a space is rejected;
        // version stays null until a call succeeds.
        if (strValue.equals("110") || strValue.equals("120") || strValue.equals("130"))
        {
            version = strValue;
        }
        else
        {
	        throw new InvalidValueException(
	                "Version",
	                strValue,
	                new String[] {"110","120","130"});        		
        }
    }
    public String getVersion()
    {
    	return version;	
    }
  
    private String candleRoot;
    public void setCandleRoot(String strValue)
    {
        candleRoot = strValue;
    }
    public String getCandleRoot()
    {
    	return candleRoot;	
    }
  
    private String userConfigFile;
    public void setUserConfigFile(String strValue)
    {
        this.userConfigFile = strValue;
    }
    public String getUserConfigFile()
    {
    	return userConfigFile;	
    }
    
    private String logFileName;
    public void setLogFileName(String strValue)
    {
        this.logFileName = strValue;
    }
    public String getLogFileName()
    {
    	return logFileName;	
    }
    
    private String profilerParms;
    public void setProfilerParms(String strValue)
    {
        profilerParms = strValue;
    }
    public String getProfilerParms()
    {
    	return profilerParms;	
    }
  
    /**
     * The value 1000 applies only when setMaxClasses is never called.
     */
    private int maxClasses = 1000;
    public void setMaxClasses(String strValue) throws RangeException
    {
    	// Non-numeric text such as "abc" throws NumberFormatException from parseInt rather than
    	// RangeException; "0" or "-5" fail the check below.
    	maxClasses = Integer.parseInt(strValue);
        if(maxClasses <= 0)
        {
             throw new RangeException(maxClasses, 1, AgentConfiguration.MAX_INFINITE);
        }
    }
    public int getMaxClasses()
    {
    	return maxClasses;
    }
  
    private int maxHTTPSessions;
    public void setMaxHTTPSessions(String strValue) throws RangeException
    {
    	// Unlike maxClasses, zero is allowed here; only negative counts such as "-1" are rejected.
    	maxHTTPSessions = Integer.parseInt(strValue);
        if(maxHTTPSessions < 0)
        {
             throw new RangeException(maxHTTPSessions, 0, AgentConfiguration.MAX_INFINITE);
        }
    }
    public int getMaxHTTPSessions()
    {
    	return maxHTTPSessions;
    }

    private int jvmProfilingPort;
    public void setJVMProfilingPort(String strValue) throws RangeException
    {
    	jvmProfilingPort = Integer.parseInt(strValue);
        // Both ends are inclusive, so "1" and "65535" pass while "0" and "70000" throw.
        if (jvmProfilingPort < MIN_PORT_NUMBER   ||  jvmProfilingPort > MAX_PORT_NUMBER)  {
             throw new RangeException(jvmProfilingPort,  MIN_PORT_NUMBER, MAX_PORT_NUMBER);
        }
    }
    public int getJVMProfilingPort()
    {
        return jvmProfilingPort;
    }
  
    // This value will be used when no value is configured.
    private int collectorSessionPort = 65535;
    public void setCollectorSessionPort(String strValue) throws RangeException
    {
    	// Parsing follows the same rule as the other ports: non-numeric text throws
    	// NumberFormatException before the range check.
    	collectorSessionPort = Integer.parseInt(strValue);
        if (collectorSessionPort < MIN_PORT_NUMBER   ||  collectorSessionPort > MAX_PORT_NUMBER)  {
            throw new RangeException(
                    collectorSessionPort,
                    MIN_PORT_NUMBER,
                    MAX_PORT_NUMBER);
        }
    }
    public int getCollectorSessionPort()
    {
    	return collectorSessionPort;
    }
  
    /**
     * Starts at 0, a value the setter itself never accepts, so 0 means no port was configured.
     */
    private int appTraceListenPort = 0;
    public void setAppTraceListenPort(String strValue) throws RangeException
    {
    	appTraceListenPort = Integer.parseInt(strValue);
        if (appTraceListenPort < MIN_PORT_NUMBER   ||  appTraceListenPort > MAX_PORT_NUMBER)  {
            throw new RangeException(
                    appTraceListenPort,
                    MIN_PORT_NUMBER,
                    MAX_PORT_NUMBER);
        }
    }
    public int getAppTraceListenPort()
    {
    	return appTraceListenPort;
    }
    
    /**
     * The setter maps only the words DIRECT and INDIRECT to these codes; DIRECT is also the
     * starting value.
     */
    public static final int SYSTEM_CLASS_INSTRUMENT_TYPE_DIRECT = 1;
    public static final int SYSTEM_CLASS_INSTRUMENT_TYPE_INDIRECT = 2;
    public static final int SYSTEM_CLASS_INSTRUMENT_TYPE_USE_DEFAULT = 3;
    private int sysInstr = SYSTEM_CLASS_INSTRUMENT_TYPE_DIRECT;
    public void setSysInstr(String attrValue, String strValue) throws InvalidValueException
    {
        // The first parameter is used as the map key, and the raw text is recorded before the
        // match, so a rejected word is still stored.
        instruValues.put(attrValue, strValue);
        String upperCaseValue = strValue.toUpperCase();
        if (upperCaseValue.equals("DIRECT"))   {
            sysInstr = SYSTEM_CLASS_INSTRUMENT_TYPE_DIRECT;
        } else if (upperCaseValue.equals("INDIRECT")) {
            sysInstr = SYSTEM_CLASS_INSTRUMENT_TYPE_INDIRECT;
        } else {
            throw new InvalidValueException(
                    "SysInstr",
                    strValue,
                    new String[] {"DIRECT","INDIRECT"});
        }
    }
    public int getSysInstr()
    {
    	return sysInstr;
    }
    
    public static final int CONTROLFILE_DONT_DUMP_XML_CONTENTS = 0;
    public static final int CONTROLFILE_DUMP_CONTENTS_TO_JAVA_LOG = 1;
    public static final int CONTROLFILE_DUMP_CONTENTS_TO_WLA_LOG = 2;
    private int writeConfigFile = CONTROLFILE_DONT_DUMP_XML_CONTENTS;
    public void setWriteConfigFile(String strValue) throws InvalidValueException
    {
        // Case-insensitive match: "no", "Java" and "LOG" give 0, 1 and 2 respectively; anything
        // else is rejected with the three accepted words.
        String value = strValue.toUpperCase();
        if(value.equals("NO")) {
            writeConfigFile = CONTROLFILE_DONT_DUMP_XML_CONTENTS;
        } else if (value.equals("JAVA")) {
            writeConfigFile = CONTROLFILE_DUMP_CONTENTS_TO_JAVA_LOG;
        } else if(value.equals("LOG")) {
            writeConfigFile = CONTROLFILE_DUMP_CONTENTS_TO_WLA_LOG;
        } else {
            throw new InvalidValueException(
                "WriteConfigFile",
                strValue,
                new String[] {"NO","JAVA", "LOG"});
        }
    }
    public int getWriteConfigFile()
    {
    	return writeConfigFile;
    }
    
  
    /**
     * Starts at 0, the same value FALSE produces; internalTraceSize stays 0 until its setter runs.
     */
    private int internalTrace = 0;
    private int internalTraceSize;
    public void setInternalTrace(String attrName, String strValue) throws InvalidValueException
    {
        
        String value = strValue.toUpperCase();
        
        // TRUE and FALSE are checked first and give fixed levels 95 and 0; any other word is
        // passed upper-cased to JavaLogger.interpretStringTraceType. This setter records nothing
        // in instruValues.
        if(value.equals("TRUE"))
        {
        	internalTrace = 95;	
        }
        else if(value.equals("FALSE"))
        {
        	internalTrace = 0;	
        }
        else 
        {
            try {
                internalTrace = JavaLogger.interpretStringTraceType(value);
            } catch (JavaLogger.TraceTypeInvalid tte) {
                // The logger's TraceTypeInvalid becomes an InvalidValueException that reports the
                // offending part of the text and lists the trace type names accepted here.
                throw new InvalidValueException(
                    attrName,
                    tte.getInvalidTraceType(),
                    new String[] {  "ALL","BACKGROUNDTHREAD",
                                "SOCKETINTERFACE",
                                "COLLECTOR",
                                "INSTRUMENTER",
                                "EXCEPTIONS",
                                "INTEGRITYCHECK",
                                "HEAP"});
            }
        }
        
    }
    public int getInternalTrace()
    {
    	return internalTrace;
    }
    
    public void setInternalTraceSize(String attrName, String attrValue)
    {
        // The text is recorded before parsing, so non-numeric input leaves its raw string in the
        // map while parseInt throws NumberFormatException; the number has no range check.
        instruValues.put(attrName, attrValue);
        internalTraceSize = Integer.parseInt(attrValue);
    }
    public int getInternalTraceSize()
    {
    	return internalTraceSize;
    }
  
    /**
     * Starts true, so leaving the attribute out keeps it enabled, while the other boolean flags
     * here start false.
     */
    private boolean defineClassActivationVariable = true;
    private boolean dumpInternalTraceOnError;
    public void setDefineClassActivationVariable(String attrName, String attrValue) throws InvalidValueException
    {
        // resolveBooleanValue records the text and returns the parsed flag; if it throws, the
        // assignment never happens and the field keeps its earlier value.
        defineClassActivationVariable = resolveBooleanValue(attrName, attrValue);
    }
    public boolean getDefineClassActivationVariable()
    {
        return defineClassActivationVariable;	
    }
    
    public void setDumpInternalTraceOnError(String attrName, String attrValue) throws InvalidValueException
    {
        dumpInternalTraceOnError = resolveBooleanValue(attrName, attrValue);  
    }
    public boolean getDumpInternalTraceOnError()
    {
    	return dumpInternalTraceOnError;
    }
    
    private String systemClassLoaderClasses;
    public void setSystemClassLoaderClasses(String attrName, String attrValue)
    {
        instruValues.put(attrName, attrValue);
        systemClassLoaderClasses = attrValue;
    }
    public String getSystemClassLoaderClasses()
    {
    	return systemClassLoaderClasses;	
    }
  
    private boolean collectCPUTime;
    public void setCollectCPUTime(String attrName, String attrValue) throws InvalidValueException
    {
        collectCPUTime = resolveBooleanValue(attrName, attrValue);
    }
    public boolean getCollectCPUTime()
    {
    	return collectCPUTime;	
    }  
  
    private boolean showInternalWorkload = false;
    public void setShowInternalWorkload(String attrName, String attrValue) throws InvalidValueException
    {
        showInternalWorkload = resolveBooleanValue(attrName, attrValue);
    }
    public boolean getShowInternalWorkload()
    {
    	return showInternalWorkload;	
    }  
   
    private boolean instrAllCalls = false;
    public void setInstrAllCalls(String attrName, String attrValue) throws InvalidValueException
    {
        instrAllCalls = resolveBooleanValue(attrName, attrValue);
    }
    public boolean getInstrAllCalls()
    {
    	return instrAllCalls;
    }
    
    private boolean showMethodArguments = false;
    public void setShowMethodArguments(String attrName, String attrValue) throws InvalidValueException
    {
        showMethodArguments = resolveBooleanValue(attrName, attrValue);
    }
    public boolean getShowMethodArguments()
    {
    	return showMethodArguments;
    }
    
    /**
     * numHeapAnalysisClasses starts at 5000; the two mask sets stay null until a non-null class
     * string is given and are tested by isHeapAnalysisEnabled.
     */
    private int numHeapAnalysisClasses = 5000;
    private String heapAnalysisSystemClasses;
    private ClassMaskCollection SystemHeapAnalysisClassMaskSet;
    private String heapAnalysisUserClasses;
    private ClassMaskCollection UserHeapAnalysisClassMaskSet;
    private String lockAnalysisSystemClasses;
    private String lockAnalysisUserClasses;
    private boolean useJVMPIForHeapAnalysis;
    public void setNumHeapAnalysisClasses(String attrName, String attrValue) throws NumberFormatException
    {
        instruValues.put(attrName, attrValue);
        // The text is recorded before parsing, so bad numeric text leaves an entry in the map when
        // NumberFormatException is thrown.
        numHeapAnalysisClasses = Integer.parseInt(attrValue);
    }
    public int getNumHeapAnalysisClasses()
    {
    	return numHeapAnalysisClasses;
    }
    
    public void setHeapAnalysisSystemClasses(String attrName, String attrValue)
    {
        instruValues.put(attrName, attrValue);
        heapAnalysisSystemClasses = attrValue;
        // The mask set is built only for non-null text; whether it ends up empty decides, in part,
        // the result of isHeapAnalysisEnabled.
        if (attrValue != null)
            SystemHeapAnalysisClassMaskSet = new ClassMaskCollection(attrValue);
    }
    public String getHeapAnalysisSystemClasses()
    {
    	return heapAnalysisSystemClasses;
    }
    
    public void setHeapAnalysisUserClasses(String attrName, String attrValue)
    {
        instruValues.put(attrName, attrValue);
        heapAnalysisUserClasses = attrValue;
        // Same pattern as the system classes: the raw string, the map entry and a mask collection
        // built from the same text.
        if (attrValue != null)
            UserHeapAnalysisClassMaskSet = new ClassMaskCollection(attrValue);
    }
    public String getHeapAnalysisUserClasses()
    {
    	return heapAnalysisUserClasses;
    }
  
    public void setLockAnalysisSystemClasses(String attrName, String attrValue)
    {
        instruValues.put(attrName, attrValue);
        lockAnalysisSystemClasses = attrValue;
    }
    public String getLockAnalysisSystemClasses()
    {
    	return lockAnalysisSystemClasses;
    }
    
    public void setLockAnalysisUserClasses(String attrName, String attrValue)
    {
        instruValues.put(attrName, attrValue);
        lockAnalysisUserClasses = attrValue;
    }
    public String getLockAnalysisUserClasses()
    {
    	return lockAnalysisUserClasses;
    }
    
    public void setUseJVMPIForHeapAnalysis(String attrName, String attrValue) throws InvalidValueException
    {
        useJVMPIForHeapAnalysis = resolveBooleanValue(attrName, attrValue);
    }
    public boolean getUseJVMPIForHeapAnalysis()
    {
    	return useJVMPIForHeapAnalysis;
    }
    
    private boolean measureHeapDelays = false;
    public void setMeasureHeapDelays(String attrName, String attrValue) throws InvalidValueException
    {
        measureHeapDelays = resolveBooleanValue(attrName, attrValue);
    }
    public boolean getMeasureHeapDelays()
    {
    	return measureHeapDelays;
    }
  
    /**
     * Used as the plug-in class name until setCTGDelayPlugIn replaces it.
     */
    private String ctgDelayPlugIn = "com.rallanix.kwe.workanalysis.CtgDelayPlugin";
    private String userClassPath;
    public void setCTGDelayPlugIn(String attrName,  String attrValue)
    {
        instruValues.put(attrName, attrValue);
        // Only the field is trimmed, so for "  X " the map keeps the spaces while
        // getCTGDelayPlugIn returns "X"; null input throws NullPointerException at trim.
        ctgDelayPlugIn = attrValue.trim();
    }
    public String getCTGDelayPlugIn()
    {
    	return ctgDelayPlugIn;
    }
    
    public void setUserClassPath(String attrName,  String attrValue)
    {
        instruValues.put(attrName, attrValue);
        // Same split as the plug-in setter: getValue returns the untrimmed text, getUserClassPath
        // the trimmed one.
        userClassPath = attrValue.trim();
    }
    public String getUserClassPath()
    {
    	return userClassPath;	
    }
    
    private boolean toStringIsSafeToUse = false;
    public void setToStringIsSafeToUse(String attrName, String attrValue) throws InvalidValueException
    {
        this.toStringIsSafeToUse = resolveBooleanValue(attrName, attrValue);
    }
    public boolean getToStringIsSafeToUse()
    {
    	return this.toStringIsSafeToUse;
    }

    public static final int COLLECT_INFLIGHT_WORKLOADS_NONE = 1;
    public static final int COLLECT_INFLIGHT_WORKLOADS_ALL = 2;
    public static final int COLLECT_INFLIGHT_WORKLOAD_CAPTURE = 3;
    private int collectInFlightWorkloads = COLLECT_INFLIGHT_WORKLOADS_ALL;
    public void setCollectInFlightWorkloads(String attrName,  String attrValue) throws InvalidValueException
    {
        instruValues.put(attrName, attrValue);
        // Case-insensitive; note the accepted word is "CAPTURED", which maps to
        // COLLECT_INFLIGHT_WORKLOAD_CAPTURE.
        String value = attrValue.toUpperCase();
        if(value.equals("NONE"))
        {
        	collectInFlightWorkloads = COLLECT_INFLIGHT_WORKLOADS_NONE;	
        }
        else if(value.equals("ALL"))
        {
        	collectInFlightWorkloads = COLLECT_INFLIGHT_WORKLOADS_ALL;	
        }
        else if(value.equals("CAPTURED"))
        {
        	collectInFlightWorkloads = COLLECT_INFLIGHT_WORKLOAD_CAPTURE;	
        }
        else 
        {
            throw new InvalidValueException(
                attrName,
                attrValue,
                new String[] {"NONE","ALL", "CAPTURED"});
        }
    }
    public int getCollectInFlightWorkloads()
    {
        return collectInFlightWorkloads;
    }
    public String getCollectInFlightWorkloadsDefaultValue()
    {
        // Returns a literal rather than reading defaultValues, so both places must change
        // together.
        return "ALL";
    }
    
    private String displayServletWorkloadAs;
    public void setDisplayServletWorkloadAs(String attrName,  String attrValue)
    {
        instruValues.put(attrName, attrValue);
        displayServletWorkloadAs = attrValue;
    }
    public String getDisplayServletWorkloadAs()
    {
    	return displayServletWorkloadAs;
    }
  
    private String displayEJBAs;
    public void setDisplayEJBAs(String attrName,  String attrValue)
    {
        instruValues.put(attrName, attrValue);
        displayEJBAs = attrValue;
    }
    public String getDisplayEJBAs()
    {
    	return displayEJBAs;
    }
  
    private int maxTrivialMethodInstructions;
    public void setMaxTrivialMethodInstructions(String attrName,  String attrValue)
    {
        instruValues.put(attrName, attrValue);
        // No range check: any int text, including negative ones, is accepted; non-numeric text
        // throws NumberFormatException after the map entry is written.
        maxTrivialMethodInstructions = Integer.parseInt(attrValue);
    }
    public int getMaxTrivialMethodInstructions()
    {
    	return maxTrivialMethodInstructions;
    }
  
    private boolean globalInstrumentation;
    public void setGlobalInstrumentation(String attrName, String attrValue) throws InvalidValueException
    {
        // Case-insensitive: "all" gives true and "none" false; the flag starts false, and the raw
        // text is not recorded in instruValues.
        String value = attrValue.toUpperCase();
        if(value.equals("ALL"))
        {
        	globalInstrumentation = true;	
        }
        else if(value.equals("NONE"))
        {
        	globalInstrumentation = false;
        }
        else {
            throw new InvalidValueException(
                attrName,
                attrValue,
                new String[] {"ALL","NONE"});
        }
    }
    public boolean getGlobalInstrumentation()
    {
    	return globalInstrumentation;	
    }
  
    private boolean collectHTTPSessStats;
    public void setCollectHTTPSessStats(String attrName, String attrValue) throws InvalidValueException
    {
        // Same boolean rule as the other flags: only TRUE or FALSE in any case is accepted.
        collectHTTPSessStats = resolveBooleanValue(attrName, attrValue);
    }
    public boolean isCollectHTTPSessStats()
    {
    	return collectHTTPSessStats;
    }
  
    private int maxObjectPoolHeapUsage;
    public void setMaxObjectPoolHeapUsage(String attrName,  String attrValue)
    {
        instruValues.put(attrName, attrValue);
        // Parsed with no range check, after the raw text is recorded.
        maxObjectPoolHeapUsage = Integer.parseInt(attrValue);
    }
    public int getMaxObjectPoolHeapUsage()
    {
    	return maxObjectPoolHeapUsage;
    }
    
    private int maxHeapAnalysisHeapUsage;
    public void setMaxHeapAnalysisHeapUsage(String attrName,  String attrValue)
    {
        instruValues.put(attrName,  attrValue);
        maxHeapAnalysisHeapUsage = Integer.parseInt(attrValue);
    }
    public int getMaxHeapAnalysisHeapUsage()
    {
    	return maxHeapAnalysisHeapUsage;
    }
    
    private boolean createStringAbbreviations;
    public void setCreateStringAbbreviations(String attrName, String attrValue) throws InvalidValueException
    {
        createStringAbbreviations = resolveBooleanValue(attrName, attrValue);
    }
    public boolean isCreateStringAbbreviations()
    {
    	return createStringAbbreviations;
    }
    
    public void addUsers(String user)
    {
        // No null or duplicate check, so the same user can appear more than once in the order
        // added.
        userList.add(user);
    }
    public List getUsers()
    {
        return userList;
    }
  
    
    // Heap analysis is enabled when any system, user or class element heap mask is present
    public boolean isHeapAnalysisEnabled()
    {
        // The checks run in order: system masks, then user masks, then each class element's masks.
        // An empty collection, size 0, counts the same as none, and the first non-empty set
        // returns true.
        if (SystemHeapAnalysisClassMaskSet != null && SystemHeapAnalysisClassMaskSet.size() > 0)
            return true;
        if (UserHeapAnalysisClassMaskSet != null && UserHeapAnalysisClassMaskSet.size() > 0)
            return true;
        Iterator it = classElements.iterator();
        while (it.hasNext())
        {
            InstrumentationClassData classData = (InstrumentationClassData) it.next();
            // A class element may have no heap masks at all, so null is tested before size.
            ClassMaskCollection heapMasks = classData.getHeapAnalysisMasks();
            if (heapMasks != null && heapMasks.size() > 0)
                return true;
        }
        return false;
    }    
}
