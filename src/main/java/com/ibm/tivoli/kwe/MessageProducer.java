package com.ibm.tivoli.kwe;

import com.ibm.tivoli.kwe.exception.DefaultAssumedException;
import com.ibm.tivoli.kwe.exception.DuplicateAttributeException;
import com.ibm.tivoli.kwe.exception.InvalidOSTypeException;
import com.ibm.tivoli.kwe.exception.InvalidValueException;
import com.ibm.tivoli.kwe.exception.RangeException;
import com.ibm.tivoli.kwe.exception.ValueListException;
import com.ibm.tivoli.kwe.exception.ValueOverrideException;
import com.ibm.tivoli.kwe.msgcollector.BasicMessageCollector;
import com.jclark.xml.parse.NotWellFormedException;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * MessageProducer is responsible for processing information and errors found
 * during the configuration checking, then chooses the appropriate message number and message severity in 
 * order to retrieve the message text.
 * These messages are then passed to a MessageCollector.
 * <p>
 * This class also does some basic message substitution. If a message id corresponds to a message with
 * "&1" matching type of pattern, the produce method will perform this substitution based on given value arguments.  
 * This substitution is processed based on all these ampersand-denoted numbers in ascending order.
 */
public class MessageProducer {
	
	
	/*
	 * Variable that access a property resource bundle.
	 * This is used by the program to read the message text
	 * used for messages with a given error number.
	 */
	private ResourceBundle resourceBundle;

	/*
	 * Default MessageCollector for this program.
	 * This is used at the beginning when no MessageCollector
	 * has been registered to this MessageProducer.
	 */
	private MessageCollector defaultCollector;
	/**
	 * Null until setMessageCollector is called, and again after clearMessageCollector. While it is
	 * null, messages go to defaultCollector.
	 */
	private MessageCollector msgCollector;
	
	/* 
	 * Substitution characters used by this MessageProducer.
	 * 
	 */
	String[] substitutionVariables = {"&1", "&2", "&3", "&4", "&5", "&6"};
	
	/**
	 *	Constructor for the MessageProducer object.
	 *
	 * <p>
	 *	This message initializes an default MessageCollector.
	 * <br>
	 *	@throws MissingResourceException thrown if the resource bundle cannot
	 *         be found.
	 */
	 public MessageProducer()  {
		// A missing bundle is rethrown, so no MessageProducer exists without one. ConfigAnalyzer
		// creates one as a field initializer, so it cannot be constructed either.
		try {
			// The bundle is looked up for the JVM's default locale, falling back through the usual
			// ResourceBundle chain.
			resourceBundle = ResourceBundle.getBundle("com.ibm.tivoli.kwe.ConfigMessages", Locale.getDefault()) ;
			defaultCollector = new BasicMessageCollector("Generic Messages");
			
	    } catch (MissingResourceException mre) {
	        System.out.println("ERROR:  Resource bundle com.ibm.tivoli.kwe.ConfigAnalyzerMessageBundle is missing.");
	        throw mre;
        }
	}

	/**
	 * Set the MessageCollector that this object uses to collect the messages.
	 *
	 * <br>
	 *	@param  collector a MessageCollector object.
	 */
	public void setMessageCollector(MessageCollector collector) {
		msgCollector = collector;
	}
	
	/** 
	 * Retrieves the currently configured MessageCollector for this MessageProducer.
	 * <br>
	 * If no MessageCollector was explicitly set, then the default MessageCollector
	 * is returned.
	 * @return  MessageCollector object in use.
	 */
	public MessageCollector getMessageCollector() {
		return (msgCollector == null) ? defaultCollector : msgCollector;
	}
	
	/**
	 * Clears the currently configured MessageCollector such that the subsequent
	 * invocation of getMessageCollector() will return the default MessageCollector.
	 */
	public void clearMessageCollector() {
		msgCollector = null;
	}
	
	/**
	 * Retrieves the specified message text based on the message ID ("MSG_..."). 
	 * <p>
	 * Note: all messages get retrieved from their
	 * property text file loaded and stored in a ResourceBundle object.
	 * <p>
	 * Returns null when no resource bundle is loaded. 
	 * <br>
	 *	@param msgID Message ID which indicates the exact message text to retrieve.
	 *	@return a message
	 */
	public String getMessageFromResource(String msgID) {
		String message = null;

		// resourceBundle is set only by the constructor, which throws when the bundle cannot be
		// loaded.
		if (resourceBundle != null) {
			// An unknown ID throws MissingResourceException, and no method here catches it.
			message = resourceBundle.getString(msgID);
		} 
		return message;
	}

