/*
 * Declares the integer severity levels and their display titles, plus the string keys that name
 * each message the report utility can emit. Severity values run from 1 to 6 and line up with
 * msgSeverityNames at position value minus one, because the array starts at index 0. Every key's
 * string value repeats the constant's own name character for character, so a key held only as text
 * can be matched back to its constant. Fields in an interface are implicitly public, static and
 * final, and implementing classes can use these names without qualification.
 */
package com.ibm.tivoli.kwe;

/** 
 * Messages contains the constants that represent each
 * message that the KWE Report Utility may produce.<p>
 * This <i>interface</i> also contains constants that relate to
 * the severity of the messages produced.
 *******************************************************************************/
public interface Messages
{
   // Message severity constants
   public static final int NUM_MSG_TYPES = 6;
   /**
    * Levels are numbered from 1, not 0, and rise as severity falls. Each level's title sits in
    * msgSeverityNames at the level minus one, so WARNING_MSG (3) pairs with index 2, "Warnings".
    * NUM_MSG_TYPES equals both the highest level and the array length, so adding a level means
    * changing all three together.
    */
   public static final int SEVERE_MSG      = 1;
   public static final int ERROR_MSG       = 2;
   public static final int WARNING_MSG     = 3;
   public static final int INFO_MSG        = 4;
   public static final int PERFORMANCE_MSG = 5;
   /**
    * FOOTER_MSG is the last level, 6, and its title at index 5 is the literal "FOOTER" rather than
    * a heading phrase like the others.
    */
   public static final int FOOTER_MSG      = 6;

   /**
    * Titles are listed in the same order as the levels, with SEVERE_MSG first. Removing or
    * inserting an entry shifts every later level onto another title; for example, removing
    * "Errors" would make WARNING_MSG (index 2) read "Informational Messages".
    */
   public static final String[] msgSeverityNames = {
                                    "Severe Conditions", 
                                    "Errors", 
                                    "Warnings", 
                                    "Informational Messages", 
                                    "Performance Tips",
                                    "FOOTER"
                                                         };

   // Message key constants
   public static final String MSG_WAS_VERSION = "MSG_WAS_VERSION";
   /**
    * As with MSG_WAS_VERSION above, each value is the constant's name spelled exactly the same.
    * These are compile-time String constants, so they are copied into any class that uses them
    * when that class is compiled, and a changed value reaches such classes only after they are
    * recompiled.
    */
   public static final String MSG_CONFIG_FILE_NOT_FOUND = "MSG_CONFIG_FILE_NOT_FOUND";
   public static final String MSG_INVALID_VALUE = "MSG_INVALID_VALUE";
   public static final String MSG_DUPLICATE_ELEMENT = "MSG_DUPLICATE_ELEMENT";
   public static final String MSG_DUPLICATE_KEYWORD = "MSG_DUPLICATE_KEYWORD";
   public static final String MSG_DUPLICATE_KEYWORD2 = "MSG_DUPLICATE_KEYWORD2";
   public static final String MSG_DEPRECATED_ALTERNATIVE = "MSG_DEPRECATED_ALTERNATIVE";
   public static final String MSG_PREVIOUS_VALUE_OVERRIDE = "MSG_PREVIOUS_VALUE_OVERRIDE";
   public static final String MSG_NOT_A_NUMBER = "MSG_NOT_A_NUMBER";
   public static final String MSG_NOT_IN_RANGE = "MSG_NOT_IN_RANGE";
   /**
    * The name is wrapped onto a second line only for layout; the value is still the full name as
    * one literal.
    */
   public static final String MSG_NOT_IN_RANGE_DEFAULT_ASSUMED = 
                                               "MSG_NOT_IN_RANGE_DEFAULT_ASSUMED";
   public static final String MSG_INVALID_VALUE_DEFAULT_ASSUMED = 
                                               "MSG_INVALID_VALUE_DEFAULT_ASSUMED";
   /**
    * Names in one interface must differ, and each value equals its name, so no two keys share a
    * value and each key picks out exactly one message.
    */
   public static final String MSG_INVALID_LIST_VALUES = "MSG_INVALID_LIST_VALUES";
   public static final String MSG_DUPLICATE_LIST_VALUES = "MSG_DUPLICATE_LIST_VALUES";
   public static final String MSG_DEFAULT_VALUE_SELECTED = "MSG_DEFAULT_VALUE_SELECTED";
   public static final String MSG_INVALID_OS_TYPE = "MSG_INVALID_OS_TYPE";
   public static final String MSG_VALUE_OVERRIDE = "MSG_VALUE_OVERRIDE";
   public static final String MSG_INVALID_DATE_FORMAT = "MSG_INVALID_DATE_FORMAT";
   public static final String MSG_INVALID_EMPTY_VALUE = "MSG_INVALID_EMPTY_VALUE";

