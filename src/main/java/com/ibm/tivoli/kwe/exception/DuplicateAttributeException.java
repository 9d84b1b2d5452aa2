package com.ibm.tivoli.kwe.exception;

/**
 * This exception is thrown when an attribute is found more than once,
 * when the tag can have only one such attribute.
 */

public class DuplicateAttributeException extends Exception
{
    private String property;
    private String currentValue;
    private String storedValue;

    /**
     * The second argument is the value just found; the third is the value already stored for the
     * same attribute.
     */
    public DuplicateAttributeException(String attrName, String value, String originalValue)
    {
        property = attrName;
        currentValue = value;
        storedValue = originalValue;
    }

    public String getAttribute()
    {
        return property;
    }

    public String currentValue()
    {
        return currentValue;
    }

    public String previousValue()
    {
        return storedValue;
    }
}
