/*
 * Reads agent and instrumentation configuration that has already been parsed, and turns what it
 * finds into performance, warning and info messages through one shared MessageProducer. The
 * constructor looks up the per-server configuration once. analyze() then runs the instrumentation
 * checks, the exception-workload check, and the combined inflight and heap checks, each only when
 * its inputs are non-null. Those checks set boolean availability flags as a side effect, so
 * analyzeAvailableWorkspaces runs last and reports which workspaces are enabled and which are
 * disabled. The heap checks briefly point the producer at a sub-collector and then restore the
 * master collector.
 */
package com.ibm.tivoli.kwe.analyzer;

import com.ibm.tivoli.kwe.MessageCollector;
import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.configfile.AgentConfiguration;
import com.ibm.tivoli.kwe.configfile.AgentServerConfiguration;
import com.ibm.tivoli.kwe.configfile.ClassMaskCollection;
import com.ibm.tivoli.kwe.configfile.InstrumentationClassData;
import com.ibm.tivoli.kwe.configfile.InstrumentationData;
import com.ibm.tivoli.kwe.msgcollector.SequentialCollector;

import java.util.Iterator;
import java.util.List;

/**
 * This component inspects the data collected from the agent and instrumentation configuration
 * files. Through a sequence of steps in the analysis, the agent
 * configuration will be checked for opportunities to provide
 * additional/ more fine grain information. Only data that has already been collected from the
 * sources is available for this type of analysis.
 */

public class ConfigDataAnalyzer {

  /**
   * Availability flags filled in by the analysis steps and read by analyzeAvailableWorkspaces to
   * build the enabled and disabled lists.
   */
  private boolean allWorkloadsData;
  private boolean heapAnalysisEnabled;
  private boolean wkLoadInstantiations;
  private boolean memoryLeakEnabled;
  private boolean inflightWkloadEnabled;
  private boolean exceptionWkloadEnabled;
  private boolean httpSessionsEnabled;
  private boolean dataSourcesEnabled;
  private boolean lockAnalysisEnabled;
  private boolean jmsSummaryEnabled;

  private InstrumentationData instruData;
  private AgentConfiguration agentData;
  /**
   * Section for the named server; it may be null, and every check then falls back to the agent
   * default values and keywords.
   */
  private AgentServerConfiguration serverConfig;
  private MessageProducer msgProducer;

  public ConfigDataAnalyzer(AgentConfiguration agentConfigData,
      InstrumentationData instruConfigData, String serverName, MessageProducer messageProducer) {

    allWorkloadsData = false;
    heapAnalysisEnabled = false;
    wkLoadInstantiations = false;
    memoryLeakEnabled = false;
    inflightWkloadEnabled = false;
    exceptionWkloadEnabled = false;
    httpSessionsEnabled = false;
    // The data sources flag starts enabled and no analysis step clears it, so that workspace is
    // always listed as available.
    dataSourcesEnabled = true;
    lockAnalysisEnabled = false;
    jmsSummaryEnabled = true;

    agentData = agentConfigData;
    instruData = instruConfigData;
    msgProducer = messageProducer;
    // agentConfigData is dereferenced here, so callers must pass a non-null agent configuration
    // even though analyze() checks agentData for null.
    serverConfig = agentData.getServerConfig(serverName);
  }