   /**
    * Nothing in this interface ties any key to a severity level, so the level a message gets is
    * chosen where the message is raised, not here.
    */
   public static final String MSG_DUPLICATE_SERVER = "MSG_DUPLICATE_SERVER";
   public static final String MSG_NO_METHOD_NAMES = "MSG_NO_METHOD_NAMES";
   public static final String MSG_NO_METHOD_ATTRIBUTE = "MSG_NO_METHOD_ATTRIBUTE";
   public static final String MSG_NO_METHOD_TYPE = "MSG_NO_METHOD_TYPE";
   public static final String MSG_INVALID_ATTRIBUTE = "MSG_INVALID_ATTRIBUTE";
   public static final String MSG_DO_NOT_USE_ELEMENT = "MSG_DO_NOT_USE_ELEMENT";
   public static final String MSG_NO_PARENT_ELEMENT = "MSG_NO_PARENT_ELEMENT";
   public static final String MSG_MISSING_KEYWORD = "MSG_MISSING_KEYWORD";
   public static final String MSG_BLANK_VALUE = "MSG_BLANK_VALUE";

   /**
    * MSG_DIR_DOESNT_EXIST and MSG_DIR_DOESNT_EXIST_2 are distinct values, so using one in place of
    * the other selects a different message even though the names look alike.
    */
   public static final String MSG_INVALID_NESTED_ELEMENT = "MSG_INVALID_NESTED_ELEMENT";
   public static final String MSG_FILE_DOESNT_EXIST = "MSG_FILE_DOESNT_EXIST";
   public static final String MSG_FILE_UNREADABLE = "MSG_FILE_UNREADABLE";
   public static final String MSG_FILE_UNWRITABLE = "MSG_FILE_UNWRITABLE";
   public static final String MSG_DIR_DOESNT_EXIST = "MSG_DIR_DOESNT_EXIST";
   public static final String MSG_DIR_DOESNT_EXIST_2 = "MSG_DIR_DOESNT_EXIST_2";
   /**
    * MSG_DIRECT_MESSAGE1 and MSG_DIRECT_MESSAGE2 follow the same rule as every other key: the
    * value is the name itself and holds none of the text that is finally shown.
    */
   public static final String MSG_DIRECT_MESSAGE1 = "MSG_DIRECT_MESSAGE1";
   public static final String MSG_DIRECT_MESSAGE2 = "MSG_DIRECT_MESSAGE2";
   public static final String MSG_CANNOT_FIND_WAS_VERSION = "MSG_CANNOT_FIND_WAS_VERSION";
   public static final String MSG_WAS_VERSION_UNDETERMINED = "MSG_WAS_VERSION_UNDETERMINED";

   public static final String MSG_END_TAG_IN_SAME_LINE = "MSG_END_TAG_IN_SAME_LINE";

   public static final String MSG_VERSION_INFORMATION_NOT_FOUND = "MSG_VERSION_INFORMATION_NOT_FOUND";

