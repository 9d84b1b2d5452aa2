package com.ibm.tivoli.kwe.reportgen;

import com.ibm.tivoli.kwe.MessageCollector;
import com.ibm.tivoli.kwe.MessageEnvelope;
import com.ibm.tivoli.kwe.Messages;
import com.ibm.tivoli.kwe.ReportProducer;
import com.ibm.tivoli.kwe.msgcollector.BasicMessageCollector;
import com.ibm.tivoli.kwe.msgcollector.SequentialCollector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A reporting tool for generation of ascii text report
 * for DOM based configuration analysis tool. The tool 
 * implements ReportProducer interface and is meant to use
 * part of the configuration analysis chain if human-readable
 * text report is required. 
 */

public class TextFileReporter implements ReportProducer
{
   private PrintWriter pw;
   private File reportFile;
   private String outputFileName;

   public TextFileReporter() throws IOException
   {
      // Without a name, the report goes to this file in the working directory.
      this("KWEConfigReport.txt");
   }

   /**
    * Constructs the reporter with the specified filename
    *
    * @param fileName Name of the file to which the report needs to be written
    */
    
   public TextFileReporter(String fileName) throws IOException
   {
      this.outputFileName = fileName;
      reportFile = new File(outputFileName);      
      System.out.println("  Report File = "+reportFile.getCanonicalPath());
      // Auto-flush is on, so each println reaches the file as it runs; an existing file of this
      // name is truncated.
      pw = new PrintWriter(new FileOutputStream(reportFile), true);
      printHeader();
   }

   /**
    * Main method called by the report consumer for generation of the 
    * report in text file format. The method generates appropriate headings for 
    * categories and severity levels.
    *
    * @param msgContainer Message collector holding messages and sub-collectors
    * @throws Exception at serious unrecoverable errors
    */

   public void generateReport(MessageCollector msgContainer) throws Exception
   {
      if(pw == null)
      {
         throw new Exception("PrintWriter missing for file "+outputFileName+"." +
                                  "  Unable to generate Report for "+ msgContainer.getCategory());
      }
      try
      {
         pw.println("");
         if(msgContainer != null)
         {
             printCategory(msgContainer.getCategory());
             if(msgContainer instanceof BasicMessageCollector)
             {
                 boolean messagePresent = false;
                 // Severities 1 to 5 are printed under headings; severity 6 is kept apart and
                 // printed below as a footer with a ">>> " prefix.
                 for(int i = 0; i < Messages.PERFORMANCE_MSG; i++)
                 {
                     List msgList = msgContainer.getMessages(i+1);
                     // An empty severity prints no heading, and if all five are empty a single "No
                     // messages" line stands in.
                     if(msgList != null && !msgList.isEmpty())
                     {
                         printSeverity(i+1);
                         Iterator it = msgList.iterator();
                         while(it.hasNext())
                         { 
                             printMessage((String)(it.next()), "* ");
                             messagePresent = true;
                         }
                         pw.println("\n");
                     }
                 }
                 if(!messagePresent)
                 {
                     pw.println("* No messages.");
                 }
                 List footerList = msgContainer.getMessages(Messages.FOOTER_MSG);
                 if(footerList != null && !footerList.isEmpty())
                 {
                     pw.println("\n");
                     Iterator it = footerList.iterator();
                     while(it.hasNext())
                     {
                         printMessage((String)(it.next()), ">>> ");
                     } 
                     pw.println("");
                 }
              }
              else if(msgContainer instanceof SequentialCollector)
              {
                  List msgList = msgContainer.getMessages();
                  Iterator it = msgList.iterator();
                  while(it.hasNext())
                  {
                     MessageEnvelope msgEnv = (MessageEnvelope)(it.next());
                     String printMsg = "* "; 
                     // Severity 4 messages get only "* ", while every other severity is labeled
                     // with its name.
                     if(msgEnv.getSeverity() != Messages.INFO_MSG)
                     {
                         printMsg = printMsg + msgEnv.getSeverityName() + ": ";
                     }
                     printMessage(msgEnv.getContent(), printMsg);
                  }
              }
              // Sub-collectors are reported after this collector's own messages, depth first, in
              // the order they were added.
              List subCollectors = msgContainer.getSubMessageCollectorList();
              Iterator it = subCollectors.iterator();
              while(it.hasNext())
              {
                 MessageCollector msgColl = (MessageCollector)(it.next());
                 generateReport(msgColl);
              }
         }
     }
     catch(Exception ex)
     {
        // Any failure is printed to standard output and passed on, so the caller learns that the
        // report stopped partway.
        System.out.println("Exception during report generation: "+ex.getMessage());
        throw ex;
     }
   }


   /** 
    * Prints the header for the report
    */