  /**
   * Function that will analyze all of the input cfg data files.
   */
  public void analyze() {

    // Look at all of the inputted instrumentation parms. This is the largest set
    // of data and
    // will generate the most messages. So look at this first.
    if (instruData != null) {
      // Workload availability alone decides the All Workloads workspace.
      allWorkloadsData = instruData.isWorkloadAvailable();

      // Enabled CPU-time collection produces two performance messages rather than one.
      if (instruData.getCollectCPUTime()) {
        msgProducer.produce(Messages.PERFORMANCE_MSG,
            "MSG_INSTRU_CPU_TIME_OFF");
        msgProducer.produce(Messages.PERFORMANCE_MSG,
            "MSG_INSTRU_CPU_TIME_NOT_SUPPORTED");
      }
      if (instruData.getShowMethodArguments()) {
        msgProducer.produce(Messages.PERFORMANCE_MSG,
            "MSG_INSTRU_DISABLE_SHOW_METHOD_ARGS");
      }
      if (instruData.getShowInternalWorkload()) {
        msgProducer.produce(Messages.PERFORMANCE_MSG,
            "MSG_INSTRU_DISBALE_INTERNAL_WORKLOADS");
      }

      // Class-element checks run before the HTTP session check, so their messages come first.
      analyzeClassElements();
      analyzeHTTPSessions();
    }

    // Start the agent configuration analysis.
    if (agentData != null) {
      // The exception workload check needs only the agent configuration, so it runs even when
      // there is no instrumentation data.
      analyzeExceptionWorkloads();
    }

    // Analyze both agent and instrumentation parms incr inflight workloads
    if (agentData != null && instruData != null) {
      // Both checks need both inputs: the inflight check compares the instrumentation collection
      // type with agent capture settings, and the heap check reads the instrumented class count
      // and the agent heap masks.
      analyzeInflightWorkloads();
      analyzeHeapAnalysis();
    }

    // Runs unconditionally, even when both inputs are null; in that case only data sources and JMS
    // summary show as enabled.
    analyzeAvailableWorkspaces();
  }

  //
  // Private Analysis Functions
  //

  private void analyzeInflightWorkloads() {
    // Verify that if inflight analysis is done, that the inflight capture is set
    // correctly.
    int collectionType = instruData.getCollectInFlightWorkloads();

    // Any collection mode other than NONE gets a preference message for NONE that names
    // DefaultInflightThreshold.
    if (collectionType != InstrumentationData.COLLECT_INFLIGHT_WORKLOADS_NONE) {
      msgProducer.produce(Messages.PERFORMANCE_MSG,
          "MSG_PREFER_INFLIGHT_NONE", "DefaultInflightThreshold");
    }

    // A server value overrides the agent default unless it is -1 (not set), and the keyword
    // variable tracks which setting messages should name; e.g. default 50 and server 100 give 100,
    // reported as WorkloadCapturePercent.
    int workloadCapturePercent = agentData.getDefaultWorkloadCapturePercent();
    String workloadCapturePercentKeyword = "DefaultWorkloadCapturePercent";

    if (serverConfig != null) {
      int value = serverConfig.getWorkloadCapturePercent();

      if (value != -1) {
        workloadCapturePercent = value;
        workloadCapturePercentKeyword = "WorkloadCapturePercent";
      }
    }

    int inflightThreshold = agentData.getDefaultInFlightThreshold();
    String inflightThresholdKeyword = "DefaultInflightThreshold";

    if (serverConfig != null) {
      int value = serverConfig.getInFlightThreshold();

      if (value != -1) {
        inflightThreshold = value;
        inflightThresholdKeyword = "InflightThreshold";
      }
    }

    // These checks apply only to ALL collection, where a capture percent below 100 is a warning
    // rather than a performance note.
    if (collectionType == InstrumentationData.COLLECT_INFLIGHT_WORKLOADS_ALL) {
      if (workloadCapturePercent < 100)
        msgProducer.produce(Messages.WARNING_MSG,
            "MSG_SET_INFLIGHT_CAPTURE", inflightThresholdKeyword, workloadCapturePercentKeyword);

      // A threshold of 0 triggers this message and, since 0 > -1, the proper-threshold message as
      // well; only -1 skips both.
      if (inflightThreshold == 0)
        msgProducer.produce(Messages.PERFORMANCE_MSG,
            "MSG_SET_NONZERO_INFLIGHT_THRESHOLD", inflightThresholdKeyword);

      if (inflightThreshold > -1)
        msgProducer.produce(Messages.PERFORMANCE_MSG,
            "MSG_SET_PROPER_INFLIGHT_THRESHOLD", inflightThresholdKeyword, Integer
                .toString(inflightThreshold));
    }

    // Inflight workloads are collected
    if (collectionType != InstrumentationData.COLLECT_INFLIGHT_WORKLOADS_NONE) {
      // Any mode other than NONE makes Inflight Workloads available, even if warnings were
      // produced above.
      inflightWkloadEnabled = true;
    }

  }

