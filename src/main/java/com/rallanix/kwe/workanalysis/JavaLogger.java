package com.rallanix.kwe.workanalysis;

import java.util.StringTokenizer;

/**
 * Trace types of the Java log.
 */

public class JavaLogger
{
    private static final String[] traceTypeNames = {
        "BACKGROUNDTHREAD", "SOCKETINTERFACE", "COLLECTOR", "INSTRUMENTER",
        "EXCEPTIONS", "INTEGRITYCHECK", "HEAP", "ALL"
    };
    /**
     * ALL is 0x7F, the OR of the seven single flags 1 through 0x40. A new trace type would need
     * its flag added to ALL as well.
     */
    private static final int[] traceTypeFlags = {1, 2, 4, 8, 0x10, 0x20, 0x40, 0x7F};

    /**
     * Trace type names are separated by commas or spaces, and their flags are OR'd, e.g.
     * "COLLECTOR,HEAP" gives 4|0x40 = 0x44.
     *
     * @param traceTypes list of trace type names
     * @return the trace flags
     * @throws TraceTypeInvalid for the first name that is not a trace type
     */
    public static int interpretStringTraceType(String traceTypes) throws TraceTypeInvalid
    {
        int flags = 0;
        StringTokenizer st = new StringTokenizer(traceTypes, ", ");
        while (st.hasMoreTokens())
        {
            String traceType = st.nextToken();
            int i = 0;
            while (i < traceTypeNames.length && !traceTypeNames[i].equalsIgnoreCase(traceType))
            {
                i++;
            }
            // i reaching the table length means no name matched, ignoring case. Flags gathered
            // before that name are dropped with the exception. An empty list gives 0.
            if (i == traceTypeNames.length)
            {
                throw new TraceTypeInvalid(traceType);
            }
            flags |= traceTypeFlags[i];
        }
        return flags;
    }

    /**
     * This exception is thrown when a trace type name is not known.
     */
    public static class TraceTypeInvalid extends Exception
    {
        private String invalidTraceType;

        public TraceTypeInvalid(String traceType)
        {
            invalidTraceType = traceType;
        }

        public String getInvalidTraceType()
        {
            return invalidTraceType;
        }
    }
}
