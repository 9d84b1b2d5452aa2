package com.ibm.tivoli.kwe;

import java.util.List;

/**
 * The <code>MessageCollector</code> interface is responsible for collecting messages
 * for a given category. As the parsing of each XML tag or keyword is processed, 
 * related message can be generated using an object of this message producer.
 * This object will then collect all messages for a given category. This information
 * is provided in the final report.
 *
 */
public interface MessageCollector {
	
	/**
	 * Collect messages of a certain level.
	 * @param level     message level of this message.
	 * @param message   message text to collect.
	 */
	public void collect(int level, String message);

	/**
	 * Returns a count of messages matching a given level.
	 * @param level  message level (higher the value, higher the message level).
	 * @return count of messages equal to the given message level.
	 */
	public int getMessageCount(int level);
	
	/**
	 * Retrieve the total count of messages collected for this category.
	 * This count will include all messages regardless of their level.
	 * @return  total count of messages collected.
	 */
	public int getTotalMessageCount();
	
	/**
	 * Retrieve List of Message objects. Each message is matching the given severity level.
	 * In the MessageCollector implementation, a message would contain 3 pieces of information: severity level, level name and message text.
	 * 
	 * @param level  severity level to include in list.
	 * @return     List of Message objects in sequential order.
	 */
	public List getMessages( int level );

	/**
	 * Retrieve List of all collected Message objects.
	 * In the MessageCollector implementation, a message would contain 3 pieces of information: severity level, level name and message text.
	 * 
	 * @return     List of Message objects in sequential order.
	 */
	public List getMessages();

	/**
	 * Retrieve the category this MessageCollector has. This string is used as a header 
	 * for all messages listed. 
	 * @return  string category specifying the category for this MessageCollector.
	 */
	public String getCategory();
	
	/**
	 * Add a MessageCollector as a sub-collector to this MessageCollector. A sub-collector
	 * is useful if the collection of messages is done in several processes, but the
	 * final report preferability groups messages from each process into a single message section.
	 * <p>
	 * Nuances:  The sub-MessageCollector's category is used as subheader and all
	 * messages from this subcollector are listed underneath. 
	 *  
	 * @param subCollector  MessageCollector to add as a sub-MessageCollector to this collector.
	 */
	public void addSubMessageCollector(MessageCollector subCollector);
	
	/**
	 * Obtain a List of MessageCollector objects that are sub-collectors of this collector.
	 * 
	 * @return  List of MessageCollector sub-objects.
	 */
	public List getSubMessageCollectorList();
}