  /**
   * Uses the same server-over-default resolution as the inflight check; a resolved value of
   * exactly 100 yields a performance message.
   */
  private void analyzeCapturePercents() {
    int workloadCapturePercent = agentData.getDefaultWorkloadCapturePercent();
    String workloadCapturePercentKeyword = "DefaultWorkloadCapturePercent";

    if (serverConfig != null) {
      int value = serverConfig.getWorkloadCapturePercent();

      if (value != -1) {
        workloadCapturePercent = value;
        workloadCapturePercentKeyword = "WorkloadCapturePercent";
      }
    }

    if (workloadCapturePercent == 100) {
      msgProducer.produce(Messages.PERFORMANCE_MSG,
          "MSG_INSTRU_SET_WORKLOAD_CAPTURE_PCT");
    }
  }

  /**
   * Wraps performHeapAnalysis so that its messages go to a "Heap Usage" sub-collector attached to
   * the master collector.
   */
  private void analyzeHeapAnalysis() {
    // Because the message collector can be broken up into submessage
    // collectors
    // the methods that analyze heap analysis set up a submessagecollector
    // for themselves and force the message producer to use it.
    MessageCollector masterCollector = msgProducer.getMessageCollector();
    MessageCollector subCollector = new SequentialCollector("Heap Usage");

    // Add the sub messagecollector to the list of master message collectors
    masterCollector.addSubMessageCollector(subCollector);
    // This swap must be undone after performHeapAnalysis, or later messages such as the workspace
    // summary would also land under Heap Usage.
    msgProducer.setMessageCollector(subCollector);

    performHeapAnalysis();

    // reset the message collectors back to the master collector
    msgProducer.setMessageCollector(masterCollector);
  }

