/*
 * Checks an installation's application servers by reading the configuration files on disk and
 * producing messages about how each one is set up for monitoring. setWASParams must succeed first:
 * it stores the roots, the agent configuration and the producer, and resolves configRoot through
 * getConfigDirectory, which a subclass may override. analyze walks cells, nodes and servers under
 * configRoot and decides from the agent configuration whether each server is monitored. For a
 * monitored server it points the producer at a new SequentialCollector while analyzeServer
 * produces the PMI, garbage collection and security messages, then points it back at the previous
 * collector. The summary lists of monitored, excluded and unmatched configured names then go to
 * that previous collector.
 */
package com.ibm.kwe.was.analyzer;

import com.ibm.tivoli.kwe.MessageCollector;
import com.ibm.tivoli.kwe.MessageProducer;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.WASAnalyzer;
import com.ibm.tivoli.kwe.configfile.AgentConfiguration;
import com.ibm.tivoli.kwe.configfile.AgentServerConfiguration;
import com.ibm.tivoli.kwe.msgcollector.SequentialCollector;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/** 
 * WAS5Analyzer analyzes the application servers of a WAS 5 installation
 * from the configuration files on disk; no server is contacted.
 ******************************************************************************/
public class WAS5Analyzer implements WASAnalyzer
{
   protected String wasInstallRoot;
   protected String wasInstanceRoot;
   protected String wasVersion;
   /**
    * Set by setWASParams, even when it then returns false because the path is not a directory;
    * analyze builds every cells, nodes and servers path from it.
    */
   protected String configRoot;
   protected AgentConfiguration agentConfig;
   protected MessageProducer msgProducer;
   /**
    * False unless setDebugMode is called; when true, analyze prints lines starting with "d>" to
    * standard output.
    */
   protected boolean debugMode;

   /**
    * Called by WASInfoGatherer through reflection.
    */
   public static WASAnalyzer getWAS5Analyzer()
   {
      return new WAS5Analyzer();
   }

   public boolean setWASParams(String wasHome, String wasInstanceRoot, String wasVersion, 
                               AgentConfiguration agentConfig, MessageProducer msgProducer)
   {
      this.wasInstallRoot = wasHome;
      this.wasInstanceRoot = wasInstanceRoot;
      this.wasVersion = wasVersion;
      this.agentConfig = agentConfig;
      this.msgProducer = msgProducer;

      // getConfigDirectory reads the fields assigned just above, so those assignments must come
      // first; it may also produce its own message through msgProducer.
      File configDir = getConfigDirectory();
      if (configDir == null)
      {
         return false;
      }
      // configRoot is assigned before the directory check, so getConfigRoot returns this path even
      // after the false return below.
      configRoot = configDir.getPath();
      if (!configDir.isDirectory())
      {
         msgProducer.produce(Messages.ERROR_MSG, "MSG_LOCATION_MUST_BE_DIRECTORY", configRoot);
         return false;
      }
      msgProducer.produce(Messages.INFO_MSG, "MSG_WAS_VERSION", wasVersion, wasInstallRoot);
      return true;
   }

   /**
    * WAS 5 keeps its configuration under the instance root when one is given, else under the
    * install root.
    *
    * @return the configuration directory, or null after reporting why there is none
    */
   protected File getConfigDirectory()
   {
      // The instance root wins whenever it is non-null; with only an install root the result is
      // that root's config subdirectory.
      if (wasInstanceRoot != null)
      {
         msgProducer.produce(Messages.INFO_MSG, "MSG_WAS5_WASINSTANCE", wasInstanceRoot);
         return new File(wasInstanceRoot, "config");
      }
      return new File(wasInstallRoot, "config");
   }

