/*
 * Carries a rejected property value and its keyword from the code that finds it to the code that
 * reports it, in one of two forms: with the list of accepted values, or with a message ID and a
 * severity.
 */
package com.ibm.tivoli.kwe.exception;

import com.ibm.tivoli.kwe.Messages;

/**
 * This exception is thrown when an invalid value is found in the configuration.
 */


public class InvalidValueException extends Exception
{
    private String keyword;
    private String value;
    private String validValues[];
    private String messageID;
    /**
     * Stays Messages.ERROR_MSG unless the four-argument constructor sets it, and the
     * three-argument constructor leaves messageID null.
     */
    private int errType = Messages.ERROR_MSG;


    public InvalidValueException(String property, String val, String[] validVals)
    {
       keyword = property;
       value = val;
       validValues = validVals;
   
    }

    public InvalidValueException(String property, String val, String msgID, int errorType)
    {
        keyword = property;
        value = val;
        messageID = msgID;
        errType = errorType;
    }

    public String getProperty()
    {
       return keyword;
    }

    public String getValue()
    {
       return value;
    }

    public String[] getValidValues()
    {
       return validValues;
    }

    public String getMessageID()
    {
       return messageID;
    }


    public int getErrorType()
    {
        return errType;
    }

}