  /**
   * Works in stages: instrumented class count, then class masks with server over default, then
   * heap level with server over default, then capture percent.
   */
  private void performHeapAnalysis() {

    // Check the instrumentation file for the use of heap analysis.
    if (instruData.isHeapAnalysisEnabled()) {
      // Start with number of classes, Make sure this value is not zero.
      int numHeapAnalysisClasses = instruData.getNumHeapAnalysisClasses();

      // A count of zero or less is reported and skips all the mask, level and percent checks.
      if (numHeapAnalysisClasses <= 0) {
        msgProducer.produce(Messages.INFO_MSG,
            "MSG_HEAP_ANALYSIS_NUM_CLASSES_ZERO", Integer.toString(numHeapAnalysisClasses));
      } else {
        msgProducer.produce(Messages.INFO_MSG,
            "MSG_HEAP_ANALYSIS_INSTRUMENTED", Integer.toString(numHeapAnalysisClasses));

        // Now go through the agent configuration
        // data for the heap class masks.
        // This fact can be checked by the ClassMaskCollection size.
        boolean isDefaultHeapMasks = false;
        boolean isServerHeapMasks = false;

        String heapMasksKeyword = "DefaultCollectHeapClasses";
        String heapClasses = null;

        // Check the default data
        ClassMaskCollection heapMasks = agentData.getDefaultCollectHeapClassMasks();

        // Non-empty default masks turn on the Heap Usage flag, and the level check below can still
        // clear it.
        if (heapMasks != null && heapMasks.size() > 0) {
          isDefaultHeapMasks = true;
          heapClasses = agentData.getDefaultCollectHeapClasses();
          heapAnalysisEnabled = true;
        }

        String defaultHeapLevel = agentData.getDefaultCollectHeapLevel();

        // Check the server specific data
        String serverHeapLevel = null;

        if (serverConfig != null) {
          ClassMaskCollection masks = serverConfig.getCollectHeapClassMasks();

          // A non-empty server mask collection replaces the default masks and class list, and the
          // keyword switches to the server setting.
          if (masks != null && masks.size() > 0) {
            isServerHeapMasks = true;
            heapMasks = masks;
            heapClasses = serverConfig.getCollectHeapClasses();
            heapMasksKeyword = "CollectHeapClasses";
          }

          serverHeapLevel = serverConfig.getCollectHeapLevel();
        }

        // Check that either server or default masks exist.
        if (!isDefaultHeapMasks && !isServerHeapMasks) {
          // The combined keyword names both places where masks can be set; without a server
          // section only the default keyword applies.
          String keyword = "DefaultCollectHeapClasses or MonitorAppServer:CollectHeapClasses";

          if (serverConfig == null) {
            keyword = "DefaultCollectHeapClasses";
          }

          msgProducer.produce(Messages.INFO_MSG,
              "MSG_HEAP_ANALYSIS_NO_MASKS_COLLECTION", keyword);
        }

        // Now check the level of heap analysis that will be done.
        String heapLevel = null;

        // A non-blank server level wins over the default one; "NONE" (case-sensitive) at the
        // winning level is reported, turns off heap analysis and leaves heapLevel null; a blank
        // level at both places is reported as no level. E.g. server "" and default "LOW" give
        // "LOW".
        if (serverHeapLevel != null && !serverHeapLevel.trim().equals("")) {
          if (serverHeapLevel.equals("NONE")) {
            msgProducer.produce(Messages.INFO_MSG,
                "MSG_HEAP_ANALYSIS_NONE_LEVEL", "CollectHeapLevel");
            heapAnalysisEnabled = false;
          } else {
            heapLevel = serverHeapLevel;
          }
        } else if (defaultHeapLevel != null && !defaultHeapLevel.trim().equals("")) {
          if (defaultHeapLevel.equals("NONE")) {
            msgProducer.produce(Messages.INFO_MSG,
                "MSG_HEAP_ANALYSIS_NONE_LEVEL", "DefaultCollectHeapLevel");
            heapAnalysisEnabled = false;
          } else {
            heapLevel = defaultHeapLevel;
          }
        } else {
          msgProducer.produce(Messages.INFO_MSG,
              "MSG_HEAP_ANALYSIS_NO_LEVEL");
          heapAnalysisEnabled = false;
        }

        // MEDIUM or HIGH in any letter case also enables Suspected Memory Leaks; any other level
        // does not.
        if (heapLevel != null && (heapLevel.equalsIgnoreCase("MEDIUM")
            || heapLevel.equalsIgnoreCase("HIGH"))) {
          memoryLeakEnabled = true;

        }

        // Report the heap classes, then check the heap capture percent.
        if (heapLevel != null && heapClasses != null) {
          msgProducer.produce(Messages.INFO_MSG,
              "MSG_HEAP_ANALYSIS_CLASSES_SERVER", heapClasses, heapLevel);
          msgProducer.produce(Messages.PERFORMANCE_MSG,
              "MSG_HEAP_ANALYSIS_PREFER_NONE");

          // Heap capture percent is resolved like the other percents, taking the server value
          // unless it is -1; exactly 100 produces a performance message.
          int heapCapturePercent = agentData.getDefaultHeapCapturePercent();
          String heapCapturePercentKeyword = "DefaultHeapCapturePercent";

          if (serverConfig != null) {
            int value = serverConfig.getHeapCapturePercent();

            if (value != -1) {
              heapCapturePercent = value;
              heapCapturePercentKeyword = "WorkloadCapturePercent";
            }
          }

          if (heapCapturePercent == 100)
            msgProducer.produce(Messages.PERFORMANCE_MSG,
                "MSG_INSTRU_SET_HEAP_CAPTURE_PCT");
        }
      }
    } else {
      // When instrumentation does not enable heap analysis, only an info message is produced and
      // no flag changes.
      msgProducer.produce(Messages.INFO_MSG,
          "MSG_HEAP_ANALYSIS_NOT_INSTRUMENTED");
    }
  }

