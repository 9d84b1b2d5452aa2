package com.ibm.tivoli.kwe.msgcollector;

import com.ibm.tivoli.kwe.MessageCollector;
import com.ibm.tivoli.kwe.MessageEnvelope;
import com.ibm.tivoli.kwe.Messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of the MessageCollector interface that 
 * can collect and store messages at several different
 * severity levels. 
 */

public class BasicMessageCollector implements MessageCollector
{
    /* The category to which this collector belongs to */
    private String msgCategory;

    /* Separate bins in the collector for different severity types */
    private List[] messageBins;

    /* List of sub-message collectors below this collector */
    private List msgCollectorList;

  
    /**
     * Constructs a BasicMessageCollector for the specified category
     *
     * @param category The category for this MessageCollector
     */

    public BasicMessageCollector(String category)
    {
        msgCategory = category;
        // One bin for each severity 1 through 6, where severity s lives at index s-1; for example,
        // severity 3 goes into messageBins[2].
        messageBins = new List[Messages.NUM_MSG_TYPES];
        for(int i = 0; i < Messages.NUM_MSG_TYPES; i++)
        {
            messageBins[i] = new ArrayList(); 
        }
        msgCollectorList = new ArrayList();
    }


    /**
     * Returns the category of this MessageCollector
     *
     * @return Category of this MessageCollecor
     */

    public String getCategory()
    {
        return msgCategory;
    }


    /**
     * Stores and records the message according to the specified
     * severity level
     *
     * @param messageSeverity Severity level
     * @param message         Text message
     */

    public void collect(int messageSeverity, String message)
    {
        // A severity outside 1 to 6 is dropped silently, with no error.
        if(messageSeverity > 0 && messageSeverity <= Messages.NUM_MSG_TYPES)
        {
            messageBins[messageSeverity -1].add(message);
        }
    }


    /**
     * Returns the number of messages at the specified severity
     * level collected directly by this MessageCollector.
     *
     * @param messageSeverity Severity level whose total count has to be returned.
     * @return Total count of messages at the specified severity level
     */

    public int getMessageCount(int messageSeverity)
    {
        int count = 0; 
        // An out-of-range severity counts as zero rather than failing.
        if(messageSeverity > 0 && messageSeverity <= Messages.NUM_MSG_TYPES)
        {
            count += messageBins[messageSeverity -1].size();
        }
        return count;
    }


    /**
     * Returns the number of messages collected directly by this
     * MessageCollector.
     *
     * @return Total count of messages collected by the MessageCollector
     * at all severity levels.
     */

    public int getTotalMessageCount()
    {
        int count = 0;
        for(int i = 0; i < Messages.NUM_MSG_TYPES; i++)
        {
            count += messageBins[i].size();
        }
        return count;
    }


    /**
     * Returns a List of messages collected by the MessageCollector matching the
     * specified severity. The list is of type String and samples included in the
     * List should be accessible directly through iterator interface.
     * Returns null if the severity level is out of range.
     *
     * @param messageSeverity Severity level for the messages to be returned
     * @return List of messages at the specified severity level
     */


    public List getMessages(int messageSeverity)
    {
        List msgList = null;
        if(messageSeverity > 0 && messageSeverity <= Messages.NUM_MSG_TYPES)
        {
            // Returns the bin itself, so changes to the returned list alter what this collector
            // holds; out of range gives null.
            msgList = messageBins[messageSeverity -1];
        }
        return msgList;
    }

   
    public List getMessages()
    {  
        List returnList = new ArrayList();
        // Envelopes are built bin by bin, so the result is grouped by severity rather than kept in
        // arrival order.
        for(int i = 0; i < Messages.NUM_MSG_TYPES; i++)
        {
            List msgList = messageBins[i]; 
            Iterator it = msgList.iterator();
            while(it.hasNext())
            {
                MessageEnvelope msgEnv = new MessageEnvelope(i + 1, (String)(it.next())); 
                returnList.add(msgEnv);
            }
        } 
        return returnList;
    }
    

    /**
     * Adds a sub-collector as an attribute to this MessageCollector
     *
     * @param msgCollector MessageCollector to be included as a sub-collector
     */

    public void addSubMessageCollector(MessageCollector msgCollector)
    {
        // Sub-collectors are kept in the order they are added, and the report walks them in that
        // order; null and duplicates are not checked.
        msgCollectorList.add(msgCollector);
    }



    /**
     * Returns the list of sub-collectors under this MessageCollector
     * as a list. For leaf node MessageCollectors, this list would be
     * empty.
     *
     * @return List of sub-collectors of this MessageCollectors.
     */

    public List getSubMessageCollectorList()
    {
        return msgCollectorList;
    }

}
