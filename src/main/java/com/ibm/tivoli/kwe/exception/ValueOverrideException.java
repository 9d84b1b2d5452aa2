/*
 * Holds two keyword/value pairs, one that overrides and one that was overridden, set once by the
 * constructor and read back through four getters with no further logic.
 */
package com.ibm.tivoli.kwe.exception;

/**
 * This exception is thrown when a duplication of attribute specifications is
 * detected
 */


public class ValueOverrideException extends Exception
{
    private String overrideProp;
    private String overridePropValue;
    private String originalProp;
    private String originalPropValue;
    

    /**
     * The overriding pair comes first in the argument list and the original pair second, so
     * swapping them would make getOverrideKeyword report the original property.
     */
    public ValueOverrideException(String overrideProperty, String overridePropertyValue,
                     String originalProperty, String originalPropertyValue)
    {
        overrideProp = overrideProperty;
        overridePropValue = overridePropertyValue;
        originalProp = originalProperty;
        originalPropValue = originalPropertyValue;
    }

    public String getOverrideKeyword()
    {
        return overrideProp;
    }

    public String getOverrideValue()
    {
        return overridePropValue;
    }

    public String getOriginalKeyword()
    {
        return originalProp;
    }

    public String getOriginalValue()
    {
        return originalPropValue;
    }
}
