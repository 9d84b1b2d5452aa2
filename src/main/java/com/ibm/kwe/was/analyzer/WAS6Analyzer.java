package com.ibm.kwe.was.analyzer;

import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.WASAnalyzer;

import java.io.File;

/** 
 * WAS6Analyzer analyzes a WAS 6 installation, whose configuration is kept
 * in a profile.
 ******************************************************************************/
public class WAS6Analyzer extends WAS5Analyzer
{
   /**
    * Called by WASInfoGatherer through reflection.
    */
   public static WASAnalyzer getWAS6Analyzer()
   {
      return new WAS6Analyzer();
   }

   /**
    * The configuration is in the profile that the instance root names; without one there is
    * nothing to analyze.
    */
   protected File getConfigDirectory()
   {
      // There is no fallback to the install root here. A null instance root gives
      // MSG_MISSING_PROFILE, and setWASParams then returns false.
      if (wasInstanceRoot == null)
      {
         msgProducer.produce(Messages.ERROR_MSG, "MSG_MISSING_PROFILE", wasInstallRoot);
         return null;
      }
      return new File(wasInstanceRoot, "config");
   }
}
