/*
 * Stand-in for the XP parser: only the members this program calls.
 */
package com.jclark.xml.parse;

import java.io.IOException;

/**
 * Thrown by parseDocument for any XML error, with the place where it was found.
 */
public class NotWellFormedException extends IOException
{
   private int lineNumber;
   private int columnNumber;

   public NotWellFormedException(String message, int line, int column)
   {
      super(message);
      lineNumber = line;
      columnNumber = column;
   }

   public String getMessageWithoutLocation()
   {
      return getMessage();
   }

   public int getLineNumber()
   {
      return lineNumber;
   }

   public int getColumnNumber()
   {
      return columnNumber;
   }
}