	/**
	 * Retrieves the specified message text based on the message number. This
	 * message is then sent to the current MessageCollector to collect.
	 */
	public String produce(int level, String msgID)  {
		String message = null;
		
		message = getMessageFromResource(msgID);

		// Falls back to the default collector when none is set.
		MessageCollector msgColl = (msgCollector == null) ? defaultCollector : msgCollector;
		msgColl.collect( level, message );

		return message;
	}

	/**
	 * Retrieves the specified message text based on the message
	 * number. A tag in the message text is then replaced with
	 * the value supplied (based on the tag number) and sent to the
	 * current MessageCollector.
	 */
	public String produce(int level, String msgID, String arg1)  {
		String[] values = {arg1};
		return produce(level, msgID, values);
	}

	/**
	 * Retrieves the specified message text based on the message
	 * number. A tag in the message text is then replaced with
	 * the value supplied (based on the tag number) and sent to the
	 * current MessageCollector.
	 */
	public String produce(int level, String msgID, String arg1, String arg2)  {
		String[] values = {arg1, arg2};
		return produce(level, msgID, values);
	}

	/**
	 * Retrieves the specified message text based on the message
	 * number. A tag in the message text is then replaced with
	 * the value supplied (based on the tag number) and sent to the
	 * current MessageCollector.
	 */
	public String produce(int level, String msgID, String arg1, String arg2, String arg3)  {
		String[] values = {arg1, arg2, arg3};
		return produce(level, msgID, values);
	}

	/**
	 * Retrieves the specified message text based on the message
	 * number. A tag in the message text is then replaced with
	 * the value supplied (based on the tag number) and sent to the
	 * current MessageCollector.
	 */
	public String produce(int level, String msgID, String arg1, String arg2, String arg3, String arg4)  {
		String[] values = {arg1, arg2, arg3, arg4};
		return produce(level, msgID, values);
	}

	/**
	 * Retrieves the specified message text based on the message
	 * number. A tag in the message text is then replaced with
	 * the value supplied (based on the tag number) and sent to the
	 * current MessageCollector.
	 */
	public String produce(int level, String msgID, String arg1, String arg2, String arg3, String arg4, String arg5)  {
		String[] values = {arg1, arg2, arg3, arg4, arg5};
		return produce(level, msgID, values);
	}

	/**
	 * Retrieves the specified message text based on the message
	 * number. A tag in the message text is then replaced with
	 * the value supplied (based on the tag number) and sent to the
	 * current MessageCollector.
	 */
	public String produce(int level, String msgID, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6)  {
		String[] values = {arg1, arg2, arg3, arg4, arg5, arg6};
		return produce(level, msgID, values);
	}

	/**
	 * Retrieves the specified message text based on the message
	 * number. A tag in the message text is then replaced with
	 * the value supplied (based on the tag number) and sent to the
	 * current MessageCollector.
	 */
	public String produce(int level, String msgID, String[] values)  {
		String message = null;
		
		message = getMessageFromResource(msgID);
		// Every element of values must be non-null, since length() is called on each one.
		if ( message != null && values != null ) {
			// The initial capacity is the template length plus every value length. A 20-character
			// template with values "12" and "port" gives 26. This is an upper bound, because each
			// substituted placeholder removes two characters.
			int length = message.length();
			for (int i=0; i< values.length; i++) {
				length += values[i].length();
			}
			StringBuffer sBuff = new StringBuffer(length);
			// Value i replaces the first "&(i+1)", so "Line &1: &2" with {"12","port"} gives "Line
			// 12: port". Values past the sixth are dropped, a placeholder without a value stays
			// literal, and a value without a placeholder is dropped. Each step searches the
			// already-substituted text, so a value containing a later placeholder such as "&2" can
			// have that text replaced instead of the template's own.
			for (int i=0; i < values.length && i < substitutionVariables.length; i++) {
				int iPos = message.indexOf( substitutionVariables[i] );
				if ( iPos >= 0 ) {
					sBuff.append(message.substring(0, iPos)).append( values[i]);
					// Skips two characters, which holds because every placeholder is "&" followed
					// by one digit.
					sBuff.append( message.substring(iPos+2));
					message = sBuff.toString();
					// The buffer is emptied for reuse on the next placeholder.
					sBuff.setLength(0);
				}
			}
		}

		MessageCollector msgColl = (msgCollector == null) ? defaultCollector : msgCollector;
		msgColl.collect( level, message );
		
		return message;
	}

	/**
	 * This method produces a message that indicates there was a problem converting
	 * an incorrect string. 
	 *
	 *	@param lineNumber corresponds to the line number in the configuration file contains the keyword that has an invalid entry.
	 *	@param nfe corresponds to the NumberFormatException that was thrown.
	 *	@param keyword is the keyword that had a problem
	 *	@param value is the value of the keyword that was in error
	 */
	public void handleNumberFormatException( int lineNumber, NumberFormatException nfe, String keyword, String value) {
		// The exception itself is not used; only the line, keyword and value reach the message.
		produce(Messages.ERROR_MSG, "MSG_NOT_A_NUMBER", Integer.toString(lineNumber), keyword, value);
	}

