/*
 * Stand-in for the XP parser: only the members this program calls.
 */
package com.jclark.xml.parse;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class EntityManagerImpl
{
   public static URL fileToURL(File file) throws MalformedURLException
   {
      return file.getAbsoluteFile().toURI().toURL();
   }
}
