package com.ibm.tivoli.kwe.exception;

import java.util.List;

/**
 * This exception is thrown when an invalid value is found in the 
 * List of Values configuration.
 */


public class ValueListException extends Exception
{
    private List invalidVals;
    private List duplicateVals;

   
    /**
     * Both lists are stored as passed, with no copy, so the getters hand back the caller's own
     * lists.
     */
    public ValueListException(List invalidValues, List duplicateValues)
    {
        invalidVals = invalidValues;
        duplicateVals = duplicateValues;
    }

    public List getInvalidValues()
    {
        return invalidVals;
    }

    public List getDuplicateValues()
    {
        return duplicateVals;
    }
}