   private void printHeader()
   {
      SimpleDateFormat formatter = new SimpleDateFormat("MM.dd.yyyy 'at' hh:mm:ss a zzz");
      Date currentDate = new Date();
      String dateString = formatter.format(currentDate);
      if(pw != null)
      {
         pw.println("                        IBM Tivoli Omegamon XE for WAS\n");
         pw.println("                         Configuration Analyzer Report           \n");
         pw.println("                  Generated on: "+dateString);
         for(int i = 0; i< 80; i++)
         {
            pw.print("_");
         }
         pw.println("\n"); 
      }
   }


   /**
    * Prints the severity label for messages that are following it. The severity text 
    * is followed by a line consisting of hyphens ('-').
    *
    * @param severity Severity level which is to be printed
    */

   private void printSeverity(int severity)
   {
       // Only the upper bound is checked; the callers here pass values 1 to 6.
       if(severity <= Messages.NUM_MSG_TYPES)
       {
           String severityName = Messages.msgSeverityNames[severity -1]; 
           pw.println(severityName);
           int length = severityName.length();
           for(int i = 0; i < length; i++)
           {
               pw.print("-");
           }
           pw.println("");
       }
   }


   /**
    * Prints the category title for a section enclosed by the category. 
    * The category text is enclosed by a line of hyphen ('-') on the top 
    * and the bottom. The number of hyphen characters matches the length
    * of the text.
    *
    * @param category Category whose title needs to be printed
    */


   private void printCategory(String category)
   {
      pw.println("");
      // The rules above and below match the title length; for example, "JVM" gets "---".
      int length = category.length();
      for(int i = 0; i < length; i++)
      {
          pw.print("-");
      }
      pw.println("");
      pw.println(category);
      for(int i = 0; i < length; i++)
      {
         pw.print("-");
      }
      pw.println("");   
   }


   /**
    * Prints the message with specified prefix. The method checks for the
    * length of the message and breaks messages longer than 80 characters
    * into multiple lines, splitting at spaces where possible and indenting
    * continuation lines by the length of the prefix. If embedded new line
    * characters are found in the message, the subsequent portion of the
    * message is brought down to new lines.
    *
    * @param message Message text
    * @param prefix  Prefix to be used for printing
    */

   private void printMessage(String message, String prefix)
   { 
      pw.print(prefix);
      int tabLength = prefix.length();
      int length = message.length();
      // A message of 80 characters or fewer prints as it stands, embedded line breaks included.
      if(length > 80)
      {
         int beginIndex = 0;
         int endIndex = 0;
         int printEndIndex = 0;
         int newLineIndex = 0;
         String newLine = System.getProperty("line.separator");
         while(endIndex < message.length() && length > 80) 
         {  
            // Each pass takes up to 80 characters from beginIndex, cut short at a line separator
            // if one falls inside that span.
            endIndex = beginIndex + 80;
            if(endIndex >= message.length())
            {
               endIndex = message.length() -1;
            }
            newLineIndex = message.indexOf(newLine, beginIndex);
            if(newLineIndex > -1 && newLineIndex < endIndex)
            {
               printEndIndex = newLineIndex;
               endIndex = newLineIndex + newLine.length() - 1;
            }
            else
            {
               // Otherwise it backs up to the last space so that words are not split; with no
               // space, it cuts hard at 80.
               while(endIndex >= beginIndex && message.charAt(endIndex) != ' ')
               {
                  endIndex--;
               }
               printEndIndex = endIndex;
               if(endIndex == beginIndex -1)
               {
                  endIndex = beginIndex+79;
                  printEndIndex = endIndex + 1;
               }
             } 
             // The first piece follows the prefix, and later pieces are indented by the prefix
             // length so they line up under it.
             if(length < message.length())
             {
                for(int i = 0; i< tabLength; i++)
                {
                   pw.print(" ");        
                }  
             }
             String subString = message.substring(beginIndex, printEndIndex);
             pw.println(subString);
             // length counts the characters not yet consumed, so the loop stops once 80 or fewer
             // remain.
             length = length - (endIndex - beginIndex);
             beginIndex = endIndex + 1;
          } 
          // Remaining text under 80 characters is still split at each line separator, with each
          // line indented.
          while( ((newLineIndex = message.indexOf(newLine, beginIndex)) != -1) 
                 && endIndex < message.length() )
          {
             printEndIndex = newLineIndex;
             endIndex = newLineIndex +newLine.length() - 1;
             for(int i = 0; i < tabLength; i++)
             {
                 pw.print(" ");
             } 
             pw.println(message.substring(beginIndex, printEndIndex));
             beginIndex = endIndex + 1;
          } 
          // Whatever follows the last break is printed as the final indented line.
          if(beginIndex < message.length())
          {
             for(int i = 0; i < tabLength; i++)
             {      
                   pw.print(" ");
             }   
             pw.println(message.substring(beginIndex));
          } 
      }
      else
      {
         pw.println(message);
      }
      // A blank line separates each message from the next.
      pw.println("");
   }


   public void closeReporter()
   {
       // Flushes and closes the file; this reporter writes nothing more after this.
       pw.flush();
       pw.close();
   }
}