	/**
	 * This method produces a message indicating that the value of the
	 * keyword is not within range.  This method is designed to handle
	 * a RangeException object.
	 * <p>
	 * If the default value is supplied, a different message indicating 
	 * a default value is used is produced.
	 *  
	 * <br>
	 *	@param lineNumber indicates the line number in the configuration file that contains the keyword that has an invalid value.
	 *	@param re corresponds to the RangeException that was thrown.
	 *	@param keyword represents the keyword that had a problem
	 *	@param value represents the value of the keyword that was in error
	 */
	public void handleRangeException( int lineNumber, RangeException re, String keyword, String value) {
		// With a default supplied, the level is 3 and the default is a sixth argument. Without
		// one, the level is 2 with five arguments.
		if ( re.isDefaultSupplied() ) {
			produce(Messages.WARNING_MSG, "MSG_NOT_IN_RANGE_DEFAULT_ASSUMED", Integer.toString(lineNumber), keyword, Integer.toString(re.getMinValue()),
					Integer.toString(re.getMaxValue()), value, Integer.toString(re.getDefaultValue()) );
		} else {
			produce(Messages.ERROR_MSG, "MSG_NOT_IN_RANGE", Integer.toString(lineNumber), keyword, Integer.toString(re.getMinValue()),
					Integer.toString(re.getMaxValue()), value);
		}
	}

	/**
	 * This method produces a warning message indicating that the value of the
	 * keyword is invalid and the default value was assumed.  This method is designed to 
	 * handle a DefaultAssumedException object.
	 *  
	 * <br>
	 *	@param lineNumber indicates the line number in the configuration file that contains the keyword that has an invalid value.
	 *	@param dae corresponds to the DefaultAssumedException that was thrown.
	 *	@param keyword represents the keyword that had a problem
	 *	@param value represents the value of the keyword that was in error
	 */
	public void handleDefaultAssumedException( int lineNumber, DefaultAssumedException dae, String keyword, String value) {
		produce(Messages.WARNING_MSG, "MSG_INVALID_VALUE_DEFAULT_ASSUMED", Integer.toString(lineNumber), keyword, value, dae.getDefaultValue() );
	}

	/**
	 * This method produces a message indicating that the value of the
	 * keyword is not valid.  This method is designed to handle
	 * a InvalidValueException object.
	 * 
	 * <br>
	 *	@param lineNumber indicates the line number in the configuration file that contains the keyword that has an invalid value.
	 *	@param inve corresponds to the InvalidValueException that was thrown.
	 *	@param keyword represents the keyword that had a problem
	 *	@param value represents the value of the keyword that was in error
	 */
	public void handleInvalidValueException( int lineNumber, InvalidValueException inve, String keyword, String value) {
		// A message ID carried by the exception takes precedence and uses the exception's own
		// level. Otherwise the valid values are listed, comma-separated, at level 2. With neither,
		// nothing is produced.
		if ( inve.getMessageID() != null ) {
			produce(inve.getErrorType(), inve.getMessageID(), Integer.toString(lineNumber), keyword, value);
		} else {
			StringBuffer valueBuff = new StringBuffer();
			String[] validValues = inve.getValidValues();
			if ( validValues != null ) {
				for (int k = 0; k < validValues.length; k++) {
					valueBuff.append( validValues[k] );
					if ( k != validValues.length-1 ) {
						valueBuff.append(", "); 
					}
				}
				produce(Messages.ERROR_MSG, "MSG_INVALID_VALUE", Integer.toString(lineNumber), keyword, value, valueBuff.toString());
			}
		}
	}