   /**
    * Finds the application servers under cells/&lt;cell&gt;/nodes/&lt;node&gt;/servers and checks
    * each one that is monitored in a collector of its own.
    *
    * @return List of the MessageCollectors of the monitored servers
    */
   public List analyze()
   {
      // foundServers gets every application server seen, excluded ones too, so the check for
      // unmatched configured names below does not flag excluded servers.
      List serverCollectors = new ArrayList();
      List foundServers = new ArrayList();
      StringBuffer includeList = new StringBuffer();
      StringBuffer excludeList = new StringBuffer();

      // listDirectories gives an empty array for a missing level, so an absent cells, nodes or
      // servers directory skips that branch with no message.
      File[] cells = listDirectories(new File(configRoot, "cells"));
      for (int c = 0; c < cells.length; c++)
      {
         File[] nodes = listDirectories(new File(cells[c], "nodes"));
         for (int n = 0; n < nodes.length; n++)
         {
            File[] servers = listDirectories(new File(nodes[n], "servers"));
            for (int s = 0; s < servers.length; s++)
            {
               File serverFile = new File(servers[s], "server.xml");
               // A server directory without a server.xml file is skipped without any message.
               if (!serverFile.isFile())
               {
                  continue;
               }
               // parse has already produced MSG_FILE_ERROR when it returns null, so the skip below
               // adds nothing.
               Document serverDoc = parse(serverFile);
               // Node agents and deployment managers have no application server component.
               if (serverDoc == null ||
                   findElement(serverDoc, "components", "applicationserver:ApplicationServer") == null)
               {
                  continue;
               }
               String serverName = servers[s].getName();
               foundServers.add(serverName);
               if (debugMode)
               {
                  System.out.println("d> WAS5Analyzer: found application server " + serverFile);
               }

               // A MonitorAppServer entry decides for its server; the others take DefaultExclude.
               AgentServerConfiguration serverConfig = agentConfig.getServerConfig(serverName);
               // For example, with no entry for the server and DefaultExclude true the server is
               // excluded; an entry whose isExcluded is false makes it monitored whatever the
               // default is.
               boolean excluded = (serverConfig != null) ? serverConfig.isExcluded()
                                                         : agentConfig.getDefaultExclude();
               if (excluded)
               {
                  // An excluded server gets no collector and no analysis, only its name in the
                  // exclude list.
                  appendName(excludeList, serverName);
                  continue;
               }
               appendName(includeList, serverName);

               // Messages produced while the server collector is set land in that server's
               // section; the previous collector is saved here so the summary messages after the
               // loops go back to it.
               MessageCollector masterCollector = msgProducer.getMessageCollector();
               // The title names server, node and cell, for example "Application Server server1
               // (node node01, cell cell01)".
               MessageCollector serverCollector = new SequentialCollector(
                  "Application Server " + serverName + " (node " + nodes[n].getName() +
                  ", cell " + cells[c].getName() + ")");
               serverCollectors.add(serverCollector);
               msgProducer.setMessageCollector(serverCollector);

               // security.xml sits at cell level, so every server in a cell is checked against the
               // same file.
               analyzeServer(serverDoc, serverConfig, new File(cells[c], "security.xml"));

               msgProducer.setMessageCollector(masterCollector);
            }
         }
      }

      // The include list is produced even when it is empty; the exclude list only when it has a
      // name.
      msgProducer.produce(Messages.INFO_MSG, "MSG_INCLUDE_APP_SERVER_LIST", includeList.toString());
      if (excludeList.length() > 0)
      {
         msgProducer.produce(Messages.INFO_MSG, "MSG_EXCLUDE_APP_SERVER_LIST", excludeList.toString());
      }

      StringBuffer unknownList = new StringBuffer();
      // Each configured server name that matches no found application server, ignoring case, goes
      // into the warning list; a name configured twice and not found appears twice.
      Iterator it = agentConfig.getServerConfigList().iterator();
      while (it.hasNext())
      {
         String name = ((AgentServerConfiguration) it.next()).getAppServerName();
         boolean found = false;
         // Stops at the first match; names are compared across all cells and nodes, so one match
         // anywhere is enough.
         for (int i = 0; i < foundServers.size() && !found; i++)
         {
            found = name.equalsIgnoreCase((String) foundServers.get(i));
         }
         if (!found)
         {
            appendName(unknownList, name);
         }
      }
      if (unknownList.length() > 0)
      {
         msgProducer.produce(Messages.WARNING_MSG, "MSG_INVALID_CONFIG_SERVERS", unknownList.toString());
      }

      if (debugMode)
      {
         System.out.println("d> WAS5Analyzer: monitored = " + includeList +
                            ", excluded = " + excludeList + ", unknown = " + unknownList);
      }
      // One collector per monitored server, in cell, node and server order, as sorted by
      // listDirectories.
      return serverCollectors;
   }

