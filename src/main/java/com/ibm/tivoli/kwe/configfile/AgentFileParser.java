/*
 * Reads an agent configuration file through the XP XML parser and copies the attributes of the
 * elements it knows into an AgentConfiguration. The file-name parseIt stores the target
 * configuration, opens the file and hands the stream to the stream-based parseIt. That overload
 * registers this object as the parser's application, so startElement is called back for each
 * element while parseDocument runs. KWEAGENT and KWWAGENT attributes go to agent-level setters.
 * Each MONITORAPPSERVER element builds its own AgentServerConfiguration, applies its name first
 * and then every other attribute. Bad values are reported through the message producer one
 * attribute at a time, so one bad attribute does not stop the rest of the file.
 */
package com.ibm.tivoli.kwe.configfile;

import com.rallanix.kwe.controlfileparser.ControlFileInputStream;
import com.rallanix.kwe.controlfileparser.ParseException;
import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.exception.DefaultAssumedException;
import com.ibm.tivoli.kwe.exception.InvalidOSTypeException;
import com.ibm.tivoli.kwe.exception.InvalidValueException;
import com.ibm.tivoli.kwe.exception.RangeException;
import com.ibm.tivoli.kwe.exception.ValueListException;
import com.ibm.tivoli.kwe.exception.ValueOverrideException;
import com.jclark.xml.parse.EntityManagerImpl;
import com.jclark.xml.parse.OpenEntity;
import com.jclark.xml.parse.StartElementEvent;
import com.jclark.xml.parse.io.ApplicationImpl;
import com.jclark.xml.parse.io.Parser;
import com.jclark.xml.parse.io.ParserImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;

/**
 * Parses an agent configuration file and fills an AgentConfiguration
 * from the start element events.
 */
public class AgentFileParser extends ApplicationImpl
{
  //==========================================================================
  //
  // MemberVariables
  //
  //==========================================================================
  private MessageProducer          msgProducer;
  /**
   * Target of every agent-level setter call in startElement. It is set only by the file-name
   * parseIt and replaced on each call, so one parser instance fills one configuration at a time;
   * the stream overload relies on it having been set earlier.
   */
  private AgentConfiguration       agentConfig;


  //==========================================================================
  //
  // Constructor
  //
  //==========================================================================

  public AgentFileParser(
         MessageProducer               messageProducer)
  {
    // The producer receives the missing-file message, the duplicate keyword and duplicate server
    // messages, and every value error caught in startElement.
    this.msgProducer  = messageProducer;
  }


  //==========================================================================
  //
  // Action
  //
  //==========================================================================

  public void parseIt(
         String                   agentFileName,
         AgentConfiguration       config)
     throws FileNotFoundException,
            UnsupportedEncodingException,
            IOException
  {
    // Stored before the existence check, so even when the file is missing agentConfig points at
    // the caller's configuration.
    this.agentConfig = config;

    File file = new File(agentFileName);
    // A missing file is reported twice, once on the console and once as an error message, and then
    // the method returns normally without throwing and without recording the file name on the
    // configuration.
    if (!file.exists())
    {
      System.out.println(
		new StringBuffer().append("  File \"")
		.append(agentFileName)
		.append("\" does not exist.")
		.toString());

      msgProducer.produce(
		Messages.ERROR_MSG,
		"MSG_FILE_DOESNT_EXIST",
		agentFileName,
		"Agent Configuration");

      return;
    }
    // Opened only after the existence check. The finally block closes it even when parsing throws.
    ControlFileInputStream CFIS =
       new ControlFileInputStream(agentFileName, true);
    try
    {
      // The file's URL is passed along with its name so the parser has a location for the entity
      // it reads.
      parseIt(CFIS, agentFileName, EntityManagerImpl.fileToURL(file));
    }
    finally
    {
      CFIS.close();
    }

    // Reached only when parsing returns normally; if parsing throws an IOException, the
    // configuration does not get the file name.
    agentConfig.setAgentConfigFileName(agentFileName);
  }


