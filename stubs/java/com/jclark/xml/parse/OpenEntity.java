/*
 * Stand-in for the XP parser: only the members this program calls.
 */
package com.jclark.xml.parse;

import java.io.InputStream;
import java.net.URL;

/**
 * An open document: its bytes, the URL that relative references resolve against and
 * its encoding (null to let the parser detect it).
 */
public class OpenEntity
{
   private InputStream inputStream;
   private URL base;
   private String encoding;

   public OpenEntity(InputStream inputStream, String name, URL base, String encoding)
   {
      this.inputStream = inputStream;
      this.base = base;
      this.encoding = encoding;
   }

   public InputStream getInputStream()
   {
      return inputStream;
   }

   public URL getBase()
   {
      return base;
   }

   public String getEncoding()
   {
      return encoding;
   }
}
