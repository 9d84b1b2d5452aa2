/*
 * Collects the attributes of one CLASS element as its setters are called. Each setter takes the
 * attribute name as given and the raw value, and stores the raw text under that name before
 * validating, so getValue still returns a value whose setter then threw. Choice and boolean
 * attributes go through resolveChoice, which matches ignoring case and throws
 * InvalidValueException naming the valid choices; only some setters keep the parsed result in a
 * field. verifyMethodSpecification checks the MethodType and MethodNames pair once all attributes
 * are set.
 */
package com.ibm.tivoli.kwe.configfile;

import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.exception.InvalidValueException;
import com.ibm.tivoli.kwe.exception.ValueListException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/** The values found in one CLASS element of the instrumentation file.
 */
public class InstrumentationClassData
{
    /**
     * Keys are attribute names as passed, compared case-sensitively; a second call for the same
     * name replaces the stored text.
     */
    private HashMap classValues;

    public InstrumentationClassData(MessageProducer msgProducer)
    {
        classValues = new HashMap();
    }

    /**
     * Returns the raw text stored for the keyword. Every setter stores it first, so a value that
     * is then rejected still counts as given.
     */
    public String getValue(String keyword)
    {
        return (String)classValues.get(keyword);
    }

    /**
     * Stores the raw text, then returns the index of the choice it names, in any case.
     */
    private int resolveChoice(String attrName, String attrValue, String[] choices) throws InvalidValueException
    {
        // Stored before matching, so a rejected value still shows as given to getValue and to
        // verifyMethodSpecification.
        classValues.put(attrName, attrValue);
        for (int i = 0; i < choices.length; i++)
        {
            if (choices[i].equalsIgnoreCase(attrValue))
            {
                return i;
            }
        }
        // For example ClassType "kernel" matches neither USER nor SYSTEM, so this throws and
        // classType keeps its previous value, 1 by default.
        throw new InvalidValueException(attrName, attrValue, choices);
    }

    private static final String[] booleanValues = {"TRUE", "FALSE"};
    private boolean resolveBooleanValue(String attrName, String attrValue) throws InvalidValueException
    {
        // Index 0 is TRUE, so "true" in any case gives true, "FALSE" gives false, and anything
        // else such as "yes" throws.
        return resolveChoice(attrName, attrValue, booleanValues) == 0;
    }

    private String name;
    public void setName(String attrName, String attrValue)
    {
        classValues.put(attrName, attrValue);
        name = attrValue;
    }
    public String getName()
    {
        return name;
    }

    private static final String[] methodTypeValues = {"WORKLOAD", "DELAY"};
    /**
     * Bit flags parallel to methodTypeValues: WORKLOAD is 1 and DELAY is 2, so both together give
     * 3.
     */
    private static final int[] methodTypeFlags = {1, 2};
    /**
     * Stays 0 when MethodType was never set or its last setting threw.
     */
    private int methodType = 0;
    /**
     * A comma separated list of WORKLOAD and DELAY, in any case. As with the agent's historical
     * list, every name is checked before unknown or repeated names are thrown together.
     */
    public void setMethodType(String attrName, String attrValue) throws ValueListException
    {
        classValues.put(attrName, attrValue);
        int flags = 0;
        ArrayList invalidValues = new ArrayList();
        ArrayList duplicateValues = new ArrayList();
        // Only commas separate tokens and tokens are not trimmed, so " DELAY" with a leading space
        // is an invalid value; empty tokens between commas are skipped.
        StringTokenizer parser = new StringTokenizer(attrValue, ",");
        while (parser.hasMoreTokens())
        {
            String value = parser.nextToken();
            boolean valueFound = false;
            for (int i = 0; i < methodTypeValues.length && !valueFound; i++)
            {
                if (value.equalsIgnoreCase(methodTypeValues[i]))
                {
                    valueFound = true;
                    // The flag is tested before it is set, so a name that comes back, in any case,
                    // is recorded as a repeat in its uppercase spelling.
                    if ((flags & methodTypeFlags[i]) > 0)
                    {
                        duplicateValues.add(methodTypeValues[i]);
                    }
                    flags |= methodTypeFlags[i];
                }
            }
            if (!valueFound)
            {
                invalidValues.add(value);
            }
        }
        // For example "WORKLOAD,FOO,workload" gives invalid [FOO] and repeated [WORKLOAD], so this
        // throws and methodType is not changed.
        if (!invalidValues.isEmpty() || !duplicateValues.isEmpty())
        {
            throw new ValueListException(invalidValues, duplicateValues);
        }
        methodType = flags;
    }

    private String methodNames;
    public void setMethodNames(String attrName, String attrValue)
    {
        classValues.put(attrName, attrValue);
        methodNames = attrValue;
    }
    public String getMethodNames()
    {
        return methodNames;
    }
    public boolean isMethodsChosen()
    {
        // Any non-null value counts as chosen, an empty one too.
        return methodNames != null;
    }

    // USER is class type 1 and SYSTEM class type 2.
    private static final String[] classTypeValues = {"USER", "SYSTEM"};
    private int classType = 1;
    public void setClassType(String attrName, String attrValue) throws InvalidValueException
    {
        // Adding 1 maps index 0, USER, to 1 and index 1, SYSTEM, to 2.
        classType = resolveChoice(attrName, attrValue, classTypeValues) + 1;
    }
    public int getClassType()
    {
        return classType;
    }

