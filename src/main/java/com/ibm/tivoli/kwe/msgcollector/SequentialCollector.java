package com.ibm.tivoli.kwe.msgcollector;

import com.ibm.tivoli.kwe.MessageCollector;
import com.ibm.tivoli.kwe.MessageEnvelope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of the MessageCollector interface that 
 * consolidates all kinds of messages in the order of their 
 * arrival in a single storage bin
 */

public class SequentialCollector implements MessageCollector
{
    /**
     * Holds MessageEnvelope objects, not strings, in the order they arrive.
     */
    private List msgList;
    private String category;

    /* List of sub-message collectors below this collector */
    private List msgCollectorList;

 
    /**
     * Constructs a SequentialCollector of the specified category
     *
     * @param categoryName Category to belong to
     */

    public SequentialCollector(String categoryName)
    {
        this.category = categoryName;
        this.msgList = new ArrayList();
        msgCollectorList = new ArrayList();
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
        // Any severity is accepted here, unlike BasicMessageCollector, which drops values outside
        // 1 to 6.
        MessageEnvelope msg = new MessageEnvelope(messageSeverity, message);
        // Adding at size() appends, which keeps arrival order.
        msgList.add(msgList.size(), msg); 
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
        // Scans the whole list on each call; a severity that was never collected gives zero.
        int count = 0;
        Iterator it = msgList.iterator();
        while(it.hasNext())
        {
            MessageEnvelope msg = (MessageEnvelope)(it.next());
            int sev = msg.getSeverity();
            if(sev == messageSeverity)
            {
                count++;
            }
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
        return msgList.size();
    }


    /**
     * Returns a List of messages collected by the MessageCollector matching the
     * specified severity. The list is of type String and samples included in the
     * List should be accessible directly through iterator interface.
     * Returns an empty List if no message is found with the specified severity level
     *
     * @param messageSeverity Severity level for the messages to be returned
     * @return List of messages at the specified severity level
     */


    public List getMessages(int messageSeverity)
    {  
        // Unwraps the envelopes into plain strings so the result matches BasicMessageCollector's
        // String lists; never returns null.
        List returnList = new ArrayList();
        Iterator it = msgList.iterator();
        while(it.hasNext())
        {
            MessageEnvelope msg = (MessageEnvelope)(it.next());
            int sev = msg.getSeverity();
            if(sev == messageSeverity)
            {
                 returnList.add(msg.getContent());
            }
        }
        return returnList;
    }


    /**
     * Returns a List of all messages collected by the MessageCollector.
     * All messages are stored in the List object in the form of 
     * MessageEnvelope objects. Use MessageEnvelope object API to access the contents
     * (message text and severity).
     * Returns a List with zero objects if no messages are stored in the MessageCollector.
     *
     * @return List of messages ( and their severity as MessageEnvelopes) collected by 
     *         the MessageCollector
     */

    public List getMessages()
    {
       // Returns the live list of envelopes, so callers can change what the collector holds.
       return msgList;
    }

    // Get methods

   
    public String getCategory()
    {
       return category;
    }


    /**
     * Adds a sub-collector as an attribute to this MessageCollector
     *
     * @param msgCollector MessageCollector to be included as a sub-collector
     */

    public void addSubMessageCollector(MessageCollector msgCollector)
    {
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
