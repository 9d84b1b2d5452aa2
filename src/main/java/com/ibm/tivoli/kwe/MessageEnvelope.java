package com.ibm.tivoli.kwe;

/**
 * Object representing a message.
 * The message is meant to store an envelope with a message severity, 
 * message severity name and message text.
 */
public class  MessageEnvelope {
	
	/*
	 * Variable containing message severity for this message.
	 */
	private int msgSeverity;
	
	/*
	 * Variable containing message text for this message.
	 */
	private String msgContent;
	
	/**
	 * Constructor for the MessageEnvelope object.
	 * 
	 * @param severity   message severity to use for this message.
	 * @param content    message text to use for this message.
	 */
	public MessageEnvelope(int severity, String content) {
		msgSeverity = severity;
		msgContent = content;
	}
	
	/**
	 * Returns the message severity for this message.
	 * @return  int value representing message severity level for this message.
	 */
	public int getSeverity() {
		return msgSeverity;
	}
	
	/**
	 * Returns a string value representing given message severity.
	 * 
	 * @return  string value for message severity for this message (i.e.: Severe, Warn, etc...). 
	 */
	public String getSeverityName() {
		// Severity is 1-based: level 1 maps to the first name. Level 0, a negative level, or a
		// level past the array length throws ArrayIndexOutOfBoundsException.
		return Messages.msgSeverityNames[ msgSeverity -1 ];
	}

	/**
	 * Returns the message text used for this message object.
	 * @return  string message text.
	 */
	public String getContent() {
		return msgContent;
	}
}