  /**
   * Resolves the name, minimum response time and maximum count, each server value overriding the
   * default: the name when non-null, the numbers when greater than -1.
   */
  private void analyzeExceptionWorkloads() {
    // Check the default data first.
    String exceptionName = agentData.getDefaultExceptionWorkloadName();
    String exceptionNameKeyword = "DefaultExceptionWorkloadName";
    int minRespTime = agentData.getDefaultExceptionWorkloadMinRespTime();
    String minRespTimeKeyword = "DefaultExceptionWorkloadMinRespTime";
    int maxWorkload = agentData.getDefaultExceptionWorkloadMax();
    String maxWorkloadKeyword = "DefaultExceptionWorkloadMax";

    if (serverConfig != null) {
      String name = serverConfig.getExceptionWorkloadName();

      if (name != null) {
        exceptionName = name;
        exceptionNameKeyword = "MonitorAppServer:ExceptionWorkloadName";
      }

      int value = serverConfig.getExceptionWorkloadMax();

      if (value > -1) {
        maxWorkload = value;
        maxWorkloadKeyword = "MonitorAppServer:ExceptionWorkloadMax";
      }

      value = serverConfig.getExceptionWorkloadMinRespTime();

      if (value > -1) {
        minRespTime = value;
        minRespTimeKeyword = "MonitorAppServer:ExceptionWorkloadMinRespTime";
      }
    }

    // Report whether exception workloads are collected.
    if (exceptionName != null && maxWorkload > 0 && minRespTime >= 0) {
      // Reached only with a name, a positive maximum and a non-negative minimum; e.g. a maximum of
      // 0 reports "not selected" even when a name is set.
      msgProducer.produce(Messages.INFO_MSG,
          "MSG_INSTRU_EXCEPTION_WORKLOAD_SELECTED", exceptionName, Integer.toString(minRespTime),
          Integer.toString(maxWorkload));
      msgProducer.produce(Messages.PERFORMANCE_MSG,
          "MSG_INSTRU_EXCEPTION_WORKLOAD_SET_REASONABLE", minRespTimeKeyword, maxWorkloadKeyword);

      exceptionWkloadEnabled = true;

    } else {
      msgProducer.produce(Messages.INFO_MSG,
          "MSG_INSTRU_EXCEPTION_WORKLOAD_NOT_SELECTED");
    }

  }

  private void analyzeHTTPSessions() {
    // HTTP session statistics collection enables the HTTP Sessions workspace, and a session limit
    // of zero also gets a performance message.
    if (instruData.isCollectHTTPSessStats()) {
      msgProducer.produce(Messages.PERFORMANCE_MSG,
          "MSG_PREFER_HTTPSESS_NONE");

      httpSessionsEnabled = true;

      if (instruData.getMaxHTTPSessions() == 0) {
        msgProducer.produce(Messages.PERFORMANCE_MSG,
            "MSG_SET_NUMHTTPSESS_NONZERO");
      }

    }
  }

