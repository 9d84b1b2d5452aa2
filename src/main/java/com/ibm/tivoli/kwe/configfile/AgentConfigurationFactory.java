/*
 * Picks the configuration class by architecture: exactly "390" yields a ZosAgentConfiguration, any
 * other string the base AgentConfiguration, each built with the same message producer.
 */
package com.ibm.tivoli.kwe.configfile;

import com.ibm.tivoli.kwe.MessageProducer;

public class AgentConfigurationFactory
{
  static public AgentConfiguration getAgentConfigurationFactory(
         String                 osArch,
         MessageProducer        _messageProducer)
  {
    if (osArch.equals("390"))
      return new ZosAgentConfiguration(_messageProducer);

    else
      return new AgentConfiguration(_messageProducer);
  }
}
