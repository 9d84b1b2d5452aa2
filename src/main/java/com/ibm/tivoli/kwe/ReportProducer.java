/*
 * Contract for report writers: build a report from collected messages, then close.
 */
package com.ibm.tivoli.kwe;

public interface ReportProducer
{
   public void generateReport(MessageCollector msgCollector) throws Exception;
   public void closeReporter();
}