  public void parseIt(InputStream       _TheInputStream,
                      String            _FileName,
                      URL               _TheURL)
     throws IOException
  {
    // The null last argument leaves the character encoding for the parser to work out from the
    // document itself.
    OpenEntity OE =
       new OpenEntity(_TheInputStream, _FileName, _TheURL, null);

    Parser parser =
       new ParserImpl();

    // Without this registration the parser would not call back into startElement, and parsing
    // would fill nothing.
    parser.setApplication(this);
    parser.parseDocument(OE);
  }

  //==========================================================================
  //
  // startElement method
  //
  //==========================================================================
  public void startElement(
         StartElementEvent _event )
    throws ParseException
  {
    // Assigned only in the MONITORAPPSERVER branch; each such element gets a fresh instance.
    AgentServerConfiguration serverConfig;

    // Element names, and later attribute names, are uppercased so matching ignores case:
    // "kweAgent" and "KWEAGENT" both take the agent branch.
    String elementName = _event.getName().toUpperCase();
    // This line number goes into every duplicate and value-error message raised for the element's
    // attributes.
    int lineNumber    = _event.getLocation().getLineNumber();
    int iAttrCount = _event.getAttributeCount();
    if (elementName.equals("KWEAGENT") ||
        elementName.equals("KWWAGENT"))
    {
      for (int i = 0; i < iAttrCount; i++)
      {
        lineNumber = _event.getLocation().getLineNumber();
	// The name is kept in its original case for the exception handlers' messages, while matching,
	// the duplicate check and the duplicate message use the uppercased form.
	String orgAttrName = _event.getAttributeName(i);
        String attrName = orgAttrName.toUpperCase();
        String attrValue = _event.getAttributeValue(i);

        // A non-null stored value for this keyword counts as already set. The first value stays,
        // and the message carries both the rejected new value and the stored one, so a repeated
        // keyword in a later agent element is also reported and not applied.
        if (agentConfig.getValue(attrName) != null)
        {
          msgProducer.produce(
			Messages.ERROR_MSG,
			"MSG_DUPLICATE_KEYWORD",
                        Integer.toString(lineNumber), attrName, attrValue,
                        agentConfig.getValue(attrName));
        }
        else
	{
	  // Each attribute has its own try, so a setter that throws reports that one attribute and the
	  // loop moves on to the next.
	  try
	  {
            // Each setter receives the uppercased keyword as well as the raw value. Names that
            // match no branch fall through the whole chain with no message and no effect.
            if (attrName.equals("AGENTID"))
              agentConfig.setAgentID(attrName, attrValue);

            else if (attrName.equals("DEFAULTEXCLUDE"))
              agentConfig.setDefaultExclude(attrName, attrValue);

            else if (attrName.equals("SASSERVERPROPS"))
              agentConfig.setSasServerProps(attrName, attrValue);

            else if (attrName.equals("SASCLIENTPROPS"))
              agentConfig.setSasClientProps(attrName, attrValue);

            else if (attrName.equals("DEFAULTSOAPCLIENTPROPS"))
              agentConfig.setDefaultSoapClientProps(attrName, attrValue);

            else if (attrName.equals("SOAPCLIENTPROPS"))
              agentConfig.setSoapClientProps(attrName, attrValue);

            else if (attrName.equals("LOGSCANDATEFORMAT"))
              agentConfig.setLogScanDateFormat(attrName, attrValue);

            else if (attrName.equals("LOGSCANINTERVAL"))
              agentConfig.setDefaultLogScanInterval(attrName, attrValue);

            else if (attrName.equals("TIMEBETWEENPINGS"))
              agentConfig.setTimeBetweenPings(attrName, attrValue);

            else if (attrName.equals("TIMEREFRESHNAMECACHE"))
              agentConfig.setTimeRefreshNameCache(attrName, attrValue);

            else if (attrName.equals("SOCKETRECEIVETIMEOUT"))
              agentConfig.setSocketReceiveTimeout(attrName, attrValue);

            else if (attrName.equals("MAXREFERENCESEARCHTIME"))
              agentConfig.setMaxReferenceSearchTime(attrName, attrValue);

            else if (attrName.equals("CONFIGNODENAME"))
              agentConfig.setConfigNodeName(attrName, attrValue);

            else if (attrName.equals("DEFAULTSTATISTICINTERVAL"))
              agentConfig.setDefaultStatisticInterval(attrName, attrValue);

            else if (attrName.equals("DEFAULTMINIMUMSAMPLINGINTERVAL"))
              agentConfig.setDefaultMinimumSamplingInterval(attrName, attrValue);

            else if (attrName.equals("DISCOVERINTERVAL"))
              agentConfig.setDiscoverInterval(attrName, attrValue);

            else if (attrName.equals("JVMPROFILINGPORT"))
              agentConfig.setJVMProfilingPort(attrName, attrValue);

            else if (attrName.equals("COLLECTORSESSIONPORT"))
              agentConfig.setCollectorSessionPort(attrName, attrValue);

            else if (attrName.equals("NAMINGSERVERPORT"))
              agentConfig.setNamingServerPort(attrName, attrValue);

            else if (attrName.equals("JAVALOGFILENAME"))
	      agentConfig.setJavaLogFileName(attrName, attrValue);

            else if (attrName.equals("RETAINPRODUCTEVENTS"))
	      agentConfig.setRetainProductEvents(attrName, attrValue);

            else if (attrName.equals("VERSION"))
              agentConfig.setVersion(attrName, attrValue);

            else if (attrName.equals("EXCEPTIONWORKLOADHISTORICALMAX"))
              agentConfig.setExceptionWorkloadHistoricalMax(attrName, attrValue);

            else if (attrName.equals("WASAPPSERVERROOT"))
              agentConfig.setWASAppServerRoot(attrName, attrValue);

            else if (attrName.equals("WAS5APPSERVERROOTS"))
              agentConfig.setWAS5AppServerRoots(attrName, attrValue);

            else if (attrName.equals("WASINSTANCEROOT"))
              agentConfig.setWASInstanceRoot(attrName, attrValue);

            else if (attrName.equals("DEFAULTRETAINHISTORY"))
              agentConfig.setDefaultRetainHistory(attrName, attrValue);

            else if (attrName.equals("DEFAULTCOLLECTWORKLOADCLASSTYPE"))
              agentConfig.setDefaultCollectWorkloadClassType(attrName, attrValue);

            else if (attrName.equals("DEFAULTCOLLECTWORKLOADCLASSNAME"))
	      agentConfig.setDefaultCollectWorkloadClassName(attrName, attrValue);

            else if (attrName.equals("DEFAULTCOLLECTWORKLOADMAXDEPTH"))
	      agentConfig.setDefaultCollectWorkloadMaxDepth(attrName, attrValue);

            else if(attrName.equals("DEFAULTCOLLECTHISTORICAL"))
              agentConfig.setDefaultCollectHistorical(attrName, attrValue);

            else if(attrName.equals("DEFAULTCOLLECTHEAPLEVEL"))
              agentConfig.setDefaultCollectHeapLevel(attrName, attrValue);

            else if(attrName.equals("DEFAULTCOLLECTHEAPCLASSES"))
              agentConfig.setDefaultCollectHeapClasses(attrName, attrValue);

            else if(attrName.equals("DEFAULTCOLLECTWORKLOADMEASUREALLCALLS"))
              agentConfig.setDefaultCollectWorkloadMeasureAllCalls(attrName, attrValue);

            else if(attrName.equals("DEFAULTEXCEPTIONWORKLOADNAME"))
              agentConfig.setDefaultExceptionWorkloadName(attrName, attrValue);

            else if(attrName.equals("DEFAULTEXCEPTIONWORKLOADMAX"))
              agentConfig.setDefaultExceptionWorkloadMax(attrName, attrValue);

            else if(attrName.equals("DEFAULTEXCEPTIONWORKLOADMINRESPTIME"))
              agentConfig.setDefaultExceptionWorkloadMinRespTime(attrName, attrValue);

            else if(attrName.equals("APPTRACEDIRECTORY"))
              agentConfig.setAppTraceDirectory(attrName, attrValue);

            else if(attrName.equals("JVMEXTRAOPTIONS"))
              agentConfig.setJVMExtraOptions(attrName, attrValue);

  	    else if(attrName.equals("DEFAULTGCCOLLECT"))
              agentConfig.setDefaultGCCollect(attrName, attrValue);

	    else if(attrName.equals("DEFAULTGCPOLLFREQUENCY"))
              agentConfig.setDefaultGCPollFrequency(attrName, attrValue);

	    else if(attrName.equals("DEFAULTINFLIGHTTHRESHOLD"))
              agentConfig.setDefaultInFlightThreshold(attrName, attrValue);

	    else if(attrName.equals("DEFAULTLOCKANALYSISLEVEL"))
              agentConfig.setDefaultLockAnalysisLevel(attrName, attrValue);

	    else if(attrName.equals("DEFAULTCOLLECTLOCKANALYSISMINCOST"))
              agentConfig.setDefaultCollectLockAnalysisMinCost(attrName, attrValue);

	    else if(attrName.equals("DEFAULTWORKLOADCAPTUREPERCENT"))
              agentConfig.setDefaultWorkloadCapturePercent(attrName, attrValue);

	    else if(attrName.equals("DEFAULTHEAPCAPTUREPERCENT"))
              agentConfig.setDefaultHeapCapturePercent(attrName, attrValue);

	    else if(attrName.equals("JAVAROOT") || 
                    attrName.equals("WWHFSROOT") ||
                    attrName.equals("COMMSTORAGESIZE") ||
		    attrName.equals("DISCARDSMFRECORDS") ||
                    attrName.equals("DEFAULTSMFCOLLECTCLASSES") ||
		    attrName.equals("DEFAULTSMFCOLLECTBEANS") ||
                    attrName.equals("DEFAULTSMFCOLLECTMETHODS") ||
		    attrName.equals("DEFAULTSMFCOLLECTWEBAPPS") ||
		    attrName.equals("DEFAULTSOAPCLIENTPROPS") ||
		    attrName.equals("SMFMAXRECORDS") ||
                    attrName.equals("PMIJVMDEBUGPORT"))
	    {   //recognized keywords that are ignored here
            }

	    else if(attrName.equals("DEFAULTGCDISCARD"))
              agentConfig.setDefaultGCDiscard(attrName, attrValue);

	    else if(attrName.equals("DEFAULTGCMAXRECORDS"))
              agentConfig.setDefaultGCMaxRecords(attrName, attrValue);

	    else if(attrName.equals("AES_CONFIGFILENAME") ||
		    attrName.equals("NLSCODEPAGE"))
	    {   //recognized keywords that are ignored here
	    }
            else if(attrName.equals("DEFAULTJVMPROFILERCOLLECTSTOPAFTER") ||   
    	            attrName.equals("DEFAULTJVMPROFILERCOLLECT") ||   
                    attrName.equals("DEFAULTJVMPROFILERCOLLECTCLASSES") ||   
                    attrName.equals("DEFAULTJVMPROFILERIGNOREMETHODS") ||   
                    attrName.equals("DEFAULTJVMPROFILERCPUSAMPLEINTERVAL"))   
            {   //recognized keywords that are ignored here
            }   
	    else if(attrName.equals("DEFAULTJVMPROFILERSAMPLEINTERVAL"))
              agentConfig.setDefaultJVMProfilerSampleInterval(attrName, attrValue);
	    else if(attrName.equals("DEFAULTCOLLECTORSESSIONSAMPLEINTERVAL"))
              agentConfig.setDefaultCollectorSessionSampleInterval(attrName, attrValue);
	  }
          catch (NumberFormatException nfe)
          {
	    // This and the handlers below pass the line number, the exception, the original-case
	    // attribute name and the raw value, so the producer decides how each kind of problem is
	    // reported.
	    msgProducer.handleNumberFormatException(
		lineNumber, nfe, orgAttrName, attrValue);
	  }
          catch (RangeException re)
          {
	    // Range errors are reported the same way; no value is stored here for the attribute.
	    msgProducer.handleRangeException(
		lineNumber, re, orgAttrName, attrValue);
          }
          catch (DefaultAssumedException dae)
	  {
	    // Reported with the same arguments; whether a default was applied is decided inside the
	    // setter, not here.
	    msgProducer.handleDefaultAssumedException(
		lineNumber, dae, orgAttrName, attrValue);
	  }
          catch (InvalidValueException inve)
	  {
	    // Invalid value errors get their own handler, as do list, operating-system and override
	    // errors in the handlers below.
	    msgProducer.handleInvalidValueException(
		lineNumber, inve, orgAttrName, attrValue);
	  }
          catch (ValueListException vle)
	  {
	    msgProducer.handleValueListException(
		lineNumber, vle, orgAttrName, attrValue);
	  }
          catch (InvalidOSTypeException ioste)
	  {
	    // This handler and the override handler below exist only at agent level; the server-level
	    // try handles five kinds of exception against seven here.
	    msgProducer.handleInvalidOSTypeException(
		lineNumber, ioste, orgAttrName, attrValue);
	  }
          catch (ValueOverrideException voe)
	  {
	    msgProducer.handleValueOverrideException(
		lineNumber, voe, orgAttrName, attrValue);
	  }
	}    //end case of no duplication
      }     //end/for of on loop of attribute
    }    //end handling KWEAGENT

    else if (elementName.equals("MONITORAPPSERVER"))
    {
      String attrValue;
      String orgAttrName;
      String attrName;
      // Together with the loop condition below, this flag bounds the first pass over the
      // attributes.
      boolean nameFound = false;
      // Holds the first NAME value seen in this element; a second NAME attribute is reported as a
      // duplicate keyword and does not replace it.
      String appServerName = null;
      // Created before the name is known and handed the agent configuration and producer. It joins
      // the agent configuration only when a unique name is set, so an element with no NAME, or
      // with a name already in use, is still filled by the second pass but is never added.
      serverConfig = new AgentServerConfiguration(
            agentConfig, msgProducer);

      //Read Name first and then all other later
      for (int i = 0; i < iAttrCount && !nameFound; i++)
      {
        orgAttrName = _event.getAttributeName(i);
        attrName = orgAttrName.toUpperCase();
        attrValue = _event.getAttributeValue(i);

        // NAME is handled in a pass of its own so the server has its name before any other
        // attribute is applied, whatever the order in the element; EXCLUDE written before NAME is
        // still applied after it.
        if (attrName.equals("NAME"))
        {
          // The duplicate message shows the stored value returned by serverConfig.getValue for
          // NAME.
          if (appServerName != null)
            msgProducer.produce(
	      Messages.ERROR_MSG,
	      "MSG_DUPLICATE_KEYWORD",
              Integer.toString(lineNumber), attrName, attrValue,
              serverConfig.getValue(attrName));

          else
	  {
	    // Recorded before the duplicate-server check, so even a rejected name makes any later NAME
	    // in this element count as a duplicate keyword.
	    appServerName = attrValue;
	    try
	    {
	      // Compares the name against servers added to the agent configuration by earlier
	      // MONITORAPPSERVER elements.
	      if (agentConfig.isDuplicateServer(attrValue))
	      {
                // A repeated server name is reported by name only, and this element's server
                // object stays out of the configuration.
                msgProducer.produce(
		    Messages.ERROR_MSG,
		    "MSG_DUPLICATE_SERVER",
		    attrValue);
	      }
	      else
	      {
	        // The name is set before the server is added; if setAppServerName throws, the add
	        // below is skipped and the server is not registered.
	        serverConfig.setAppServerName(attrValue);
	        // Registration makes the name visible to isDuplicateServer for later elements in the
	        // same file.
	        agentConfig.addServerConfig(serverConfig);
	      }
	    }
	    catch (InvalidValueException ive)
	    {
	      // The error is reported with the element's line number and the original-case attribute
	      // name.
	      msgProducer.handleInvalidValueException(
		lineNumber, ive, orgAttrName, attrValue);
	    }
	  }
        }       //end handling NAME
      }        //end/for loop on keyword name is found

      //Now read everything else besides name 
      for (int i = 0; i < iAttrCount; i++)
      {
        orgAttrName = _event.getAttributeName(i);
        attrName = orgAttrName.toUpperCase();

        // NAME was already handled in the first pass, so it is skipped here to avoid a second
        // apply or a false duplicate report.
        if (!(attrName.equals("NAME")))
	{
          // The value is read only for non-NAME attributes.
          attrValue = _event.getAttributeValue(i);

          // Duplicates are checked per server object, so the same keyword may appear once in each
          // MONITORAPPSERVER element. A repeat within one element keeps the first value and
          // reports both.
          if (serverConfig.getValue(attrName) != null)
          {
            msgProducer.produce(
		Messages.ERROR_MSG,
		"MSG_DUPLICATE_KEYWORD",
                Integer.toString(lineNumber), attrName, attrValue,
                serverConfig.getValue(attrName));
          }
	  else
	  {
	    // As at agent level, each attribute has its own try so one bad value does not stop the
	    // rest of the element.
	    try 
	    {
              // Server setters take only the value, unlike the agent setters, which also take the
              // keyword. Unmatched names are ignored without a message.
              if (attrName.equals("EXCLUDE"))
                serverConfig.setExclude(attrValue);

              else if (attrName.equals("JVMPROFILERCOLLECT") ||
                  attrName.equals("JVMPROFILERCOLLECTSTOPAFTER") ||
                  attrName.equals("JVMPROFILERCOLLECTCLASSES") ||
                  attrName.equals("JVMPROFILERIGNOREMETHODS") ||
                  attrName.equals("JVMPROFILERCPUSAMPLEINTERVAL"))
	      {   //recognized keywords that are ignored here
              }
              else if (attrName.equals("COLLECTORSESSIONSAMPLEINTERVAL"))
	      {          
                // Applied only to this server's configuration.
                serverConfig.setCollectorSessionSampleInterval(attrValue);
              }
              else if (attrName.equals("JVMPROFILERSAMPLEINTERVAL"))
	      {   //recognized keyword that is ignored here
              }
              else if (attrName.equals("LOGSCANINTERVAL"))
                serverConfig.setLogScanInterval(attrValue);

              else if (attrName.equals("RETAINLOGFILEEVENTS"))
	      {   //recognized keyword that is ignored here
              }
              else if  (attrName.equals("STATISTICINTERVAL"))
                serverConfig.setStatisticInterval(attrValue);

              else if (attrName.equals("MINIMUMSAMPLINGINTERVAL"))
                serverConfig.setMinimumSamplingInterval(attrValue);

              else if (attrName.equals("SUBNODEALIASNAME") ||
		       attrName.equals("TAKEACTIONAUTHUSERS"))
	      {   //recognized keywords that are ignored here
              }
              else if (attrName.equals ("RETAINHISTORY"))
                serverConfig.setRetainHistory(attrValue);

              else if (attrName.equals ("COLLECTWORKLOADCLASSTYPE"))
                serverConfig.setDefaultCollectWorkloadClassType(attrValue);

              else if (attrName.equals("COLLECTWORKLOADCLASSNAME"))
                serverConfig.setCollectWorkloadClassName(attrValue);

              else if (attrName.equals("COLLECTWORKLOADMAXDEPTH"))
                serverConfig.setCollectWorkloadMaxDepth(attrValue);

              else if (attrName.equals("COLLECTHISTORICAL"))
                serverConfig.setCollectHistorical(attrValue);

              else if (attrName.equals("COLLECTHEAPLEVEL"))
                serverConfig.setCollectHeapLevel(attrValue);

              else if (attrName.equals("COLLECTHEAPCLASSES"))
               serverConfig.setCollectHeapClasses(attrValue);

              else if (attrName.equals("COLLECTWORKLOADMEASUREALLCALLS"))
                serverConfig.setCollectWorkloadMeasureAllCalls(attrValue);

              else if  (attrName.equals("EXCEPTIONWORKLOADNAME"))
                serverConfig.setExceptionWorkloadName(attrValue);

              else if (attrName.equals("EXCEPTIONWORKLOADMAX"))
                serverConfig.setExceptionWorkloadMax(attrValue);

              else if (attrName.equals("EXCEPTIONWORKLOADMINRESPTIME"))
                serverConfig.setExceptionWorkloadMinRespTime(attrValue);

	      else if(attrName.equals("GCCOLLECT"))
	        serverConfig.setGCCollect(attrValue);

	      else if(attrName.equals("GCPOLLFREQUENCY"))
	        serverConfig.setGCPollFrequency(attrValue);

	      else if(attrName.equals("INFLIGHTTHRESHOLD"))
	        serverConfig.setInFlightThreshold(attrValue);

	      else if(attrName.equals("LOCKANALYSISLEVEL"))
	        serverConfig.setLockAnalysisLevel(attrValue);

	      else if(attrName.equals("COLLECTLOCKANALYSISMINCOST"))
	        serverConfig.setCollectLockAnalysisMinCost(attrValue);

	      else if(attrName.equals("WORKLOADCAPTUREPERCENT"))
	        serverConfig.setWorkloadCapturePercent(attrValue);

	      else if(attrName.equals("HEAPCAPTUREPERCENT"))
	        serverConfig.setHeapCapturePercent(attrValue);

	      else if(attrName.equals("SMFCOLLECTCLASSES") ||
		      attrName.equals("SMFCOLLECTBEANS") ||
		      attrName.equals("SMFCOLLECTMETHODS") ||
		      attrName.equals("SMFCOLLECTWEBAPPS") ||
		      attrName.equals("SMFCOLLECTMETHODS"))
	      {   //recognized keywords that are ignored here
	      }

	      else if(attrName.equals("GCDISCARD"))
	        serverConfig.setGCDiscard(attrValue);

	      else if(attrName.equals("GCMAXRECORDS"))
	        serverConfig.setGCMaxRecords(attrValue);

	      else if(attrName.equals("SOAPCLIENTPROPS"))
	        serverConfig.setSoapClientProps(attrValue);
	    }
	    catch (NumberFormatException nfe)
	    {
	      // Value errors are reported the same way as agent-level ones, with the element's line
	      // number and the original-case keyword.
	      msgProducer.handleNumberFormatException(
		lineNumber, nfe, orgAttrName, attrValue);
	    }
	    catch (RangeException re)
	    {
	      // Range errors at server level go to the same producer handler as at agent level.
	      msgProducer.handleRangeException(
		lineNumber, re, orgAttrName, attrValue);
	    }
	    catch (DefaultAssumedException dae)
	    {
	      // The setter signals that a default was taken; this only reports it.
	      msgProducer.handleDefaultAssumedException(
		lineNumber, dae, orgAttrName, attrValue);
	    }
	    catch (InvalidValueException inve)
	    {
	      // Invalid value errors here use the same handler as the NAME pass above.
	      msgProducer.handleInvalidValueException(
		lineNumber, inve, orgAttrName, attrValue);
	    }
	    catch (ValueListException vle)
	    {
	      // Last of the five server-level handlers; any other exception from a server setter
	      // leaves startElement.
	      msgProducer.handleValueListException(
		lineNumber, vle, orgAttrName, attrValue);
	    }
	  }    //end case of not duplicate keyword
        }      //end if for name
      }       //end loop on attribute
    }       //end if elementName is server 

    else
    {   //other element name
    }
  }   //end startElement
}   //end class
