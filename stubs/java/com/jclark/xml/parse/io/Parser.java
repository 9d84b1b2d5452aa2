/*
 * Stand-in for the XP parser: only the members this program calls.
 */
package com.jclark.xml.parse.io;

import com.jclark.xml.parse.OpenEntity;

import java.io.IOException;

public interface Parser
{
   public void setApplication(ApplicationImpl application);

   /**
    * Throws NotWellFormedException when the document is not well formed.
    */
   public void parseDocument(OpenEntity entity) throws IOException;
}
