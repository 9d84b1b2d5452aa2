/*
 * Extends AgentConfiguration with z/OS settings. The root-list setter records its text in the
 * inherited configValues map and rejects blank input.
 */
package com.ibm.tivoli.kwe.configfile;

import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.exception.InvalidValueException;

/**
 * Agent configuration with the z/OS specific values.
 */

public class ZosAgentConfiguration extends AgentConfiguration {

    public ZosAgentConfiguration(MessageProducer _messageProducer)
    {
        super(_messageProducer);
    }
    
    private String was5AppServerRoots;
    private String wasAppServerRoot;

    public void setWAS5AppServerRoots(String attrName, String strValue) 
    throws InvalidValueException
    {
        configValues.put(attrName, strValue);
        was5AppServerRoots = strValue;

        // The value is stored in the map and the field before this test, so "   " is kept and then
        // rejected; null input throws NullPointerException at trim.
        if(was5AppServerRoots.trim().equals(""))
        {
            throw 
            new InvalidValueException(
            		attrName,
            		strValue,
                "MSG_BLANK_VALUE",
                Messages.ERROR_MSG);
        }
    }

    public String getWAS5AppServerRoots()
    {
        return was5AppServerRoots;
    }
    
    public void setWASAppServerRoot(String attrName, String strValue) 
    throws InvalidValueException
    {
    }

    public String getWASAppServerRoot()
    {
        return was5AppServerRoots;
    }
}
