/*
 * Holds the settings of one agent server, given as strings and kept as typed values. Each setter
 * first stores the raw string in a shared map under an upper-case key, which getValue reads back.
 * Only then does it parse and check the value, so the map keeps text that was rejected. Failures
 * raise RangeException, DefaultAssumedException or InvalidValueException with the allowed range or
 * the assumed default, and some setters reset their field to a fallback before throwing. Parsing
 * of flags, checks of heap levels and the default SOAP client properties come from the
 * AgentConfiguration given at construction.
 */
package com.ibm.tivoli.kwe.configfile;

import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.exception.DefaultAssumedException;
import com.ibm.tivoli.kwe.exception.InvalidValueException;
import com.ibm.tivoli.kwe.exception.RangeException;
import com.ibm.tivoli.kwe.exception.ValueListException;

import java.util.HashMap;

/**
 * This class contains the configuration values of an agent server.
 */
public class AgentServerConfiguration {

    /**
     * Checks and converts several values: workload class type flags, historical flags and heap
     * levels. It also supplies the SOAP client properties when none were set.
     */
    private AgentConfiguration agentConfig;
    /**
     * Used only to warn when the collector session sample interval overrides a value already held
     * under JVMPROFILERSAMPLEINTERVAL.
     */
    private MessageProducer    msgProducer;

    /**
     * Raw, untrimmed setter input keyed by upper-case names such as "STATISTICINTERVAL". It is a
     * raw HashMap, so reads need a cast.
     */
    private HashMap configValues;

    public AgentServerConfiguration(AgentConfiguration agentConfiguration,
                                    MessageProducer    messageProducer) {
        agentConfig = agentConfiguration;
        msgProducer = messageProducer;
        configValues = new HashMap();
    }

