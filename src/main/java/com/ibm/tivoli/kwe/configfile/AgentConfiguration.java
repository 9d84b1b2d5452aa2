/*
 * Holds one agent's parsed configuration. Each setter takes an attribute name and its raw string,
 * records that pair in configValues, then converts the string into a typed field and validates it
 * by throwing an exception. The raw string is stored before any check, so getValue returns even
 * values that were rejected. Per-server settings are kept in a list and searched by name. A few
 * setters look up other keys in configValues or other fields, such as deprecated and replacement
 * pairs and the two SOAP property settings, so the order in which attributes are applied decides
 * which warnings or exceptions appear.
 */
package com.ibm.tivoli.kwe.configfile;

import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.exception.DefaultAssumedException;
import com.ibm.tivoli.kwe.exception.InvalidOSTypeException;
import com.ibm.tivoli.kwe.exception.InvalidValueException;
import com.ibm.tivoli.kwe.exception.RangeException;
import com.ibm.tivoli.kwe.exception.ValueListException;
import com.ibm.tivoli.kwe.exception.ValueOverrideException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class AgentConfiguration
{
    /**
     * Raw attribute strings keyed by the attrName passed to each setter, with exact-case keys. The
     * clash checks further down look up upper-case names, so they only match when callers store
     * attributes under upper-case keys.
     */
    protected HashMap configValues = new HashMap(100);

    protected MessageProducer msgProducer;

    protected List               serverConfigList;

    /**
     * Passed as the upper bound to RangeException by setters whose only real check is a lower
     * bound; no parsed value is ever compared against it here.
     */
    public static final int MAX_INFINITE = 33333333;
    public static final int MIN_INFINITE = -3333333;

    /**
     * msgProducer must be non-null before any of the setters that emit warnings is called;
     * setDefaultJVMProfilerSampleInterval and setJVMProfilingPort use it unconditionally.
     */
    public AgentConfiguration(MessageProducer messageProducer)
    {
        this.msgProducer = messageProducer;
        serverConfigList = new ArrayList();
    }

    /**
     * Returns the raw string stored under exactly this key, or null if no setter stored one; the
     * value may be one that its setter rejected.
     */
    public String getValue(String property)
    {
        return (String)configValues.get(property);
    }

    /**
     * Appends without checking names, so a second entry with an existing name is kept;
     * isDuplicateServer is the separate check.
     */
    public void addServerConfig (AgentServerConfiguration serverConfig)
    {
        serverConfigList.add(serverConfig);
    }

    /**
     * Linear scan that returns the first entry whose name matches ignoring case, or null when none
     * does; a name stored twice only ever yields the earlier entry.
     */
    public AgentServerConfiguration getServerConfig(String serverName)
    {
        Iterator it = serverConfigList.iterator();
        while (it.hasNext())
        {
            AgentServerConfiguration serverConfig = (AgentServerConfiguration) it.next();
            if (serverConfig.getAppServerName().equalsIgnoreCase(serverName))
                return serverConfig;
        }
        return null;
    }

    /**
     * Hands out the live list, so changes the caller makes are seen by getServerConfig and
     * isDuplicateServer.
     */
    public List getServerConfigList()
    {
        return serverConfigList;
    }

    /**
     * Unlike getServerConfig, this trims the argument and compares case-sensitively, so "Server1 "
     * matches "Server1" but "server1" does not; a null name throws NullPointerException.
     */
    public boolean isDuplicateServer(String name)
    {
        boolean retValue = false;
        Iterator it = serverConfigList.iterator();
        while (it.hasNext())
        {
            AgentServerConfiguration serverConfig = (AgentServerConfiguration) it.next();
            if (serverConfig.getAppServerName().equals(name.trim()))
                retValue = true;
        }
        return retValue;
    }

    private String agentConfigFileName;
    public void setAgentConfigFileName(String fileName)
    {
        this.agentConfigFileName = fileName;
    }

    public String getAgentConfigFileName()
    {
        return this.agentConfigFileName;
    }
    
    // defaultInflightThreshold <int_number>
    private int defaultInflightThreshold;
    /**
     * Parses with Integer.parseInt, so a non-numeric value throws NumberFormatException after the
     * raw string is already in configValues; no range is enforced.
     */
    public void setDefaultInFlightThreshold(String attrName, String strValue)
        throws NumberFormatException
    {
        configValues.put(attrName, strValue);
        defaultInflightThreshold = Integer.parseInt(strValue);
    }
    public int getDefaultInFlightThreshold() { return defaultInflightThreshold; }

    // defaultWorkloadCapturePercent <n>
    //   (percentage of workloads to collect, 0..100) 
    private int  defaultWorkloadCapturePercent = 100;
    /**
     * The field takes the parsed value before the range check, so "150" leaves the field at 150
     * and then throws RangeException(150, 0, 100). RangeException is thrown without being
     * declared, so it is an unchecked exception.
     */
    public void setDefaultWorkloadCapturePercent(String attrName, String strValue)
        throws NumberFormatException
    {
        configValues.put(attrName, strValue);
        defaultWorkloadCapturePercent = Integer.parseInt(strValue);
        if ((0 > defaultWorkloadCapturePercent) || (100 < defaultWorkloadCapturePercent)) {
            throw new RangeException(defaultWorkloadCapturePercent, 0, 100);
        }

    }
    public int getDefaultWorkloadCapturePercent() { return defaultWorkloadCapturePercent; }
    
    // defaultHeapCapturePercent <n>
    //    (percentage of heap classes to collect, 0..100)
    private int  defaultHeapCapturePercent = 100;
    
    /**
     * Same 0..100 check as the workload percentage: "-1" stores -1 in the field and then throws
     * RangeException(-1, 0, 100).
     */
    public void setDefaultHeapCapturePercent(String attrName, String strValue)
    throws NumberFormatException,RangeException
    {
        configValues.put(attrName, strValue);
        defaultHeapCapturePercent  = Integer.parseInt(strValue);
        if ((0 > defaultHeapCapturePercent ) || (100 < defaultHeapCapturePercent)) {
            throw new RangeException(defaultHeapCapturePercent, 0, 100);
        }
    }
    public int getDefaultHeapCapturePercent() { return defaultHeapCapturePercent; }

    // defaultGCCollect <Y | N>
    private boolean defaultGCCollect = false;
    /**
     * Comparison is case-insensitive through toUpperCase, so "y" counts as Y; any value other than
     * Y or N raises DefaultAssumedException naming "N" as the value assumed.
     */
    public void setDefaultGCCollect(String attrName, String strValue)
        throws DefaultAssumedException
    {
        configValues.put(attrName, strValue);
        
        if(strValue.toUpperCase().equals("Y"))
            defaultGCCollect = true;
        else
        if(!strValue.toUpperCase().equals("N")) {
            //specified value for attribute is not valid, set it to the 'N'
            throw new DefaultAssumedException(strValue, "N");
        }
    }
    public boolean getDefaultGCCollect() { return defaultGCCollect; }

    // defaultGCPollFrequency <n>
    private int defaultGCPollFrequency = 60;
    /**
     * Zero is accepted and only negatives are rejected; the field keeps the negative number when
     * the exception is thrown.
     */
    public void setDefaultGCPollFrequency(String attrName, String strValue)
        throws NumberFormatException,RangeException
    {
        configValues.put(attrName, strValue);
        defaultGCPollFrequency = Integer.parseInt(strValue);
        
        if (defaultGCPollFrequency < 0) {
            throw new RangeException(defaultGCPollFrequency, 0, MAX_INFINITE);
        }
    }
    public int getDefaultGCPollFrequency() { return defaultGCPollFrequency; }

    // appTraceDirectory 
    private String appTraceDirectory = "CTIRA_LOG_PATH"; //pick environment variable
    /**
     * Replaces the default name with the given string as-is, with no check that the directory
     * exists.
     */
    public void setAppTraceDirectory(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        appTraceDirectory = strValue;
    }
    public String getAppTraceDirectory() { return appTraceDirectory; }

    // defaultExceptionWorkloadName
    private String defaultExceptionWorkloadName;
    public void setDefaultExceptionWorkloadName(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        defaultExceptionWorkloadName = strValue;
    }
    public String getDefaultExceptionWorkloadName() { return defaultExceptionWorkloadName; }

    // defaultExceptionWorkloadMinRespTime
    private int defaultExceptionWorkloadMinRespTime = 100;
    /**
     * Neither this setter nor the next declares its exceptions; both rely on NumberFormatException
     * and RangeException being unchecked.
     */
    public void setDefaultExceptionWorkloadMinRespTime(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        defaultExceptionWorkloadMinRespTime = Integer.parseInt(strValue);
        
        if (defaultExceptionWorkloadMinRespTime < 0) {
            throw new RangeException(defaultExceptionWorkloadMinRespTime, 0, MAX_INFINITE);
        }
    }
    public int getDefaultExceptionWorkloadMinRespTime() { return defaultExceptionWorkloadMinRespTime; }

    // defaultExceptionWorkloadMax
    private int defaultExceptionWorkloadMax = 10;
    public void setDefaultExceptionWorkloadMax(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        defaultExceptionWorkloadMax = Integer.parseInt(strValue);
        
        if (defaultExceptionWorkloadMax < 0) {
            throw new RangeException(defaultExceptionWorkloadMax, 0, MAX_INFINITE);
        }
    }
    public int getDefaultExceptionWorkloadMax() { return defaultExceptionWorkloadMax; }
    
    // defaultCollectWorkloadMeasureAllCalls <Y | N>
    private boolean defaultCollectWorkloadMeasureAllCalls = false;    
    /**
     * Same Y/N handling as setDefaultGCCollect: case-insensitive, and any other value throws
     * DefaultAssumedException with "N".
     */
    public void setDefaultCollectWorkloadMeasureAllCalls(String attrName, String strValue)
        throws DefaultAssumedException
    {
        configValues.put(attrName, strValue);
        
        if(strValue.toUpperCase().equals("Y"))
            defaultCollectWorkloadMeasureAllCalls = true;
        else
        if(!strValue.toUpperCase().equals("N")) {
            //specified value for attribute is not valid, set it to the 'N'
            throw new DefaultAssumedException(strValue, "N");
        }
    
    }
    public boolean getDefaultCollectWorkloadMeasureAllCalls() { return defaultCollectWorkloadMeasureAllCalls; }
    
    private String defaultCollectHeapClasses;
    private ClassMaskCollection heapClassMasks;
	/**
	 * The mask collection is rebuilt only for a non-null value; passing null clears the string but
	 * leaves any previously built heapClassMasks in place.
	 */
	public void setDefaultCollectHeapClasses(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        this.defaultCollectHeapClasses = strValue;
        if (strValue != null)
        	this.heapClassMasks = new ClassMaskCollection(strValue);
    }
    public String getDefaultCollectHeapClasses() { return defaultCollectHeapClasses; }
    public ClassMaskCollection getDefaultCollectHeapClassMasks() { return heapClassMasks; }

    
	private final String[] validHeapLevels = {"NONE","LOW","MEDIUM","HIGH"};
    private String defaultCollectHeapLevel;
    /**
     * The raw value is stored in both configValues and the field before validation, so an invalid
     * level such as "MAX" stays readable through getDefaultCollectHeapLevel after the exception.
     */
    public void setDefaultCollectHeapLevel(String attrName, String strValue)
    		throws InvalidValueException
    {
        configValues.put(attrName, strValue);
        this.defaultCollectHeapLevel = strValue;
        if (!isValidHeapLevel(strValue))
        {
        	throw new InvalidValueException("DEFAULTCOLLECTHEAPLEVEL", strValue, getValidHeapLevels());
        }
    }
    
    /**
     * Upper-cases the input and stops at the first match, so "medium" is valid; a null argument
     * throws NullPointerException at toUpperCase.
     */
    public boolean isValidHeapLevel(String strValue)
    {
    	boolean valid = false;
    	String upperCaseValue = strValue.toUpperCase();
    	for (int i=0; i < validHeapLevels.length && !valid; i++)
    	{
    		if (validHeapLevels[i].equals(upperCaseValue))
    			valid = true;
    	}
    	return valid;
    }
    /**
     * Returns the same array instance that isValidHeapLevel scans, so a caller changing its
     * elements changes what counts as valid.
     */
    public String[] getValidHeapLevels()
    {
    	return validHeapLevels;
    }
    public String getDefaultCollectHeapLevel() { return defaultCollectHeapLevel; }

    // defaultCollectHistorical <ALL | NONE | comma separated list of PMI, WA, LOG, SMF, VERBOSEGC, HEAP, LOCK>
    //
    // valid historicalValue Strings and their corresponding bit flag 
    // used to create the historical collection bit mask.
    //
    private byte defaultCollectHistorical = 0;
    /**
     * Parallel arrays: the token at index i maps to the single bit at the same index of
     * historicalValFlags, so both must keep the same order and length.
     */
    private String[] historicalValues = {"PMI", "WA", "LOG", "SMF", "VERBOSEGC", "HEAP", "LOCK"};
    private int[] historicalValFlags = {1, 2, 4, 8, 0x10, 0x20, 0x40};
    
    /**
     * The field is assigned only if parsing succeeds; when ValueListException is thrown, the
     * previous flag byte stays in place while configValues already holds the new string.
     */
    public void setDefaultCollectHistorical(String attrName, String strValue)
        throws ValueListException
        {
        configValues.put(attrName, strValue);
        defaultCollectHistorical = getCollectHistoricalFlags(strValue);
    }

    /**
     * Turns ALL, NONE or a comma-separated token list into a bit mask. The whole list is scanned
     * before anything is thrown, so one ValueListException reports every unknown and repeated
     * token together.
     */
    public byte getCollectHistoricalFlags( String strValue)
        throws ValueListException
    {
        byte flag = 0;
        ArrayList duplicateValues = new ArrayList();
        ArrayList invalidValues = new ArrayList();
        
        //specified value for attribute is of ALL or NONE, not need to tokenize
        if (strValue.equals("ALL")) {
            // ALL and NONE match only in exact upper case; "all" falls through to tokenizing and
            // is reported as an invalid token. 0x7f is 1+2+4+8+0x10+0x20+0x40, the union of all
            // seven flags.
            flag = 0x7f;        
        } else if (strValue.equals("NONE")) {
            flag = 0x0;
        } else { //tokenize
            // StringTokenizer skips empty pieces, so "PMI,,WA" gives two tokens and an empty
            // string gives a flag of 0. Tokens are not trimmed, so "PMI, WA" reports " WA" as
            // invalid.
            StringTokenizer parser = new StringTokenizer(strValue, ",");
            while (parser.hasMoreTokens()) {
                String value= parser.nextToken();
                boolean valueFound = false;
                for (int i=0; i < historicalValues.length; i++)
                {
                    if (value.equalsIgnoreCase(historicalValues[i]))
                    {
                        valueFound = true;
                        // A set bit means the token was seen before, ignoring case: "PMI,log,pmi"
                        // builds 1|4 = 5, then the second PMI is recorded as a duplicate and the
                        // call throws.
                        if ((flag & historicalValFlags[i]) > 0)
                        {
                            duplicateValues.add(historicalValues[i]);
                        }
                        else
                        {
                            // The compound |= narrows the int flag back to byte implicitly; the
                            // largest flag, 0x40, keeps the result within the positive range of a
                            // byte.
                            flag |= historicalValFlags[i];
                        }
                        break;
                    }
                }
        	    if (!valueFound) {
        	    	invalidValues.add(value);
        	    }
            } // end while hasMoreTokens() 
            if (!(invalidValues.isEmpty()) || !duplicateValues.isEmpty())
            	throw new ValueListException(invalidValues, duplicateValues);
        } // end else don't process ALL or NONE
        return flag;
    }

    public byte getDefaultCollectHistorical() { return defaultCollectHistorical; }

    /**
     * Package-private, unlike the neighbouring private fields, so classes in the same package can
     * read or set it directly.
     */
    int defaultCollectWorkloadMaxDepth = 0;
    public void setDefaultCollectWorkloadMaxDepth(String attrName, String strValue)
        throws NumberFormatException,RangeException
    {
        configValues.put(attrName, strValue);
        defaultCollectWorkloadMaxDepth = Integer.parseInt(strValue);
        
        if (defaultCollectWorkloadMaxDepth < 0) {
            throw new RangeException(defaultCollectWorkloadMaxDepth, 0, MAX_INFINITE);
        }
    }
    public int getDefaultCollectWorkloadMaxDepth() { return defaultCollectWorkloadMaxDepth; }

    protected String wasAppServerRoot;
    /**
     * A null value throws NullPointerException at trim, after the map entry is already stored.
     */
    public void setWASAppServerRoot(String attrName, String strValue)
    throws InvalidValueException
    {
        //this value is needed
        configValues.put(attrName, strValue);
        wasAppServerRoot = strValue;

        if (wasAppServerRoot.trim().equals(""))
        {
        	throw new InvalidValueException(attrName, strValue, "MSG_BLANK_VALUE", Messages.ERROR_MSG);
        }

        // Appends the platform separator when missing, so with "/" the value "/opt/app" becomes
        // "/opt/app/", while configValues keeps the string as given.
        String pathDelim = System.getProperty ("file.separator");
        if (!wasAppServerRoot.endsWith(pathDelim))
        {
        	wasAppServerRoot += pathDelim;
        }

        // The existence test runs on the separator-terminated path. On failure the field still
        // holds that path, not an empty string.
        File wasRootFile = new File(wasAppServerRoot);
        if (!wasRootFile.exists())
        {
        	// did not set to "", keep what they specified
        	throw new InvalidValueException(attrName, strValue, "MSG_DIR_DOESNT_EXIST", Messages.ERROR_MSG);
        }
    }
    public String getWASAppServerRoot() { return wasAppServerRoot; }

    protected String was5AppServerRoots;
    /**
     * Stored without any blank or existence check, unlike the single-root setter above.
     */
    public void setWAS5AppServerRoots(String attrName, String strValue)
    throws InvalidValueException
    {
        //this value is not needed
        configValues.put(attrName, strValue);
        was5AppServerRoots = strValue;
    }
    public String getWAS5AppServerRoots() { return was5AppServerRoots; }

    private String wasInstanceRoot;
    /**
     * Same blank, trailing-separator and existence steps as setWASAppServerRoot, applied to the
     * instance root.
     */
    public void setWASInstanceRoot(String attrName, String strValue)
    throws InvalidValueException
    {
        //this value is needed
        configValues.put(attrName, strValue);
        wasInstanceRoot = strValue;

        if (wasInstanceRoot.trim().equals(""))
        {
        	throw new InvalidValueException(attrName, strValue, "MSG_BLANK_VALUE", Messages.ERROR_MSG);
        }

        String pathDelim = System.getProperty ("file.separator");
        if (!wasInstanceRoot.endsWith(pathDelim))
        {
        	wasInstanceRoot += pathDelim;
        }

        File wasInstanceFile = new File(wasInstanceRoot);
        if (!wasInstanceFile.exists())
        {
        	// did not set to "", keep what they specified
        	throw new InvalidValueException(attrName, strValue, "MSG_DIR_DOESNT_EXIST", Messages.ERROR_MSG);
        }
    }
    public String getWASInstanceRoot() { return wasInstanceRoot; }
    
    // defaultRetainHistory
    private int defaultRetainHistory;
    /**
     * Zero is allowed; a negative value is kept in the field and then reported through
     * RangeException.
     */
    public void setDefaultRetainHistory(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        defaultRetainHistory = Integer.parseInt(strValue);
        
        if (defaultRetainHistory < 0) {
            throw new RangeException(defaultRetainHistory, 0, MAX_INFINITE);
        }
    }
    public int getDefaultRetainHistory() { return defaultRetainHistory; }

    // defaultCollectWorkloadClassType
    private int defaultCollectWorkloadClassType;
    /**
     * On InvalidValueException the field keeps its previous flags, because the assignment happens
     * only after parsing succeeds.
     */
    public void setDefaultCollectWorkloadClassType(String attrName, String strValue)
    throws InvalidValueException
    {
        configValues.put(attrName, strValue);
        defaultCollectWorkloadClassType = getWorkloadClassTypeFlags(strValue);        
    }
    
    /**
     * Case-insensitive scan, one letter at a time. Known letters OR in their bits, and unknown
     * letters are collected in their original case and reported together after the loop. An empty
     * string yields 0.
     */
    public int getWorkloadClassTypeFlags(String strValue)
    	throws InvalidValueException
    {
        int typeFlags = 0;
        char[] invalidList = new char[strValue.length()];
        int iListIndex = 0;
        String upperCaseValue = strValue.toUpperCase();
        for (int i=0; i < upperCaseValue.length(); i++)
        {            
            switch(upperCaseValue.charAt(i))
            {
                // A replaces whatever was built so far with all thirteen bits 0x1 through 0x1000;
                // letters after it OR into a mask that already contains them, so "SA" and "AS"
                // both give 0x1FFF.
                case 'A':
                    typeFlags = 0x1FFF;
                    break;
                case 'M':  // Method
                    typeFlags |= 1;
                    break;
                case 'P':  // Portlet
                    // P sets the 0x1000 bit together with the servlet bit 2, so "P" alone gives
                    // 0x1002 and "PS" gives the same value.
                    typeFlags |= 0x1002;
                    break;
	            case 'S':  // Servlets and JSP
                    typeFlags |= 2;
                    break;
                case 'B':  // EJBs
                    typeFlags |= 4;
                    break;
                case 'D':  // SQL connections
                    typeFlags |= 8;
                    break;
                case 'Q':  // JMS
                    typeFlags |= 0x10;
                    break;
                case 'T':  // JTS
                    typeFlags |= 0x20;
                    break;
                case 'N':  // Socket
                    typeFlags |= 0x40;
                    break;
                case 'R':  // RMI
                    typeFlags |= 0x80;
                    break;
                case 'C':  // JCA
                    typeFlags |= 0x100;
                    break;
                case 'I':  // JNDI
                    typeFlags |= 0x200;
                    break;
                case 'L':  // classloader
                    typeFlags |= 0x400;
                    break;
                case 'G':  // CTG
                    typeFlags |= 0x800;
                    break;
                default:  // unrecognized character
                	// Only invalid characters fill invalidList. With "SBx", S and B give 2|4 = 6,
                	// and 'x' becomes the only reported character.
                	invalidList[iListIndex++] = strValue.charAt(i);
                    break;
                
            }
        }
        if (iListIndex > 0) { // invalid characters specified
    		throw new InvalidValueException("DefaultCollectWorkloadClassType", 
											new String(invalidList), 
											new String[]{"A(All), S(Servlet), B(EJB), D(SQL), Q(JMS), T(JTS), N(Socket), R(RMI), C(JCA), I(JNDI), M(Method), L(Class loader), G(CTG), P(Portlet)"});    		
    	}
    	return typeFlags;
    }
    public int getDefaultCollectWorkloadClassType() { return defaultCollectWorkloadClassType; }
    
    // defaultCollectWorkloadClassName
    private String defaultCollectWorkloadClassName;
    public void setDefaultCollectWorkloadClassName(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        defaultCollectWorkloadClassName = strValue;
    }
    public String getDefaultCollectWorkloadClassName() { return defaultCollectWorkloadClassName; }
    
    // agentID
    private String agentID;
    public void setAgentID(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        agentID = strValue;
    }

    public String getAgentID() { return agentID; }

    // defaultExclude
    private boolean defaultExclude = false;
    /**
     * Unlike the Y/N setters, this one takes YES or NO in any case; any other word throws
     * DefaultAssumedException naming "No".
     */
    public void setDefaultExclude(String attrName, String strValue)
        throws DefaultAssumedException
    {
        configValues.put(attrName, strValue);

	    String upperCaseValue = strValue.toUpperCase();
        if (upperCaseValue.equals("YES")) {
			defaultExclude = true;
	    }
        else if (!upperCaseValue.equals("NO")) {
            //specified value for attribute is not valid, set it to the 'No'
            throw new DefaultAssumedException(strValue, "No");    
        }
    }
    public boolean getDefaultExclude() { return defaultExclude; }

    // timeBetweenPings
    private int timeBetweenPings = 60;
    /**
     * A negative value throws RangeException with 1 as the lower bound. Zero is reported as
     * DefaultAssumedException naming 60, and the field holds 0 when it is thrown.
     */
    public void setTimeBetweenPings(String attrName, String strValue)
        throws RangeException,DefaultAssumedException
    {
        configValues.put(attrName, strValue);
        timeBetweenPings = Integer.parseInt(strValue);
        
        if(timeBetweenPings < 0) {    //negative value?
            throw new RangeException(timeBetweenPings, 1, MAX_INFINITE);
        }
	    else
        if(timeBetweenPings == 0) {   //value is 0
            throw new DefaultAssumedException(strValue, "60");    

        }

    }
    public int getTimeBetweenPings() { return timeBetweenPings; }

    // timeRefreshNameCache
    private int timeRefreshNameCache = 300;
    /**
     * Same handling as setTimeBetweenPings, with 300 named as the assumed value for zero.
     */
    public void setTimeRefreshNameCache(String attrName, String strValue)
        throws RangeException,DefaultAssumedException    
    {
        configValues.put(attrName, strValue);
        timeRefreshNameCache = Integer.parseInt(strValue);
        if(timeRefreshNameCache < 0) {
            throw new RangeException(timeRefreshNameCache, 1, MAX_INFINITE);
        }
	    else
        if(timeRefreshNameCache == 0) {   //value is 0
            throw new DefaultAssumedException(strValue, "300");    

        }
    }
    public int getTimeRefreshNameCache() { return timeRefreshNameCache; }
    
    // socketReceiveTimeout
    private int socketReceiveTimeout = 300;
    /**
     * Zero passes even though the reported lower bound is 1; only negatives throw.
     */
    public void setSocketReceiveTimeout(String attrName, String strValue)
    	throws RangeException
    {
        configValues.put(attrName, strValue);
        socketReceiveTimeout  = Integer.parseInt(strValue);
        
        if(socketReceiveTimeout < 0) {
            throw new RangeException(socketReceiveTimeout, 1, MAX_INFINITE);
        }
    }
    public int getSocketReceiveTimeout() { return socketReceiveTimeout; }
    
    // maxReferenceSearchTime
    private int maxReferenceSearchTime = 5;
    public void setMaxReferenceSearchTime(String attrName, String strValue)
    	throws RangeException
    {
        configValues.put(attrName, strValue);
        maxReferenceSearchTime  = Integer.parseInt(strValue);
        
        if(maxReferenceSearchTime < 0) {
            throw new RangeException(maxReferenceSearchTime, 0, MAX_INFINITE);
        }
    }
    public int getMaxReferenceSearchTime() { return maxReferenceSearchTime; }
    
    // discoverInterval
    private int discoverInterval = 15;
    public void setDiscoverInterval(String attrName, String strValue)
    	throws RangeException
    {
        configValues.put(attrName, strValue);
        discoverInterval = Integer.parseInt(strValue);
        
        if(discoverInterval < 0) {
            throw new RangeException(discoverInterval, 0, MAX_INFINITE);
        }
    }
    public int getDiscoverInterval() { return discoverInterval; }
    
    // defaultStatisticInterval
    private int defaultStatisticInterval = 60;
    /**
     * Out-of-range values are replaced by 0 before the exception, so "-5" or "1000000" leaves the
     * field at 0 and throws RangeException(value, 0, 999999, 0). In-range values such as "30" are
     * kept.
     */
    public void setDefaultStatisticInterval(String attrName, String strValue)
    	throws RangeException
    {
        configValues.put(attrName, strValue);
        int value = Integer.parseInt(strValue);
        defaultStatisticInterval = value;
                
        if (value < 0 || value > 999999) {
            defaultStatisticInterval = 0;    // disable
            throw new RangeException(value, 0, 999999, 0);
        }
    }
    public int getDefaultStatisticInterval() {return defaultStatisticInterval;}

    // defaultCollectorSessionSampleInterval
    private int defaultCollectorSessionSampleInterval = 60;
    /**
     * Warns before storing, so the override warning appears only when the deprecated key was
     * recorded earlier; if this setting comes first, the warning is issued by the other setter
     * instead.
     */
    public void setDefaultCollectorSessionSampleInterval(String attrName, String strValue)
    	throws RangeException
    {
        // The clash check looks the other setting up under its upper-case key.
        if(configValues.get("DEFAULTJVMPROFILERSAMPLEINTERVAL") != null) {
            msgProducer.produce(Messages.WARNING_MSG, "MSG_PREVIOUS_VALUE_OVERRIDE", "DefaultCollectorSessionSampleInterval",
            		"DefaultJVMProfilerSampleInterval"); 
        }
        configValues.put(attrName, strValue);

        int value = Integer.parseInt(strValue);
        defaultCollectorSessionSampleInterval = value;
        if (value < 0 || value > 999999) {
             defaultCollectorSessionSampleInterval = 0;    // disable
            throw new RangeException(value, 0, 999999, 0);
        }
    }
    public int getDefaultCollectorSessionSampleInterval() { return defaultCollectorSessionSampleInterval; }

    // defaultJVMProfilerSampleInterval
    private int defaultJVMProfilerSampleInterval = 60;
   /**
    * Always emits the deprecation warning, then the override warning when the replacement key is
    * already present. The RangeException it may throw is unchecked, so the NumberFormatException
    * clause does not cover it.
    */
   public void setDefaultJVMProfilerSampleInterval(String attrName, String strValue)
    	throws NumberFormatException
    {
    	msgProducer.produce(Messages.WARNING_MSG, "MSG_DEPRECATED_ALTERNATIVE", "DefaultJVMProfilerSampleInterval",
    			"DefaultCollectorSessionSampleInterval"); 
        if(configValues.get("DEFAULTCOLLECTORSESSIONSAMPLEINTERVAL") != null) {
            msgProducer.produce(Messages.WARNING_MSG, "MSG_PREVIOUS_VALUE_OVERRIDE", "DefaultJVMProfilerSampleInterval", 
            		"DefaultCollectorSessionSampleInterval"); 
        }
        configValues.put(attrName, strValue);

        int value = Integer.parseInt(strValue);
        defaultJVMProfilerSampleInterval = value;
        if (value < 0 || value > 999999) {
             defaultJVMProfilerSampleInterval = 0;    // disable
            throw new RangeException(value, 0, 999999, 0);
        }
    }
    public int getDefaultJVMProfilerSampleInterval() { return defaultJVMProfilerSampleInterval; }
    
    // defaultMinimumSamplingInterval
    private int defaultMinimumSamplingInterval = 10;
    /**
     * Narrower range of 0..600: "601" sets the field to 0 and throws RangeException(601, 0, 600,
     * 0).
     */
    public void setDefaultMinimumSamplingInterval(String attrName, String strValue)
    	throws RangeException
    {
        configValues.put(attrName, strValue);
        int value = Integer.parseInt(strValue);
        defaultMinimumSamplingInterval = value;
        if (value < 0 || value > 600) {
             defaultMinimumSamplingInterval = 0;    // disable
            throw new RangeException(value, 0, 600, 0);
        }
    }
    public int getDefaultMinimumSamplingInterval() {return defaultMinimumSamplingInterval;}

    // DefaultLogScanInterval
    private int defaultLogScanInterval = 10;
    /**
     * Range is 1..3600 with 60 as the fallback, so "0" or "4000" leaves the field at 60 before
     * RangeException(value, 1, 3600, 60).
     */
    public void setDefaultLogScanInterval(String attrName, String strValue)
    	throws RangeException
    {
        configValues.put(attrName, strValue);
        int value = Integer.parseInt(strValue);
        defaultLogScanInterval = value;
        
        // set default to 60 if out of range
        if (value < 1 || value > 3600) {
	    	defaultLogScanInterval = 60;
            throw new RangeException(value, 1, 3600, 60);
        }
    }
    public int getDefaultLogScanInterval() {return defaultLogScanInterval;}
    
    // logScanDateFormat
    private String logScanDateFormat;
    /**
     * The substring checks are case-sensitive, so "DD/MM/YY" is rejected; a null value throws
     * NullPointerException at length().
     */
    public void setLogScanDateFormat(String attrName, String strValue)
    	throws InvalidValueException
    {
        configValues.put(attrName, strValue);
        logScanDateFormat = strValue;
        
        // The format must be 8 characters long, contain dd, mm and yy,
        // and use the same separator (other than '!') at positions 2 and 5.
        boolean invalidFormat =true;
        if (( logScanDateFormat.length()==8) &&
			 (logScanDateFormat.indexOf("dd") > -1) &&
			 (logScanDateFormat.indexOf("mm") > -1) &&
			 (logScanDateFormat.indexOf("yy") > -1) &&
			 !((logScanDateFormat.charAt(2)=='!') ||
			   (logScanDateFormat.charAt(5)=='!'))
		   )
		{			 
        	 
          // The separator test runs only after the length check, so charAt(5) cannot go out of
          // range. "dd/mm/yy" passes with '/' at both positions, "dd-mm/yy" fails, and "yyyymmdd"
          // fails because 'y' and 'm' differ.
          if (logScanDateFormat.charAt(2)==logScanDateFormat.charAt(5))
          {
           	  invalidFormat = false;
          }
        }
        if (invalidFormat)
        {
        	throw new InvalidValueException("LogScanDateFormat", logScanDateFormat, "MSG_INVALID_DATE_FORMAT", Messages.ERROR_MSG);
        }
    }
    public String getLogScanDateFormat() {return logScanDateFormat;}

    // DefaultSoapClientProps
    private String defaultSoapClientProps;
    /**
     * The os.arch test runs first, so on any other architecture InvalidOSTypeException is thrown
     * even when SoapClientProps is already set. Both checks run after the field is assigned.
     */
    public void setDefaultSoapClientProps(String attrName, String strValue)
    	throws InvalidOSTypeException, ValueOverrideException
    {
        configValues.put(attrName, strValue);
        defaultSoapClientProps = strValue;

    	// can only be set on OS/390
        if(!System.getProperty("os.arch").equals("390")) {
            throw new InvalidOSTypeException("DefaultSoapClientProps", new String[] {"390"});
        }
        
        // DefaultSoapClientProps and SoapClientProps exclude each other: whichever is set second
        // throws ValueOverrideException naming both values, and both fields keep their strings.
        if(this.soapClientProps != null) {
            throw new ValueOverrideException("DefaultSoapClientProps", strValue, "SoapClientProps",
            									this.soapClientProps);
        }

    }
    public String getDefaultSoapClientProps() {return defaultSoapClientProps;}

    private String soapClientProps;
    /**
     * This setter has no architecture check, unlike the default setter, so it can succeed
     * anywhere.
     */
    public void setSoapClientProps(String attrName, String strValue)
    	throws ValueOverrideException
    {
        configValues.put(attrName, strValue);
        this.soapClientProps = strValue;

        if(this.defaultSoapClientProps != null) {
            throw new ValueOverrideException("SoapClientProps", strValue, "DefaultSoapClientProps", 
            									this.defaultSoapClientProps);
        }
    }
    public String getSoapClientProps() { return soapClientProps; }

    private String sasClientProps;
    /**
     * The inverse of the default SOAP check: the field is set, then InvalidOSTypeException is
     * thrown only when os.arch is "390".
     */
    public void setSasClientProps(String attrName, String strValue)
    	throws InvalidOSTypeException
    {
        configValues.put(attrName, strValue);        
        this.sasClientProps = strValue;
        
    	// cannot be set on OS/390
        if(System.getProperty("os.arch").equals("390")) {
            throw new InvalidOSTypeException("SasClientProps", new String[] {"Windows","AIX","Solaris", "HP-UX", "Linux (all flavors)"});
        }
    }
    public String getSasClientProps() { return sasClientProps; }

    private String sasServerProps;
    /**
     * Same architecture rule as setSasClientProps, with the value already stored when the
     * exception is thrown.
     */
    public void setSasServerProps(String attrName, String strValue)
    	throws InvalidOSTypeException
    {
        configValues.put(attrName, strValue);
        this.sasServerProps = strValue;
        
        // cannot be set on OS/390
        if(System.getProperty("os.arch").equals("390")) {
            throw new InvalidOSTypeException("SasServerProps", new String[] {"Windows","AIX","Solaris", "HP-UX", "Linux (all flavors)"});
        }
    }
    public String getSasServerProps() {return sasServerProps;}

    /**
     * Starts as an empty string rather than null, so callers can read it before any node name is
     * configured.
     */
    private String configNodeName="";
    public void setConfigNodeName(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        configNodeName = strValue;
    }
    public String getConfigNodeName() { return configNodeName; }

    private String javaLogFileName = "KWERAS1_Java.log";
    public void setJavaLogFileName(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        javaLogFileName = strValue;
    }
    public String getJavaLogFileName() { return javaLogFileName; }
    
    private int collectorSessionPort = 65535;
    /**
     * Checks for the deprecated port key before storing, mirroring the sample-interval pair. A
     * value below 1 throws the unchecked RangeException after the field is updated.
     */
    public void setCollectorSessionPort(String attrName, String strValue)
    	 throws NumberFormatException
    {
    	if(configValues.get("JVMPROFILINGPORT") != null) {
    		msgProducer.produce(Messages.WARNING_MSG, "MSG_PREVIOUS_VALUE_OVERRIDE", "CollectorSessionPort", "JVMProfilingPort"); 
        }
        configValues.put(attrName, strValue);
        this.collectorSessionPort = Integer.parseInt(strValue);

        if(this.collectorSessionPort < 1) {
            throw new RangeException(this.collectorSessionPort, 1, MAX_INFINITE);
        }
    }
    public int getCollectorSessionPort() { return collectorSessionPort; }


    private int jvmProfilingPort = 65535;
    /**
     * Always warns that this name is deprecated, then warns again if the replacement port key was
     * stored earlier; both port fields are kept independently.
     */
    public void setJVMProfilingPort(String attrName, String strValue)
    	 throws NumberFormatException
    {
        msgProducer.produce(Messages.WARNING_MSG, "MSG_DEPRECATED_ALTERNATIVE", "JVMProfilingPort", "CollectorSessionPort");
        if(configValues.get("COLLECTORSESSIONPORT") != null) {
    		msgProducer.produce(Messages.WARNING_MSG, "MSG_PREVIOUS_VALUE_OVERRIDE", "JVMProfilingPort", "CollectorSessionPort"); 
    	}
    	configValues.put(attrName, strValue);
	    this.jvmProfilingPort = Integer.parseInt(strValue);

        if(this.jvmProfilingPort < 1) {
            throw new RangeException(this.jvmProfilingPort, 1, MAX_INFINITE);
        }
    }
    public int getJVMProfilingPort() { return jvmProfilingPort; }

    private int namingServerPort = 900;
    /**
     * Only the lower bound of 1 is enforced; a value such as 70000 is stored without complaint.
     */
    public void setNamingServerPort(String attrName, String strValue)
    	 throws RangeException
    {
        configValues.put(attrName, strValue);
        namingServerPort = Integer.parseInt(strValue);

        if(namingServerPort < 1) {
            throw new RangeException(namingServerPort, 1, MAX_INFINITE);
        }
    }
    public int getNamingServerPort() { return namingServerPort; }

    private int retainProductEvents = 900;
    public void setRetainProductEvents(String attrName, String strValue)
    	 throws RangeException
    {
        configValues.put(attrName, strValue);
        retainProductEvents = Integer.parseInt(strValue);

        if(retainProductEvents < 1) {
            throw new RangeException(retainProductEvents, 1, MAX_INFINITE);
        }
    }
    public int getRetainProductEvents() { return retainProductEvents; }

    private int version = 900;
    /**
     * Only 110, 120 and 130 are accepted. "100" is stored in the field and then rejected, and a
     * non-number throws NumberFormatException first.
     */
    public void setVersion(String attrName, String strValue)
    	 throws InvalidValueException
    {
        configValues.put(attrName, strValue);
        version = Integer.parseInt(strValue);

        if(version != 110 && 
	       version != 120  && 
	       version != 130) 
	{
            throw new InvalidValueException("Version", strValue, new String[] {"110", "120", "130"});
        }
    }
    public int getVersion() { return version; }

    //exceptionWorkloadHistoricalMax
    private int exceptionWorkloadHistoricalMax = 10;
    /**
     * Zero is allowed; only negative counts are rejected, and they stay in the field when the
     * exception is thrown.
     */
    public void setExceptionWorkloadHistoricalMax(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        exceptionWorkloadHistoricalMax = Integer.parseInt(strValue);
        
        if (exceptionWorkloadHistoricalMax < 0) {
            throw new RangeException(exceptionWorkloadHistoricalMax, 0, MAX_INFINITE);
        }
    }
    public int getExceptionWorkloadHistoricalMax() { return exceptionWorkloadHistoricalMax; }


    //JVMExtraOptions <string>
    private String jvmExtraOptions = "";
    public void setJVMExtraOptions(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        
        jvmExtraOptions = strValue;
    }
    public String getJVMExtraOptions() { return jvmExtraOptions; }
    
    //DefaultLockAnalysisLevel < Disabled | Enabled | High >
    private String defaultLockAnalysisLevel = "DISABLED";
    /**
     * The field holds the upper-cased value while configValues keeps the original, so "enabled"
     * reads back as "ENABLED" from the getter but as "enabled" from getValue.
     */
    public void setDefaultLockAnalysisLevel(String attrName, String strValue)
        throws InvalidValueException
    {
        configValues.put(attrName, strValue);
        defaultLockAnalysisLevel = strValue.toUpperCase();
        
	    //This value needs to be "disabled", "enabled" or "high" only
	    if (!(defaultLockAnalysisLevel.equals("DISABLED")) && 
	    	!(defaultLockAnalysisLevel.equals("ENABLED")) && 
	    	!(defaultLockAnalysisLevel.equals("HIGH"))) 
	    {
	        throw new InvalidValueException("DefaultLockAnalysisLevel", strValue, new String[] {"Disabled", "Enabled", "High"});
	    } 
    }
    public String getDefaultLockAnalysisLevel() { return defaultLockAnalysisLevel; }
    
    //defaultCollectLockAnalysisMinCost <int_number>
    private int defaultCollectLockAnalysisMinCost = 0;
    /**
     * The field is assigned only after validation: a negative value leaves it at 0 and throws
     * RangeException(value, 0, MAX_INFINITE, 0), while "25" stores 25.
     */
    public void setDefaultCollectLockAnalysisMinCost(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
        int value = Integer.parseInt(strValue);
    
        if(value < 0) { 
	        defaultCollectLockAnalysisMinCost = 0;
	        throw new RangeException(value,0,MAX_INFINITE, 0);
	    }
   	    defaultCollectLockAnalysisMinCost = value;
    }
    public int getDefaultCollectLockAnalysisMinCost() {return defaultCollectLockAnalysisMinCost;}

    //DefaultGCDiscard < Y | N >
    private boolean defaultGCDiscard = true;    
    /**
     * Default is true. Y and N set the field explicitly in any case, and any other value sets
     * false before throwing DefaultAssumedException with "N", so the field agrees with the assumed
     * value.
     */
    public void setDefaultGCDiscard(String attrName, String strValue)
        throws DefaultAssumedException
    {
        configValues.put(attrName, strValue);
    
        if(strValue.toUpperCase().equals("Y"))
            defaultGCDiscard = true;
        else
        if(strValue.toUpperCase().equals("N"))
            defaultGCDiscard = false;
        else {
            //specified value for attribute is not valid, set it to the 'N'
            defaultGCDiscard = false;
            throw new DefaultAssumedException(strValue, "N");
        }
    };
    public boolean getDefaultGCDiscard() { return defaultGCDiscard; };
    
    //DefaultGCMaxRecords
    private int defaultGCMaxRecords = 200;
    /**
     * Zero is accepted; a negative record count stays in the field when RangeException is thrown.
     */
    public void setDefaultGCMaxRecords(String attrName, String strValue)
    {
        configValues.put(attrName, strValue);
    
        defaultGCMaxRecords = Integer.parseInt(strValue);
        
        if (defaultGCMaxRecords < 0) {
            throw new RangeException(defaultGCMaxRecords, 0, MAX_INFINITE);
        }
    };
    public int getDefaultGCMaxRecords() { return defaultGCMaxRecords; };

}
