/*
 * Stand-in for the XP parser: only the members this program calls.
 */
package com.jclark.xml.parse.io;

import com.jclark.xml.parse.EndElementEvent;
import com.jclark.xml.parse.StartElementEvent;

import java.io.IOException;

/**
 * Receives the parser's events; a subclass overrides the ones it needs.
 */
public class ApplicationImpl
{
   public void startElement(StartElementEvent event) throws IOException
   {
   }

   public void endElement(EndElementEvent event) throws IOException
   {
   }
}
