/*
 * Stand-in for the XP parser: only the members this program calls.
 */
package com.jclark.xml.parse;

/**
 * An end tag.
 */
public class EndElementEvent
{
   private String name;

   public EndElementEvent(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }
}