   /**
    * Produces the PMI, garbage collection and security messages of one server.
    */
   private void analyzeServer(Document serverDoc, AgentServerConfiguration serverConfig,
                              File securityFile)
   {
      // PMI counts as enabled only when enable is exactly "true"; a missing PMIService element, an
      // absent attribute or any other value takes the warning branch.
      Element pmiService = findElement(serverDoc, "services", "pmiservice:PMIService");
      if (pmiService != null && pmiService.getAttribute("enable").equals("true"))
      {
         msgProducer.produce(Messages.INFO_MSG, "MSG_APPSRV_PMI_ENABLED");
         // DOM getAttribute returns an empty string for an absent attribute, so statisticSet is
         // read only when initialSpecLevel is absent or empty; with both empty no level message is
         // produced.
         String level = pmiService.getAttribute("initialSpecLevel");
         if (level.length() == 0)
         {
            level = pmiService.getAttribute("statisticSet");
         }
         if (level.length() > 0)
         {
            msgProducer.produce(Messages.INFO_MSG, "MSG_APPSRV_PMI_STATISTIC_LEVEL", level);
         }
         msgProducer.produce(Messages.INFO_MSG, "MSG_PMI_WKSPACE_ENABLED");
      }
      else
      {
         msgProducer.produce(Messages.WARNING_MSG, "MSG_APPSRV_PMI_NOT_ENABLED");
         msgProducer.produce(Messages.INFO_MSG, "MSG_PMI_WKSPACE_DISABLED");
      }

      // Counts processDefinitions elements at any depth of server.xml.
      if (serverDoc.getElementsByTagName("processDefinitions").getLength() > 1)
      {
         msgProducer.produce(Messages.WARNING_MSG, "MSG_MULTIPLE_PROCDEF_ELEMENTS");
      }
      boolean verboseGC = false;
      NodeList jvmEntries = serverDoc.getElementsByTagName("jvmEntries");
      // Verbose garbage collection counts as on when any jvmEntries element has the attribute set
      // to exactly "true"; the loop ends at the first one.
      for (int i = 0; i < jvmEntries.getLength() && !verboseGC; i++)
      {
         verboseGC = ((Element) jvmEntries.item(i)).getAttribute("verboseModeGarbageCollection").equals("true");
      }
      if (verboseGC)
      {
         msgProducer.produce(Messages.INFO_MSG, "MSG_GC_ACTIVITY_ENABLED");
      }
      else
      {
         msgProducer.produce(Messages.WARNING_MSG, "MSG_GC_ACTIVITY_DISABLED");
         msgProducer.produce(Messages.INFO_MSG, "MSG_HEAPUSAGE_PLOT_DISABLED");
      }

      // A missing or unparsable security.xml leaves enabled empty and leads to the
      // cannot-determine warning; an unparsable file has also produced MSG_FILE_ERROR through
      // parse.
      Document securityDoc = securityFile.isFile() ? parse(securityFile) : null;
      String enabled = (securityDoc == null) ? "" :
                       securityDoc.getDocumentElement().getAttribute("enabled");
      if (enabled.equals("true"))
      {
         msgProducer.produce(Messages.INFO_MSG, "MSG_GLOBAL_SECURITY_ENABLED");
         // serverConfig is null for a server with no entry of its own; checkSoapClientProps then
         // skips the per-server setting.
         checkSoapClientProps(serverConfig);
      }
      else if (enabled.equals("false"))
      {
         msgProducer.produce(Messages.INFO_MSG, "MSG_GLOBAL_SECURITY_NOT_ENABLED");
      }
      else
      {
         msgProducer.produce(Messages.WARNING_MSG, "MSG_GLOBAL_SECURITY_CANNOT_DETERMINE", securityFile.getPath());
      }
   }