  private void analyzeClassElements() {
    List classList = instruData.getClassElements();
    // Elements are numbered from 1 in list order to build ordinal labels for the messages.
    int classCount = 1;

    // Now go through each element and analyze.
    for (Iterator it = classList.iterator(); it.hasNext();) {
      InstrumentationClassData classData = (InstrumentationClassData) it.next();

      String classCountString = null;

      // Ordinal label: 1st, 2nd and 3rd, then the number plus "th", e.g. 4 gives "4th" and 11
      // gives "11th".
      switch (classCount) {
      case 1:
        classCountString = "1st";
        break;
      case 2:
        classCountString = "2nd";
        break;
      case 3:
        classCountString = "3rd";
        break;
      default:
        classCountString = new StringBuffer().append(Integer.toString(classCount)).append("th")
            .toString();
        break;
      }

      String className = classData.getName();

      // Check that trivial methods are ignored.
      boolean trivialMethodsIgnored = classData.isIgnoreTrivialMethods();

      if (!trivialMethodsIgnored) {
        msgProducer.produce(Messages.PERFORMANCE_MSG,
            "MSG_INSTRU_TRIVIAL_METHODS_IGNORE", classCountString, className);
      }

      // Now check the depth sensitive instrumentation information.
      boolean depthSensitivityEnabled = classData.isDepthSensitiveInstrumentation();

      if (!depthSensitivityEnabled) {
        msgProducer.produce(Messages.PERFORMANCE_MSG,
            "MSG_INSTRU_DEPTH_SENSTIVE_ENABLE", classCountString, className);
      }

      // A class element named * with an asterisk for the method names
      // instruments every method of every class.
      if (className.equals("*")) {
        // Fires only when both the class name and the chosen method names are exactly "*"; a
        // methods-chosen element is expected to have non-null method names.
        if (classData.isMethodsChosen()) {
          String methodNames = classData.getMethodNames();

          if (methodNames.equals("*")) {
            msgProducer.produce(Messages.PERFORMANCE_MSG,
                "MSG_INSTRU_ALL_CLASS_METHODS", classCountString);
          }
        }
      }

      // Check the class type of the element just in case someone has it set to
      // system.
      if (classData.getClassType() == 2) {
        // Class type 2 gives a warning rather than a performance message.
        msgProducer.produce(Messages.WARNING_MSG,
            "MSG_INSTRU_SYSTEM_CLASS_TYPE", classCountString, className);
      }

      // Incremented for every element, including those that produced no messages, so labels follow
      // list position.
      classCount++;
    }
  }

  //
  // Code used to determine what workspaces are available after the
  // analysis is done
  //

  private static final int NUM_WA_WORKSPACES = 10;

  /**
   * Indexes into waWorkSpaceNames and the availability array, which has NUM_WA_WORKSPACES (10)
   * slots; each constant must match the name at its position, e.g. MEMORY_LEAKS 3 is "Suspected
   * Memory Leaks".
   */
  private static final int ALL_WORKLOADS = 0;
  private static final int HEAP_ANALYSIS = 1;
  private static final int MEMORY_LEAKS = 3;
  private static final int WKLOAD_INSTANTIATION = 2;
  private static final int LOCK_ANALYSIS = 4;
  private static final int DATA_SOURCES = 5;
  private static final int HTTP_SESSIONS = 6;
  private static final int EXCEPTION_WORKLOADS = 7;
  private static final int INFLIGHT_WORKLOADS = 8;
  private static final int JMS_SUMMARY = 9;

  /**
   * Display names in index order; the ten entries match NUM_WA_WORKSPACES.
   */
  private final static String[] waWorkSpaceNames = { "All Workloads", "Heap Usage",
      "Workloads Instantiating Selected Class", "Suspected Memory Leaks", "Lock Analysis",
      "Data Sources", "HTTP Sessions", "Longest Running Workloads", "Inflight Workloads",
      "JMS Summary"};

  /**
   * Each list item starts on a new line using the platform line separator, followed by an indented
   * dash.
   */
  private static String newLine = System.getProperty("line.separator");

  /**
   * Reports every workspace as disabled in a single message without reading any analysis flag; it
   * is static, so no instance is needed.
   */
  public static void handleWorkloadAnalysisDisabled(MessageProducer msgProducer) {
    StringBuffer sBuff = new StringBuffer();

    for (int i = 0; i < NUM_WA_WORKSPACES; i++) {
      sBuff.append(newLine).append("  - ").append(waWorkSpaceNames[i]);
    }

    msgProducer.produce(Messages.INFO_MSG, "MSG_WA_WKSPACE_DISABLED",
      sBuff.toString());
  }

