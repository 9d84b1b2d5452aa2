/*
 * Runs on its own thread. setData must be called before run, because run reads the fields that
 * setData sets. run loads a version-specific analyzer by name through the context class loader,
 * passes it those details and, if the analyzer accepts them, keeps the list returned by analyze.
 * Whatever happens, run finally marks the object done and wakes any threads waiting on it, so a
 * caller can wait on the object or poll isDone before reading getMessageCollectorList.
 */
package com.ibm.tivoli.kwe;

import com.ibm.tivoli.kwe.configfile.AgentConfiguration;

import java.lang.reflect.Method;
import java.util.List;

/** 
 * WASInfoGatherer is the class that gathers WebSphere App
 * Server information through the analyzer for the detected version.
 ******************************************************************************/
public class WASInfoGatherer implements Runnable
{
   private String wasInstallRoot;
   private String wasInstanceRoot;
   private String rasFileName;
   private String wasVersion;
   private MessageProducer msgProducer;
   private AgentConfiguration agentConfigData;
   private boolean threadIsFinished = false;
   private List msgCollList;
   /**
    * Read once when the object is built, from the system property com.ibm.kweca.debug; it is true
    * only if that property equals "true", ignoring case.
    */
   private boolean debugMode = Boolean.getBoolean("com.ibm.kweca.debug");
   
   public void setData(String root, String instanceRoot, String fileName, 
                       String version, AgentConfiguration agentData, 
                       MessageProducer messageProducer)
   {
      wasInstallRoot = root;
      wasInstanceRoot = instanceRoot;
      rasFileName = fileName;
      wasVersion = version;
      msgProducer = messageProducer;
      agentConfigData = agentData;
   }

   public void run()
   {
      try
      {
         ClassLoader myLoader = Thread.currentThread().getContextClassLoader();
         Class analyzerClass = null;
         Method meth = null;
         // Only the first character of the version selects the analyzer: "6.1" gets WAS6Analyzer
         // and "5.0" gets WAS5Analyzer. Any other version leaves meth null, so the invoke below
         // throws, the exception is caught, and the list stays null.
         if (wasVersion.startsWith("6")) 
         {
            analyzerClass = myLoader.loadClass("com.ibm.kwe.was.analyzer.WAS6Analyzer");
            meth = analyzerClass.getMethod("getWAS6Analyzer", null);
         }
         else if (wasVersion.startsWith("5")) 
         {
            analyzerClass = myLoader.loadClass("com.ibm.kwe.was.analyzer.WAS5Analyzer");
            meth = analyzerClass.getMethod("getWAS5Analyzer", null);
         }

         // The factory method is static, so it is invoked with a null target and no arguments.
         WASAnalyzer wasAnalyzer = (WASAnalyzer) meth.invoke(null, null);

         // If the analyzer rejects the parameters, analyze is never called and the list stays
         // null.
         if (wasAnalyzer.setWASParams(wasInstallRoot, wasInstanceRoot, wasVersion, 
                                      agentConfigData, msgProducer))
         {
            wasAnalyzer.setDebugMode(debugMode);
            msgCollList = wasAnalyzer.analyze();
         }
      }
      catch(Exception ex)
      {
         System.out.println("ERROR in WASInfoGatherer.run(): " + ex);
         ex.printStackTrace();
      }
      catch(Throwable th)
      {
         System.out.println("ERROR (Throwable) in WASInfoGatherer.run(): " + th);
         th.printStackTrace();
      }
      finally
      {
         // Reached after an exception too, so waiters on this object are always notified.
         done();
      }
   }

   /**
    * @return boolean true if the thread has finished its processing 
    */
   public synchronized boolean isDone()
   {
      return threadIsFinished;
   }

   private synchronized void done()
   {
      threadIsFinished = true;
      this.notifyAll();
   }

   /**
    * Call this only after isDone returns true; it returns null if loading, setup or analysis
    * failed.
    */
   public List getMessageCollectorList()
   {
      return msgCollList;
   }
}
