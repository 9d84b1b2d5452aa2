/*
 * Adds to workload record data an include-child-delays flag that can be set once and is given as
 * TRUE or FALSE in any case.
 */
package com.ibm.tivoli.kwe.configfile;

import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.exception.DuplicateAttributeException;
import com.ibm.tivoli.kwe.exception.InvalidValueException;

public class InstruUserDelayData extends InstruWorkloadData {
    private String sIncludeChildDelays;
    private boolean includeChildDelays;

    public InstruUserDelayData(MessageProducer msgProducer) {
        super(msgProducer);
    }
    
    public void setIncludeChildDelays(String attrName, String strValue) throws DuplicateAttributeException, InvalidValueException {
        // The raw text is stored before it is parsed, so even a rejected value counts as set. A
        // later call then fails as a duplicate, carrying the earlier text.
        if (sIncludeChildDelays != null)
            throw new DuplicateAttributeException(attrName, strValue, sIncludeChildDelays);
        sIncludeChildDelays = strValue;
        String value = strValue.toUpperCase();
        if ( value.equals("TRUE") ) {
            includeChildDelays = true;
        } else if ( value.equals("FALSE") ) {
            includeChildDelays = false;
        } else {
            throw new InvalidValueException(attrName, strValue, new String[] {"TRUE", "FALSE"});
        }
    }    
}