  /**
   * Builds two lists from the flags: enabled workspaces described by resource messages and
   * disabled workspaces listed by display name.
   */
  private void analyzeAvailableWorkspaces() {
    boolean[] waWorkSpacesAvailable = new boolean[NUM_WA_WORKSPACES];

    for (int i = 0; i < NUM_WA_WORKSPACES; i++) {
      waWorkSpacesAvailable[i] = false;
    }

    // Now indicate availability for those workspaces
    waWorkSpacesAvailable[ALL_WORKLOADS] = allWorkloadsData;
    waWorkSpacesAvailable[HEAP_ANALYSIS] = heapAnalysisEnabled;
    waWorkSpacesAvailable[WKLOAD_INSTANTIATION] = wkLoadInstantiations;
    waWorkSpacesAvailable[MEMORY_LEAKS] = memoryLeakEnabled;
    waWorkSpacesAvailable[LOCK_ANALYSIS] = lockAnalysisEnabled;
    waWorkSpacesAvailable[DATA_SOURCES] = dataSourcesEnabled;
    waWorkSpacesAvailable[HTTP_SESSIONS] = httpSessionsEnabled;
    waWorkSpacesAvailable[EXCEPTION_WORKLOADS] = exceptionWkloadEnabled;
    waWorkSpacesAvailable[INFLIGHT_WORKLOADS] = inflightWkloadEnabled;
    // JMS Summary is set directly to true rather than taken from a flag.
    waWorkSpacesAvailable[JMS_SUMMARY] = true;

    // Now print out the available workloads
    StringBuffer enabledMsgs = new StringBuffer();

    // The enabled list follows its own fixed order, which differs from the index order used for
    // the disabled list.
    if (allWorkloadsData) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_ALL_WORKLOADS_AVAILALE"));
    }

    if (exceptionWkloadEnabled) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_EXCEPTION_WKLOAD_AVAILABLE"));
    }

    if (inflightWkloadEnabled) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_INFLIGHT_WKLOAD_AVAILABLE"));
    }

    if (heapAnalysisEnabled) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_HEAP_ANALYSIS_AVAILABLE"));
    }

    if (wkLoadInstantiations) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_WKLOAD_INSTANTIATIONS_AVAILABLE"));
    }

    if (memoryLeakEnabled) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_MEMORY_LEAK_AVAILABLE"));
    }

    if (lockAnalysisEnabled) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_LOCK_ANALYSIS_AVAILABLE"));
    }

    if (dataSourcesEnabled) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_DATA_SOURCES_AVAILABLE"));
    }

    if (httpSessionsEnabled) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_HTTP_SESSIONS_AVAILABLE"));
    }

    if (waWorkSpacesAvailable[JMS_SUMMARY]) {
      enabledMsgs.append(newLine).append("  - ").append(
          msgProducer.getMessageFromResource("MSG_JMS_SUMMARY"));
    }

    msgProducer.produce(Messages.INFO_MSG,
        "MSG_WA_WKSPACE_ENABLED", enabledMsgs.toString());

    // Print out the workspaces that are not available.
    StringBuffer sBuff = new StringBuffer();

    for (int i = 0; i < NUM_WA_WORKSPACES; i++) {
      // Every false entry is listed by display name in index order; e.g. with no instrumentation
      // data, All Workloads and Heap Usage both appear here.
      if (!waWorkSpacesAvailable[i]) {
        sBuff.append(newLine).append("  - ").append(waWorkSpaceNames[i]);
      }
    }

    msgProducer.produce(Messages.INFO_MSG,
        "MSG_WA_WKSPACE_DISABLED", sBuff.toString());
  }
}
