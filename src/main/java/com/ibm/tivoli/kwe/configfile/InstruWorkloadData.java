/*
 * Gathers the string attributes of one workload or workload-class record while its attributes are
 * read. Each setter accepts a value once, rejects a repeat with DuplicateAttributeException that
 * carries the earlier value, and rejects blank text with InvalidValueException. Fields are never
 * cleared, so one instance serves one record. Afterwards, verifyWorkloadData or
 * verifyWorkloadClassData reports each missing required attribute with the given line number
 * through the MessageProducer, and returns false if any is missing.
 */
package com.ibm.tivoli.kwe.configfile;

import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.exception.DuplicateAttributeException;
import com.ibm.tivoli.kwe.exception.InvalidValueException;

public class InstruWorkloadData {
    /**
     * Protected so that subclasses can report through the same producer.
     */
    protected MessageProducer msgProducer;

    public InstruWorkloadData (MessageProducer messageProducer) {
        msgProducer = messageProducer;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the major name.
     *
     * @param attrName The name of the string attribute.
     * @param strValue The string representation of the attribute value.
     */

    private String majorName;

    public void setMajorName(String attrName, String strValue) throws DuplicateAttributeException, InvalidValueException {
        // Null means not yet set, and that is the only way to tell a first assignment from a
        // repeat.
        if (majorName != null) {
            throw new DuplicateAttributeException(attrName, strValue, majorName);
        }
        // Text of only spaces is rejected and leaves the field null, so a later valid call is not
        // a duplicate. Accepted text is stored untrimmed.
        if (strValue.trim().equals("")) {
            throw new InvalidValueException(attrName, strValue, "MSG_BLANK_VALUE", Messages.ERROR_MSG);
        }
        majorName = strValue;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the major name.
     */

    public String getMajorName() {
        return majorName;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the minor name.
     */

    private String minorName;

    public void setMinorName(String attrName, String strValue) throws DuplicateAttributeException, InvalidValueException {
        // The once-only and non-blank rules match setMajorName.
        if (minorName != null) {
            throw new DuplicateAttributeException(attrName, strValue, minorName);
        }
        if (strValue.trim().equals("")) {
            throw new InvalidValueException(attrName, strValue, "MSG_BLANK_VALUE", Messages.ERROR_MSG);
        }
        minorName = strValue;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the minor name.
     */

    public String getMinorName() {
        return minorName;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the class name.
     */

    private String className;

    public void setClassName(String attrName, String strValue) throws DuplicateAttributeException, InvalidValueException {
        // The once-only and non-blank rules match setMajorName. This value is required by
        // verifyWorkloadClassData.
        if (className != null) {
            throw new DuplicateAttributeException(attrName, strValue, className);
        }
        if (strValue.trim().equals("")) {
            throw new InvalidValueException(attrName, strValue, "MSG_BLANK_VALUE", Messages.ERROR_MSG);
        }
        className = strValue;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get the class name.
     */

    public String getClassName() {
        return className;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Set the method names.
     */

    private String methodNames;

    public void setMethods(String attrName, String strValue) throws DuplicateAttributeException, InvalidValueException {
        // The whole method list is kept as one untrimmed string, and it is checked as present by
        // verifyWorkloadClassData.
        if (methodNames != null) {
            throw new DuplicateAttributeException(attrName, strValue, methodNames);
        }
        if (strValue.trim().equals("")) {
            throw new InvalidValueException(attrName, strValue, "MSG_BLANK_VALUE", Messages.ERROR_MSG);
        }
        methodNames = strValue;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Get method names.
     */

    public String getMethodNames() {
        return methodNames;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Verification of the workload data just read.
     */

    public boolean verifyWorkloadData(int lineNumber) {
        // Both checks run without returning early, so one pass reports every missing name. For
        // example, when both names are absent, two messages are produced and false is returned.
        boolean retValue = true;

        if (majorName == null) {
            // The line number is passed as text for the message.
            msgProducer.produce(Messages.ERROR_MSG, "MSG_MISSING_KEYWORD",
                                Integer.toString(lineNumber), "WORKLOAD", "MAJORNAME");
            retValue = false;
        }

        if (minorName == null) {
            msgProducer.produce(Messages.ERROR_MSG, "MSG_MISSING_KEYWORD",
                                Integer.toString(lineNumber), "WORKLOAD", "MINORNAME");
            retValue = false;
        }

        return retValue;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Verification of the workload class data just read.
     */

    public boolean verifyWorkloadClassData(int lineNumber) {
        // This works like verifyWorkloadData, but checks the class name and methods under the
        // WORKLOAD_CLASS keyword.
        boolean retValue = true;

        if (className == null) {
            msgProducer.produce(Messages.ERROR_MSG, "MSG_MISSING_KEYWORD",
                                Integer.toString(lineNumber), "WORKLOAD_CLASS", "NAME");
            retValue = false;
        }

        if (methodNames == null) {
            msgProducer.produce(Messages.ERROR_MSG, "MSG_MISSING_KEYWORD",
                                Integer.toString(lineNumber), "WORKLOAD_CLASS", "METHODS");
            retValue = false;
        }

        return retValue;
    }

    /* ----------------------------------------------------------------------- */
}