   /**
    * With global security on, the SOAP client properties file must be readable. The one handed
    * down by the z/OS analyzer comes first, then the server's, then the agent's.
    */
   private void checkSoapClientProps(AgentServerConfiguration serverConfig)
   {
      // Lookup order: this system property, then the server's own setting when it has an entry,
      // then the agent-wide setting; the first non-null one is checked.
      String soapProps = System.getProperty("candle.kwwagent.soap.props");
      if (soapProps == null && serverConfig != null)
      {
         soapProps = serverConfig.getSoapClientProps();
      }
      if (soapProps == null)
      {
         soapProps = agentConfig.getSoapClientProps();
      }

      if (soapProps == null)
      {
         msgProducer.produce(Messages.ERROR_MSG, "MSG_GLOBAL_SECURITY_ENABLED_BUT_SOAPFILE_NOT_SET");
      }
      else if (!new File(soapProps).isFile())
      {
         msgProducer.produce(Messages.ERROR_MSG, "MSG_SOAPCLIENTPROPS_FILE_DOESNT_EXIST", soapProps);
      }
      else if (!new File(soapProps).canRead())
      {
         msgProducer.produce(Messages.ERROR_MSG, "MSG_SOAPCLIENTPROPS_FILE_CANNOT_READ", soapProps);
      }
   }

   /**
    * @return the document, or null after MSG_FILE_ERROR when the file cannot be read or parsed
    */
   private Document parse(File file)
   {
      try
      {
         // A new factory and builder for each file; no features are set, so the defaults of the
         // library apply.
         DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
         // Keeps the parser from printing its errors; they are reported below.
         builder.setErrorHandler(new DefaultHandler());
         return builder.parse(file);
      }
      catch (Exception ex)
      {
         // Any exception, parser setup ones included, becomes one error message with the path and
         // the exception text, and the caller sees null.
         msgProducer.produce(Messages.ERROR_MSG, "MSG_FILE_ERROR", file.getPath(), ex.getMessage());
         return null;
      }
   }

   /**
    * @return the first element of that name whose xmi:type is the given type, or null
    */
   private Element findElement(Document doc, String tagName, String xmiType)
   {
      // getElementsByTagName searches the whole document in document order, so the first match may
      // be at any depth.
      NodeList elements = doc.getElementsByTagName(tagName);
      for (int i = 0; i < elements.getLength(); i++)
      {
         Element element = (Element) elements.item(i);
         // The qualified name "xmi:type" is matched as written; an element without it yields an
         // empty string and never matches.
         if (element.getAttribute("xmi:type").equals(xmiType))
         {
            return element;
         }
      }
      return null;
   }

   /**
    * @return the subdirectories in name order; none when dir is not a directory
    */
   private File[] listDirectories(File dir)
   {
      List dirs = new ArrayList();
      // listFiles returns null when dir does not exist, is not a directory or cannot be read,
      // which leaves the result empty.
      File[] files = dir.listFiles();
      if (files != null)
      {
         // File ordering compares pathnames, and whether case matters depends on the platform.
         Arrays.sort(files);
         for (int i = 0; i < files.length; i++)
         {
            if (files[i].isDirectory())
            {
               dirs.add(files[i]);
            }
         }
      }
      return (File[]) dirs.toArray(new File[dirs.size()]);
   }

   /**
    * Joins names with ", ": adding s1 then s2 to an empty buffer gives "s1, s2".
    */
   private void appendName(StringBuffer list, String name)
   {
      if (list.length() > 0)
      {
         list.append(", ");
      }
      list.append(name);
   }

   public String getConfigRoot()
   {
      return configRoot;
   }

   public String getInstallRoot()
   {
      return wasInstallRoot;
   }

   public String getInstanceRoot()
   {
      return wasInstanceRoot;
   }

   public AgentConfiguration getAgentConfiguration()
   {
      return agentConfig;
   }

   /**
    * A Network Deployment installation has an ND.product version file.
    */
   public boolean isBaseInstall()
   {
      // The marker path is built under the install root as properties, version, ND.product; when
      // that file exists the install counts as not base.
      String pathDelim = System.getProperty("file.separator");
      return !new File(wasInstallRoot, "properties" + pathDelim + "version" + pathDelim +
                       "ND.product").exists();
   }

   public void setDebugMode(boolean flag)
   {
      debugMode = flag;
   }
}
