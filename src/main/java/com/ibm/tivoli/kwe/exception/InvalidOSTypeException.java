package com.ibm.tivoli.kwe.exception;

/**
 * This exception is thrown an OS type specified for a property has an 
 * invalid value. List of valid OS types is provided in the exception.
 */

public class InvalidOSTypeException extends Exception
{
    private String keyword;
    private String validOSTypes[];


    /**
     * The array is kept as passed, not copied, so later changes to it show through
     * getValidOSTypes.
     */
    public InvalidOSTypeException(String property, String[] validOS)
    {
        keyword = property;
        validOSTypes = validOS;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public String[] getValidOSTypes()
    {
        return validOSTypes;
    }

}