    public String getValue(String property) {
        // Returns null for a key no setter has stored. The cast holds because every setter puts
        // only String values.
        return (String) configValues.get(property);
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the name of the application server.
     */

    private String appServerName;

    public void setAppServerName(String attrValue) throws InvalidValueException {
    // The map keeps the untrimmed text, but the field is trimmed. For example, " srv1 " stays with
    // its spaces under "NAME", while getAppServerName returns "srv1". Text of only spaces leaves
    // the field as "" and then throws.
    configValues.put("NAME", attrValue);
        appServerName = attrValue.trim();
        if (appServerName.equals("")) {
            throw new InvalidValueException("Name", "", "MSG_INVALID_EMPTY_VALUE", Messages.ERROR_MSG);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the name of the application server.
     */

    public String getAppServerName() {
        return appServerName;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Exclude this instrumentation from high level collection.
     */

    private boolean exclude = false;

    public void setExclude(String attrValue) throws DefaultAssumedException {
    configValues.put("EXCLUDE", attrValue);
        // Upper-casing makes the match case-insensitive, so "yes" and "Yes" both set the flag.
        String upperCaseValue = attrValue.toUpperCase();
        if ( upperCaseValue.equals("YES") ) {
            exclude = true;
        }
        else if ( upperCaseValue.equals("NO") ) {
            // Do nothing, since 'No' is the default.
        }
        else {
            // Any other text is reported with "No" as the assumed value, and the flag keeps
            // whatever it held before.
            throw new DefaultAssumedException(attrValue, "No");
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Query if this instrumentation is to be excluded from high level
     * collection.
     */

    public boolean isExcluded() {
        return exclude;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the StatisticInterval.
     */

    private int statisticInterval = 60;

    public void setStatisticInterval(String attrValue) throws RangeException {
    configValues.put("STATISTICINTERVAL", attrValue);
        // Non-numeric text throws NumberFormatException here, after the raw string is already in
        // the map.
        int value = Integer.parseInt(attrValue);
        statisticInterval = value;
        // The field takes the parsed value first and is overwritten only when out of range. For
        // example, "1000000" or "-5" leaves 0 and throws with 0 as the fallback.
        if (value < 0 || value > 999999) {
            statisticInterval = 0;
            throw new RangeException(value, 0, 999999, 0);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the StatisticInterval.
     */

    public int getStatisticInterval() {
        return statisticInterval;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the LogScanInterval.
     */

    private int logScanInterval = 10;

    public void setLogScanInterval(String attrValue) throws RangeException {
    configValues.put("LOGSCANINTERVAL", attrValue);
        int value = Integer.parseInt(attrValue);
        logScanInterval = value;
        // The allowed range is 1 to 3600, and the fallback of 60 differs from the initial 10. For
        // example, "0" leaves 60 and throws.
        if (value < 1 || value > 3600) {
            logScanInterval = 60;
            throw new RangeException(value, 1, 3600, 60);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the LogScanInterval.
     */

    public int getLogScanInterval() {
        return logScanInterval;
    }

    /* ----------------------------------------------------------------------- */
    /**
     * Set the MinimumSamplingInterval.
     */

    private int minimumSamplingInterval = 10;

    public void setMinimumSamplingInterval(String attrValue) throws RangeException {
    configValues.put("MINIMUMSAMPLINGINTERVAL", attrValue);
        int value = Integer.parseInt(attrValue);
        minimumSamplingInterval = value;
        // The allowed range is 0 to 600, and an out-of-range value falls back to 0.
        if (value < 0 || value > 600) {
            minimumSamplingInterval = 0;
            throw new RangeException(value, 0, 600, 0);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the MinimumSamplingInterval.
     */

    public int getMinimumSamplingInterval() {
        return minimumSamplingInterval;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the CollectorSessionSampleInterval.
     */

    private int collectorSessionSampleInterval = 60;

    public void setCollectorSessionSampleInterval(String attrValue) throws RangeException {
        // A JVMPROFILERSAMPLEINTERVAL entry already in the map only produces a warning. The new
        // value is still stored and applied below, so the later call wins.
        if ( configValues.get("JVMPROFILERSAMPLEINTERVAL") != null ) {

            msgProducer.produce( Messages.WARNING_MSG,
                                 "MSG_PREVIOUS_VALUE_OVERRIDE",
                                 "DefaultCollectorSessionSampleInterval",
                                 "DefaultJVMProfilerSampleInterval" );
        }
    configValues.put("COLLECTORSESSIONSAMPLEINTERVAL", attrValue);
        int value = Integer.parseInt(attrValue);
        collectorSessionSampleInterval = value;
        // This uses the same 0 to 999999 range and fallback of 0 as the statistic interval.
        if (value < 0 || value > 999999) {
            collectorSessionSampleInterval = 0;
            throw new RangeException(value, 0, 999999, 0);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the CollectorSessionSampleInterval.
     */

    public int getCollectorSessionSampleInterval() {
        return collectorSessionSampleInterval;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the default collect workload class type.
     */
    private int collectWorkloadClassType;

    public void setDefaultCollectWorkloadClassType(String strValue) throws InvalidValueException {
    configValues.put("COLLECTWORKLOADCLASSTYPE", strValue);
        // If getWorkloadClassTypeFlags throws, the assignment does not happen and the field keeps
        // its previous flags, though the map already holds the new text.
        collectWorkloadClassType = agentConfig.getWorkloadClassTypeFlags(strValue);
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the default collect workload class type.
     */

    public int getDefaultCollectWorkloadClassType() {
        return collectWorkloadClassType;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the collect workload class name.
     */

    private String collectWorkloadClassName;

    public void setCollectWorkloadClassName(String attrValue) {
    configValues.put("COLLECTWORKLOADCLASSNAME", attrValue);
        collectWorkloadClassName = attrValue;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the collect workload class name.
     */

    public String getCollectWorkloadClassName() {
        return collectWorkloadClassName;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the maximum workload depth.
     */

    int collectWorkloadMaxDepth = 0;

    public void setCollectWorkloadMaxDepth(String strValue) throws NumberFormatException, RangeException {
    configValues.put("WORKLOADMAXDEPTH", strValue);
        // A negative number stays in the field after the exception. RangeException gets bounds of
        // 0 and MAX_INFINITE and no fallback argument.
        collectWorkloadMaxDepth = Integer.parseInt(strValue);
        if (collectWorkloadMaxDepth < 0) {
            throw new RangeException(collectWorkloadMaxDepth, 0, AgentConfiguration.MAX_INFINITE);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the maximum workload depth.
     */

    public int getCollectWorkloadMaxDepth() {
        return collectWorkloadMaxDepth;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the retain history.
     */
    private int retainHistory;

    public void setRetainHistory(String strValue) {
    configValues.put("RETAINHISTORY", strValue);
        // This method declares no exceptions yet throws RangeException, so RangeException is
        // unchecked. Non-numeric text throws NumberFormatException.
        retainHistory = Integer.parseInt(strValue);
        if (retainHistory < 0) {
            throw new RangeException(retainHistory, 0, AgentConfiguration.MAX_INFINITE);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the retain history.
     */

    public int getRetainHistory() {
        return retainHistory;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the collect heap classes.
     */

    private String collectHeapClasses;

    public void setCollectHeapClasses(String strValue) {
    configValues.put("COLLECTHEAPCLASSES", strValue);
        collectHeapClasses = strValue;
        // A null string leaves the previous mask collection in place. A non-null string replaces
        // it with a new collection parsed from that text.
        if (strValue != null)
            heapClassMasks = new ClassMaskCollection(strValue);
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the collect heap classes.
     */

    public String getCollectHeapClasses() {
        return collectHeapClasses;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the collect heap classes Masks.
     */

    private ClassMaskCollection heapClassMasks;

    /**
     * Returns null until setCollectHeapClasses has been called with a non-null string.
     */
    public ClassMaskCollection getCollectHeapClassMasks() {
        return heapClassMasks;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the collect historical.
     */

    private byte collectHistorical = 0x00;

    public void setCollectHistorical(String strValue) throws ValueListException {
    configValues.put("COLLECTHISTORICAL", strValue);
        // The historical options are reduced to a byte of flags by agentConfig. A
        // ValueListException from that call leaves the earlier byte unchanged.
        collectHistorical = agentConfig.getCollectHistoricalFlags(strValue);
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the collect historical.
     */

    public byte getCollectHistorical() {
        return collectHistorical;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the collect heap level.
     */

    private String collectHeapLevel;

    public void setCollectHeapLevel(String strValue) throws InvalidValueException {
    configValues.put("DEFAULTCOLLECTHEAPLEVEL", strValue);
        // The level is stored before it is checked, so after the exception getCollectHeapLevel
        // returns the rejected text. The exception lists the levels agentConfig accepts.
        collectHeapLevel = strValue;

        if ( !agentConfig.isValidHeapLevel(strValue) ) {
            throw new InvalidValueException("COLLECTHEAPLEVEL", strValue, agentConfig.getValidHeapLevels());
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the collect heap level.
     */

    public String getCollectHeapLevel() {
        return collectHeapLevel;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the exception workload name.
     */

    private String exceptionWorkloadName;

    public void setExceptionWorkloadName(String strValue) {
    configValues.put("EXCEPTIONWORKLOADNAME", strValue);
        exceptionWorkloadName = strValue;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the exception workload name.
     */

    public String getExceptionWorkloadName() {
        return exceptionWorkloadName;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the exception workload maximum.
     */
    private int exceptionWorkloadMax = -1;

    public void setExceptionWorkloadMax(String strValue) {
    configValues.put("EXCEPTIONWORKLOADMAX", strValue);
        // The initial -1 marks a value that was never set. A negative input still throws after
        // being kept in the field.
        exceptionWorkloadMax = Integer.parseInt(strValue);
        if (exceptionWorkloadMax < 0) {
            throw new RangeException(exceptionWorkloadMax, 0, AgentConfiguration.MAX_INFINITE);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the exception workload maximum.
     */

    public int getExceptionWorkloadMax() {
        return exceptionWorkloadMax;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the exception workload minimum response time.
     */

    private int exceptionWorkloadMinRespTime = -1;

    public void setExceptionWorkloadMinRespTime(String strValue) {
    configValues.put("EXCEPTIONWORKOADMINRESPTIME", strValue);
        // The check is the same as for the workload maximum, and the initial -1 also marks a value
        // that was never set.
        exceptionWorkloadMinRespTime = Integer.parseInt(strValue);
        if (exceptionWorkloadMinRespTime < 0) {
            throw new RangeException(exceptionWorkloadMinRespTime, 0, AgentConfiguration.MAX_INFINITE);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the exception workload minimum response time.
     */

    public int getExceptionWorkloadMinRespTime() {
        return exceptionWorkloadMinRespTime;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the Garbage collection option.
     */

    private boolean gcCollect = false;

    public void setGCCollect(String strValue) throws DefaultAssumedException {
    configValues.put("GCCOLLECT", strValue);
        // Matching is exact and case-sensitive here, unlike the other Y/N setters. For example,
        // "y" throws with "N" assumed and leaves the flag unchanged.
        if (strValue.equals("Y")) {
            gcCollect = true;
        } else if (strValue.equals("N")) {
            // Do nothing, since 'N' is the default.
        } else {
            throw new DefaultAssumedException(strValue, "N");
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the Garbage collection option.
     */

    public boolean getGCCollect() {
        return gcCollect;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the Garbage collection poll frequency.
     */

    private int gcPollFrequency = 60;

    public void setGCPollFrequency(String strValue) throws NumberFormatException, RangeException {
    configValues.put("GCPOLLFREQUENCY", strValue);
        // Zero is accepted. A negative number stays in the field and raises RangeException.
        gcPollFrequency = Integer.parseInt(strValue);
        if (gcPollFrequency < 0) {
            throw new RangeException(gcPollFrequency, 0, AgentConfiguration.MAX_INFINITE);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the Garbage collection poll frequency.
     */

    public int getGCPollFrequency() {
        return gcPollFrequency;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the InFlightThreshold.
     */

    private int inflightThreshold = -1;

    public void setInFlightThreshold(String strValue) throws NumberFormatException {
    configValues.put("INFLIGHTTHRESHOLD", strValue);
        // There is no range check, so any int is accepted, including negatives.
        inflightThreshold = Integer.parseInt(strValue);
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the InFlightThreshold.
     */

    public int getInFlightThreshold() {
        return inflightThreshold;
    }

    /* ----------------------------------------------------------------------- */
    /**
     * Set the Lock Analysis Level.
     */

    private String lockAnalysisLevel = "DISABLED";

    public void setLockAnalysisLevel(String attrValue) throws InvalidValueException {
    configValues.put("LOCKANALYSISLEVEL", attrValue);
        // The field keeps the upper-cased form, so "enabled" reads back as "ENABLED". Rejected
        // text also stays in the field, upper-cased, after the exception.
        lockAnalysisLevel = attrValue.toUpperCase();

        if (!lockAnalysisLevel.equals("DISABLED") &&
            !lockAnalysisLevel.equals("ENABLED")  &&
            !lockAnalysisLevel.equals("HIGH")) {

            throw new InvalidValueException("LockAnalysisLevel", attrValue, new String[] {"Disabled", "Enabled", "High"});
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the Lock Analysis Level.
     */

    public String getLockAnalysisLevel() {
        return lockAnalysisLevel;
    }

    /* ----------------------------------------------------------------------- */
    /**
     * Set the Collect LockAnalysis MinCost.
     */

    private int collectLockAnalysisMinCost = 0;

    public void setCollectLockAnalysisMinCost(String attrValue) {
    configValues.put("COLLECTLOCKANALYSISMINCOST", attrValue);
        int value = Integer.parseInt(attrValue);
        // Unlike the other numeric setters, the check runs before the field is assigned. A
        // negative input leaves 0, and only a valid value reaches the assignment below.
        if (value < 0) {
            collectLockAnalysisMinCost = 0;
            throw new RangeException(value, 0, AgentConfiguration.MAX_INFINITE, 0);
        }
        collectLockAnalysisMinCost = value;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the Collect LockAnalysis MinCost.
     */

    public int getCollectLockAnalysisMinCost() {
        return collectLockAnalysisMinCost;
    }

    /* ----------------------------------------------------------------------- */
    /**
     * Set WORKLOAD Capture Percentage.
     */

    private int workloadCapturePercent = 100;

    public void setWorkloadCapturePercent(String strValue) throws NumberFormatException {
    configValues.put("WORKLOADCAPTUREPERCENT", strValue);
        workloadCapturePercent = Integer.parseInt(strValue);
        // A value outside 0 to 100 stays in the field. For example, "150" is kept and then
        // RangeException reports the 0 to 100 range.
        if (workloadCapturePercent < 0 || workloadCapturePercent > 100) {
            throw new RangeException(workloadCapturePercent, 0, 100);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the WORKLOAD Capture Percentage.
     */

    public int getWorkloadCapturePercent() {
        return workloadCapturePercent;
    }


    /* ----------------------------------------------------------------------- */
    /**
     * Set Heap Capture Percentage.
     */

    private int heapCapturePercent = 100;

    public void setHeapCapturePercent(String strValue) throws NumberFormatException, RangeException {
    configValues.put("HEAPCAPTUREPERCENT", strValue);
        heapCapturePercent = Integer.parseInt(strValue);
        // This uses the same 0 to 100 rule as the workload percentage.
        if (heapCapturePercent < 0 || heapCapturePercent > 100) {
            throw new RangeException(heapCapturePercent, 0, 100);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get Heap Capture Percentage.
     */

    public int getHeapCapturePercent() {
        return heapCapturePercent;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the Collect Workload MeasureAllCalls option.
     */

    private boolean collectWorkloadMeasureAllCalls = false;

    public void setCollectWorkloadMeasureAllCalls(String strValue) throws DefaultAssumedException {
    configValues.put("COLLECTWORKLOADMEASUREALLCALLS", strValue);
        // Upper-casing makes "y" and "n" acceptable. "N" leaves the flag as it was.
        if (strValue.toUpperCase().equals("Y")) {
            collectWorkloadMeasureAllCalls = true;
        } else if (strValue.toUpperCase().equals("N")) {
            // Do nothing, since 'N' is the default.
        } else {
            throw new DefaultAssumedException(strValue, "N");
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the Collect Workload MeasureAllCalls option.
     */

    public boolean getCollectWorkloadMeasureAllCalls() {
        return collectWorkloadMeasureAllCalls;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the Garbage collection discard.
     */

    private boolean gcDiscard = true;

    public void setGCDiscard(String strValue) throws DefaultAssumedException {
    configValues.put("GCDISCARD", strValue);
        // The default is true, and "N" clears it. Any other text, for example "maybe", also clears
        // it and then throws with "N" as the assumed value.
        if (strValue.toUpperCase().equals("Y"))
            gcDiscard = true;
        else
            if (strValue.toUpperCase().equals("N"))
                gcDiscard = false;
            else {
                gcDiscard = false;
                throw new DefaultAssumedException(strValue, "N");
            }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the Garbage collection discard.
     */

    public boolean getGCDiscard() {
        return gcDiscard;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the max number of Garbage collector records.
     */

    private int gcMaxRecords = 200;

    public void setGCMaxRecords(String strValue) {
    configValues.put("GCMAXRECORDS", strValue);
        gcMaxRecords = Integer.parseInt(strValue);
        // A negative count stays in the field and raises RangeException with bounds 0 and
        // MAX_INFINITE.
        if (gcMaxRecords < 0) {
            throw new RangeException(gcMaxRecords, 0, AgentConfiguration.MAX_INFINITE);
        }
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the max number of Garbage collector records.
     */

    public int getGCMaxRecords() {
        return gcMaxRecords;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the SoapClientProps.
     */

    private String soapClientProps;

    public void setSoapClientProps(String strValue) {
    configValues.put("SOAPCLIENTPROPS", strValue);
        soapClientProps = strValue;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the SoapClientProps.
     */

    public String getSoapClientProps() {
        // Null, from no call or from setSoapClientProps(null), means the agent-wide default is
        // fetched from agentConfig on each call.
        if (soapClientProps == null) {
            return agentConfig.getDefaultSoapClientProps();
        }
        return soapClientProps;
    }

    /* ----------------------------------------------------------------------- */

}