   public static final String MSG_FILE_ERROR             = "MSG_FILE_ERROR";
   public static final String MSG_CANNOT_PROCEED         = "MSG_CANNOT_PROCEED";
   public static final String MSG_MISSING_PROFILE        = "MSG_MISSING_PROFILE";
   public static final String MSG_INVALID_LOCATION       = "MSG_INVALID_LOCATION";
   public static final String MSG_LOCATION_MUST_BE_DIRECTORY = 
                                                   "MSG_LOCATION_MUST_BE_DIRECTORY";
   public static final String MSG_VALUE_MUST_BE_FILE = "MSG_VALUE_MUST_BE_FILE";
   /**
    * Several keys from here on are wrapped onto a second line because their names are long. The
    * wrapped literal must stay identical to the name to keep the name-equals-value pattern.
    */
   public static final String MSG_GLOBAL_SECURITY_ENABLED = "MSG_GLOBAL_SECURITY_ENABLED";
   public static final String MSG_GLOBAL_SECURITY_NOT_ENABLED = "MSG_GLOBAL_SECURITY_NOT_ENABLED";
   public static final String MSG_GLOBAL_SECURITY_CANNOT_DETERMINE = 
      "MSG_GLOBAL_SECURITY_CANNOT_DETERMINE";
   public static final String MSG_GLOBAL_SECURITY_SOAP_FILE_FROM_SECURITYXML = 
      "MSG_GLOBAL_SECURITY_SOAP_FILE_FROM_SECURITYXML";
   public static final String MSG_GLOBAL_SECURITY_INVALID_CREDENTIALS = 
      "MSG_GLOBAL_SECURITY_INVALID_CREDENTIALS";
   public static final String MSG_GLOBAL_SECURITY_INVALID_HANDSHAKE_CREDENTIALS = 
      "MSG_GLOBAL_SECURITY_INVALID_HANDSHAKE_CREDENTIALS";
   public static final String MSG_GLOBAL_SECURITY_ENABLED_BUT_SOAPFILE_NOT_SET =
      "MSG_GLOBAL_SECURITY_ENABLED_BUT_SOAPFILE_NOT_SET";
   public static final String MSG_SOAPCLIENTPROPS_FILE_DOESNT_EXIST = 
      "MSG_SOAPCLIENTPROPS_FILE_DOESNT_EXIST";
   public static final String MSG_SOAPCLIENTPROPS_FILE_CANNOT_READ = 
      "MSG_SOAPCLIENTPROPS_FILE_CANNOT_READ";
   public static final String MSG_SOAPCLIENTPROPS_CANNOT_CREATE_KWE_FILE = 
      "MSG_SOAPCLIENTPROPS_CANNOT_CREATE_KWE_FILE";

   /**
    * MSG_PMI_MODUEL_ALL_ROWS_LEVEL, further down, keeps the spelling MODUEL in both its name and
    * its value, so any text matched against that key must use the same spelling.
    */
   public static final String MSG_APPSRV_PMI_ENABLED = "MSG_APPSRV_PMI_ENABLED";
   public static final String MSG_APPSRV_PMI_NOT_ENABLED = "MSG_APPSRV_PMI_NOT_ENABLED";
   public static final String MSG_APPSRV_PMI_STATISTIC_LEVEL = 
      "MSG_APPSRV_PMI_STATISTIC_LEVEL";
   public static final String MSG_SERVER_NOT_ALIVE = "MSG_SERVER_NOT_ALIVE";
   public static final String MSG_SERVER_RUNNING = "MSG_SERVER_RUNNING";

   public static final String MSG_PMI_TABLE_HEADER = "MSG_PMI_TABLE_HEADER";
   public static final String MSG_PMI_TABLE_HEADER2 = "MSG_PMI_TABLE_HEADER2";
   public static final String MSG_PMI_MODULE_HEADER = "MSG_PMI_MODULE_HEADER";
   public static final String MSG_PMI_MODULE_LEVEL = "MSG_PMI_MODULE_LEVEL";
   public static final String MSG_PMI_ROW_LEVELS = "MSG_PMI_ROW_LEVELS";
   public static final String MSG_PMI_MODULE_REST_ROWS_LEVEL = "MSG_PMI_MODULE_REST_ROWS_LEVEL";
   public static final String MSG_PMI_MODUEL_ALL_ROWS_LEVEL = "MSG_PMI_MODUEL_ALL_ROWS_LEVEL";
   public static final String MSG_PMI_MODULE_AVAILABLE_COLUMNS_TEXT = 
      "MSG_PMI_MODULE_AVAILABLE_COLUMNS_TEXT";
   public static final String MSG_PMI_MODULE_AVAILABLE_COLUMNS = 
      "MSG_PMI_MODULE_AVAILABLE_COLUMNS";

   public static final String MSG_PMI_WKSPACE_ENABLED = "MSG_PMI_WKSPACE_ENABLED";
   public static final String MSG_PMI_WKSPACE_DISABLED = "MSG_PMI_WKSPACE_DISABLED";