    public void setActiveByDefault(String attrName, String attrValue) throws InvalidValueException
    {
        // The parsed boolean is not kept; the raw text recorded in classValues is what getValue
        // returns.
        resolveBooleanValue(attrName, attrValue);
    }

    public void setDefineClassActivationVariable(String attrName, String attrValue) throws InvalidValueException
    {
        resolveBooleanValue(attrName, attrValue);
    }

    public void setScanForIndirect(String attrName, String attrValue) throws InvalidValueException
    {
        resolveBooleanValue(attrName, attrValue);
    }

    public void setInstrAllCalls(String attrName, String attrValue) throws InvalidValueException
    {
        resolveBooleanValue(attrName, attrValue);
    }

    public void setShowMethodArguments(String attrName, String attrValue) throws InvalidValueException
    {
        resolveBooleanValue(attrName, attrValue);
    }

    private static final String[] sysInstrValues = {"DIRECT", "INDIRECT"};
    /**
     * Stays the use-default constant until a valid SysInstr value is set; index 0, DIRECT, picks
     * the direct type and INDIRECT the other.
     */
    private int sysInstr = InstrumentationData.SYSTEM_CLASS_INSTRUMENT_TYPE_USE_DEFAULT;
    public void setSysInstr(String attrName, String attrValue) throws InvalidValueException
    {
        sysInstr = (resolveChoice(attrName, attrValue, sysInstrValues) == 0)
                   ? InstrumentationData.SYSTEM_CLASS_INSTRUMENT_TYPE_DIRECT
                   : InstrumentationData.SYSTEM_CLASS_INSTRUMENT_TYPE_INDIRECT;
    }

    public void setWriteClassFile(String attrName, String attrValue) throws InvalidValueException
    {
        resolveBooleanValue(attrName, attrValue);
    }

    private boolean depthSensitiveInstrumentation = false;
    public void setDepthSensitiveInstrumentation(String attrName, String attrValue) throws InvalidValueException
    {
        depthSensitiveInstrumentation = resolveBooleanValue(attrName, attrValue);
    }
    public boolean isDepthSensitiveInstrumentation()
    {
        return depthSensitiveInstrumentation;
    }

    public void setLockAnalysis(String attrName, String attrValue)
    {
        classValues.put(attrName, attrValue);
    }

    private ClassMaskCollection heapAnalysisMasks;
    public void setHeapAnalysis(String attrName, String attrValue)
    {
        classValues.put(attrName, attrValue);
        // Each call builds a new mask collection from the whole value and replaces the earlier
        // one.
        heapAnalysisMasks = new ClassMaskCollection(attrValue);
    }
    public ClassMaskCollection getHeapAnalysisMasks()
    {
        return heapAnalysisMasks;
    }

    public void setForceLoadSuperClasses(String attrName, String attrValue) throws InvalidValueException
    {
        resolveBooleanValue(attrName, attrValue);
    }

    private boolean ignoreTrivialMethods = false;
    public void setIgnoreTrivialMethods(String attrName, String attrValue) throws InvalidValueException
    {
        ignoreTrivialMethods = resolveBooleanValue(attrName, attrValue);
    }
    public boolean isIgnoreTrivialMethods()
    {
        return ignoreTrivialMethods;
    }

    public void setDisplayServletWorkloadAs(String attrName, String attrValue)
    {
        classValues.put(attrName, attrValue);
    }

    public void setDisplayEJBAs(String attrName, String attrValue)
    {
        classValues.put(attrName, attrValue);
    }

    /** isWorkloadAvailable
     * @return true if MethodType holds WORKLOAD and MethodNames is given
     */
    public boolean isWorkloadAvailable()
    {
        // For example methodType 3 (WORKLOAD and DELAY) gives 3 & 1 = 1, true when MethodNames is
        // set; DELAY alone gives 2 & 1 = 0, false.
        return (methodType & methodTypeFlags[0]) > 0 && methodNames != null;
    }

    /**
     * Checks, after all attributes are read, that MethodType and MethodNames are given together.
     */
    public void verifyMethodSpecification() throws InvalidValueException
    {
        // Looks up the key spelled METHODTYPE, so MethodType is seen only when its setter got the
        // name in that spelling; a rejected MethodType still counts as given.
        boolean typeGiven = getValue("METHODTYPE") != null;
        String msgID = null;
        // Checks run from both missing, to names missing, to type missing; for example a CLASS
        // with only Name and ClassType gets MSG_NO_METHOD_ATTRIBUTE.
        if (!typeGiven && methodNames == null)
        {
            msgID = "MSG_NO_METHOD_ATTRIBUTE";
        }
        else if (methodNames == null)
        {
            msgID = "MSG_NO_METHOD_NAMES";
        }
        else if (!typeGiven)
        {
            msgID = "MSG_NO_METHOD_TYPE";
        }
        if (msgID != null)
        {
            // name is null when setName was never called.
            throw new InvalidValueException("CLASS", name, msgID, Messages.ERROR_MSG);
        }
    }
}
