package com.ibm.tivoli.kwe;

import com.ibm.tivoli.kwe.configfile.AgentConfiguration;

import java.util.List;

/**
 * WASInfoGatherer loads implementations of this by reflection through a static no-argument factory
 * method and casts the result to this interface.
 */
public interface WASAnalyzer
{
   /**
    * @return boolean true if everything went ok, false otherwise
    */
   public boolean setWASParams(String wasHome, String wasInstanceRoot, String wasVersion, 
                               AgentConfiguration agentConfig, MessageProducer msgProducer);

   /**
    * WASInfoGatherer keeps this list and returns it from getMessageCollectorList().
    */
   public List analyze();

   // Return basic WAS info
   public String getConfigRoot();
   public String getInstallRoot();
   public String getInstanceRoot();
   public AgentConfiguration getAgentConfiguration();
   public boolean isBaseInstall();

   // utility method
   public void setDebugMode(boolean flag);
}