   public static final String MSG_FILE_SPECIFIED = "MSG_FILE_SPECIFIED";
   public static final String MSG_MALFORMED_STRING = "MSG_MALFORMED_STRING";
   public static final String MSG_MISSING_SPECIFICATION = "MSG_MISSING_SPECIFICATION";

   /**
    * MSG_WORKLOAD_ANALYSIS_NOT_SPECIFIED and MSG_WORKLOAD_ANALYSIS_IGNORED are separate values, so
    * one cannot stand in for the other when a message is matched by its key.
    */
   public static final String MSG_WORKLOAD_ANALYSIS_NOT_SPECIFIED =
      "MSG_WORKLOAD_ANALYSIS_NOT_SPECIFIED";
   public static final String MSG_WORKLOAD_ANALYSIS_IGNORED = 
      "MSG_WORKLOAD_ANALYSIS_IGNORED";

   public static final String MSG_MULTIPLE_PROCDEF_ELEMENTS = "MSG_MULTIPLE_PROCDEF_ELEMENTS";
   public static final String MSG_INCLUDE_APP_SERVER_LIST = "MSG_INCLUDE_APP_SERVER_LIST";
   public static final String MSG_EXCLUDE_APP_SERVER_LIST = "MSG_EXCLUDE_APP_SERVER_LIST";
   public static final String MSG_INVALID_CONFIG_SERVERS = "MSG_INVALID_CONFIG_SERVERS";