	/**
	 * This method produces a message indicating that the value of the
	 * keyword is not valid.  This method is designed to handle
	 * a ValueListException object.
	 * 
	 * <br>
	 *	@param lineNumber indicates the line number in the configuration file that contains the keyword that has an invalid value.
	 *	@param vle corresponds to the ValueListException that was thrown.
	 *	@param keyword represents the keyword that had a problem
	 *	@param value represents the value of the keyword that was in error
	 */
	public void handleValueListException(int lineNumber, ValueListException vle, String keyword, String value) {
		List invalidList = vle.getInvalidValues();
		if ( invalidList != null && ! invalidList.isEmpty() ) {
			StringBuffer valueBuff = new StringBuffer();
			// Every item, the last included, is followed by ", ", so [a, b] gives "a, b, ".
			for(Iterator it = vle.getInvalidValues().iterator(); it.hasNext() ; ) {
				valueBuff.append( it.next() );
				valueBuff.append(", "); 
			}
			produce(Messages.ERROR_MSG, "MSG_INVALID_LIST_VALUES", Integer.toString(lineNumber), keyword, valueBuff.toString());
		}
		
		// Invalid and duplicate values are reported separately, so one keyword can produce two
		// messages.
		List duplicateList = vle.getDuplicateValues();
		if ( duplicateList != null && !duplicateList.isEmpty() ) {
			StringBuffer valueBuff = new StringBuffer();
			for(Iterator it = vle.getDuplicateValues().iterator(); it.hasNext() ; ) {
				valueBuff.append( it.next() );
				valueBuff.append(", "); 
			}
			produce(Messages.ERROR_MSG, "MSG_DUPLICATE_LIST_VALUES", Integer.toString(lineNumber), keyword, valueBuff.toString());		
		}
	}
	
	/**
	 * This method produces a message indicating  that the OS type
	 * is invalid.  This method is designed to handle
	 * a InvalidOSTypeException object.
	 *  
	 * <br>
	 *	@param lineNumber to be specified.
	 *	@param ioste corresponds to the InvalidOSTypeException that was thrown.
	 *	@param keyword represents the keyword that had a problem
	 *	@param value represents the value of the keyword that was in error
	 */
	public void handleInvalidOSTypeException( int lineNumber, InvalidOSTypeException ioste, String keyword, String value ) {
		String[] validOS = ioste.getValidOSTypes();
		if ( validOS != null ) {
			StringBuffer valueBuff = new StringBuffer();
			for (int k = 0; k < validOS.length; k++) {
				valueBuff.append( validOS[k] );
				if ( k != validOS.length-1 ) {
					valueBuff.append(", "); 
				}
			}
			// The line number and keyword are joined into one argument, such as "12:os". Nothing
			// is produced when the valid types are null.
			produce(Messages.ERROR_MSG, "MSG_INVALID_OS_TYPE", lineNumber+":"+keyword, valueBuff.toString() );
		}
	}

	/**
	 * This method produces a message indicating that a value of a keyword
	 * will be overidden by another value obtained from another keyword.  This method is designed to handle
	 * a ValueOverrideException object.
	 * <br>
	 *	@param lineNumber to be specified.
	 *	@param voe corresponds to the ValueOverrideException that was thrown.
	 *	@param keyword represents the keyword that had a problem
	 *	@param value represents the value of the keyword that was in error
	 */
	public void handleValueOverrideException(int lineNumber, ValueOverrideException voe, String keyword, String value) {
		// Level 4, unlike the level 2 and 3 messages of the other handlers.
		produce(Messages.INFO_MSG, "MSG_VALUE_OVERRIDE", Integer.toString(lineNumber), keyword, value, voe.getOriginalKeyword(), voe.getOriginalValue() );		
	}
	
	/**
	 * This method produces a message indicating that a duplicate keyword
	 * was found in the configuration file.  This method is designed to handle
	 * a DuplicateAttributeException object.
	 *  
	 * <br>
	 *	@param lineNumber indicates the line number in the configuration file that has a keyword that was a duplicate of a keyword previously found.
	 *	@param dve corresponds to the DuplicateAttributeException that was thrown.
	 */
	public void handleDuplicateAttributeException( int lineNumber, DuplicateAttributeException dve) {
		produce(Messages.ERROR_MSG, "MSG_DUPLICATE_KEYWORD", Integer.toString(lineNumber), dve.getAttribute(), dve.currentValue(), dve.previousValue() );		
	}

	/**
	 * This method produces a message that generates a 
	 * XML parsing exception message.  To provide a bit more detail,  the line number as well
	 * as the column number in the file is produced as well.
	 *  
	 * <br>
	 *	@param nwfe corresponds to the NotWellFormedException that was thrown.
	 */
	public void handleNotWellFormedException( NotWellFormedException nwfe ) {
		// The parser's text must match exactly to be reported as a duplicate keyword. Any other
		// text is passed through with its line and column.
		if ( nwfe.getMessageWithoutLocation().equals("duplicate attribute") ) {
			produce(Messages.ERROR_MSG, "MSG_DUPLICATE_KEYWORD2", Integer.toString(nwfe.getLineNumber()),Integer.toString(nwfe.getColumnNumber() ) );
		} else {
			produce(Messages.ERROR_MSG, "MSG_DIRECT_MESSAGE2", Integer.toString(nwfe.getLineNumber()),Integer.toString(nwfe.getColumnNumber() ), nwfe.getMessageWithoutLocation() );
		}
	}
}
