/*
 * Stand-in for the XP parser: only the members this program calls.
 */
package com.jclark.xml.parse;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

/**
 * A start tag with its attributes, and the place where the parser found it.
 */
public class StartElementEvent
{
   private String name;
   private Attributes attributes;
   private Locator location;

   public StartElementEvent(String name, Attributes attributes, Locator locator)
   {
      this.name = name;
      this.attributes = attributes;
      // The parser's locator moves on, so the place is copied now.
      this.location = new LocatorImpl(locator);
   }

   public String getName()
   {
      return name;
   }

   public int getAttributeCount()
   {
      return attributes.getLength();
   }

   public String getAttributeName(int i)
   {
      return attributes.getQName(i);
   }

   public String getAttributeValue(int i)
   {
      return attributes.getValue(i);
   }

   public Locator getLocation()
   {
      return location;
   }
}