   /**
    * The keys from here to the end also repeat their exact spelling in their values, including
    * MSG_INSTRU_DISBALE_INTERNAL_WORKLOADS, MSG_INSTRU_DEPTH_SENSTIVE_ENABLE and
    * MSG_ALL_WORKLOADS_AVAILALE.
    */
   public static final String MSG_WAS5_WASINSTANCE = "MSG_WAS5_WASINSTANCE";
   public static final String MSG_WORKLOAD_ANALYSIS_HEADER = "MSG_WORKLOAD_ANALYSIS_HEADER";
   public static final String MSG_INSTRU_CPU_TIME_OFF = "MSG_INSTRU_CPU_TIME_OFF";
   public static final String MSG_INSTRU_CPU_TIME_NOT_SUPPORTED = 
      "MSG_INSTRU_CPU_TIME_NOT_SUPPORTED";
   public static final String MSG_INSTRU_DISABLE_SHOW_METHOD_ARGS = 
      "MSG_INSTRU_DISABLE_SHOW_METHOD_ARGS";
   public static final String MSG_INSTRU_DISBALE_INTERNAL_WORKLOADS = 
      "MSG_INSTRU_DISBALE_INTERNAL_WORKLOADS";
   public static final String MSG_INSTRU_SYSTEM_CLASS_TYPE = "MSG_INSTRU_SYSTEM_CLASS_TYPE";
   public static final String MSG_INSTRU_DEPTH_SENSTIVE_ENABLE = 
      "MSG_INSTRU_DEPTH_SENSTIVE_ENABLE";
   public static final String MSG_INSTRU_TRIVIAL_METHODS_IGNORE =
      "MSG_INSTRU_TRIVIAL_METHODS_IGNORE";
   public static final String MSG_INSTRU_ALL_CLASS_METHODS = "MSG_INSTRU_ALL_CLASS_METHODS";
   public static final String MSG_SET_INFLIGHT_CAPTURE = "MSG_SET_INFLIGHT_CAPTURE";
   public static final String MSG_PREFER_INFLIGHT_NONE = "MSG_PREFER_INFLIGHT_NONE";
   public static final String MSG_SET_NONZERO_INFLIGHT_THRESHOLD = "MSG_SET_NONZERO_INFLIGHT_THRESHOLD";
   public static final String MSG_SET_PROPER_INFLIGHT_THRESHOLD = "MSG_SET_PROPER_INFLIGHT_THRESHOLD";
   public static final String MSG_PREFER_HTTPSESS_NONE = 
      "MSG_PREFER_HTTPSESS_NONE";
   public static final String MSG_SET_NUMHTTPSESS_NONZERO = 
      "MSG_SET_NUMHTTPSESS_NONZERO";
   public static final String MSG_INSTRU_SET_WORKLOAD_CAPTURE_PCT =
      "MSG_INSTRU_SET_WORKLOAD_CAPTURE_PCT";
   public static final String MSG_INSTRU_SET_HEAP_CAPTURE_PCT = "MSG_INSTRU_SET_HEAP_CAPTURE_PCT";
   public static final String MSG_INSTRU_EXCEPTION_WORKLOAD_SELECTED = 
      "MSG_INSTRU_EXCEPTION_WORKLOAD_SELECTED";
   public static final String MSG_INSTRU_EXCEPTION_WORKLOAD_NOT_SELECTED = 
      "MSG_INSTRU_EXCEPTION_WORKLOAD_NOT_SELECTED";
   public static final String MSG_INSTRU_EXCEPTION_WORKLOAD_SET_REASONABLE = 
      "MSG_INSTRU_EXCEPTION_WORKLOAD_SET_REASONABLE";
   public static final String MSG_HEAP_ANALYSIS_INSTRUMENTED = "MSG_HEAP_ANALYSIS_INSTRUMENTED";
   public static final String MSG_HEAP_ANALYSIS_NOT_INSTRUMENTED = 
         "MSG_HEAP_ANALYSIS_NOT_INSTRUMENTED";
   public static final String MSG_HEAP_ANALYSIS_NO_MASKS_COLLECTION = 
         "MSG_HEAP_ANALYSIS_NO_MASKS_COLLECTION";
   public static final String MSG_HEAP_ANALYSIS_NO_LEVEL = "MSG_HEAP_ANALYSIS_NO_LEVEL";
   public static final String MSG_HEAP_ANALYSIS_NONE_LEVEL = "MSG_HEAP_ANALYSIS_NONE_LEVEL";
   public static final String MSG_HEAP_ANALYSIS_CLASSES_SERVER = 
         "MSG_HEAP_ANALYSIS_CLASSES_SERVER";
   public static final String MSG_HEAP_ANALYSIS_PREFER_NONE = "MSG_HEAP_ANALYSIS_PREFER_NONE"; 
   public static final String MSG_HEAP_ANALYSIS_NUM_CLASSES_ZERO = 
         "MSG_HEAP_ANALYSIS_NUM_CLASSES_ZERO";
   public static final String MSG_GC_ACTIVITY_ENABLED = "MSG_GC_ACTIVITY_ENABLED";
   public static final String MSG_GC_ACTIVITY_DISABLED = "MSG_GC_ACTIVITY_DISABLED";
   public static final String MSG_HEAPUSAGE_PLOT_DISABLED = "MSG_HEAPUSAGE_PLOT_DISABLED";
   public static final String MSG_WA_WKSPACE_ENABLED = "MSG_WA_WKSPACE_ENABLED";
   public static final String MSG_WA_WKSPACE_DISABLED = "MSG_WA_WKSPACE_DISABLED";
   public static final String MSG_ALL_WORKLOADS_AVAILALE = "MSG_ALL_WORKLOADS_AVAILALE";
   public static final String MSG_HEAP_ANALYSIS_AVAILABLE = "MSG_HEAP_ANALYSIS_AVAILABLE";
   public static final String MSG_WKLOAD_INSTANTIATIONS_AVAILABLE = 
         "MSG_WKLOAD_INSTANTIATIONS_AVAILABLE";
   public static final String MSG_MEMORY_LEAK_AVAILABLE = "MSG_MEMORY_LEAK_AVAILABLE";
   public static final String MSG_LOCK_ANALYSIS_AVAILABLE = "MSG_LOCK_ANALYSIS_AVAILABLE";
   public static final String MSG_HTTP_SESSIONS_AVAILABLE = "MSG_HTTP_SESSIONS_AVAILABLE";
   public static final String MSG_JMS_SUMMARY = "MSG_JMS_SUMMARY";
   public static final String MSG_EXCEPTION_WKLOAD_AVAILABLE = "MSG_EXCEPTION_WKLOAD_AVAILABLE";
   public static final String MSG_INFLIGHT_WKLOAD_AVAILABLE = "MSG_INFLIGHT_WKLOAD_AVAILABLE";
   /**
    * This is the last key. A new key must use the same name-equals-value form and must not reuse
    * an existing value, or two messages would share one key.
    */
   public static final String MSG_DATA_SOURCES_AVAILABLE = "MSG_DATA_SOURCES_AVAILABLE";
}
