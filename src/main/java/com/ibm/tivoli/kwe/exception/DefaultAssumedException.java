package com.ibm.tivoli.kwe.exception;

/**
 * This exception is thrown by a processing method to indicate that a default 
 * has been taken for a property value. Default value is indicated in the 
 * exception.
 */

public class DefaultAssumedException extends Exception
{
    String keyword;
    String currentValue; 
    String defaultValue;
 
    /**
     * Keeps the value that was found and the default that was taken in its place, both exactly as
     * passed.
     */
    public DefaultAssumedException(String currentVal, String defaultVal)
    {
        currentValue = currentVal;
        defaultValue = defaultVal;
    }

    public String getCurrentValue()
    {
        return currentValue;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }
}
