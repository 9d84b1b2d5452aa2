/*
 * Stand-in for the XP parser: only the members this program calls. The parsing itself is done by
 * the JDK's SAX parser.
 */
package com.jclark.xml.parse.io;

import com.jclark.xml.parse.EndElementEvent;
import com.jclark.xml.parse.NotWellFormedException;
import com.jclark.xml.parse.OpenEntity;
import com.jclark.xml.parse.StartElementEvent;

import java.io.IOException;
import java.util.Locale;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParserImpl implements Parser
{
   private ApplicationImpl application;

   public void setApplication(ApplicationImpl application)
   {
      this.application = application;
   }

   public void parseDocument(OpenEntity entity) throws IOException
   {
      InputSource source = new InputSource(entity.getInputStream());
      if (entity.getBase() != null)
      {
         source.setSystemId(entity.getBase().toString());
      }
      source.setEncoding(entity.getEncoding());
      try
      {
         XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
         // The root locale keeps the parser's messages in English whatever the default locale,
         // so a repeated attribute can be told from the other errors.
         reader.setProperty("http://apache.org/xml/properties/locale", Locale.ROOT);
         // Only start and end tags are passed to the application. XP's own parser also reports
         // character data, comments and processing instructions to its application.
         DefaultHandler handler = new DefaultHandler()
         {
            private Locator locator;

            public void setDocumentLocator(Locator documentLocator)
            {
               locator = documentLocator;
            }

            public void startElement(String uri, String localName, String qName, Attributes atts)
               throws SAXException
            {
               try
               {
                  application.startElement(new StartElementEvent(qName, atts, locator));
               }
               catch (IOException ioe)
               {
                  throw new SAXException(ioe);
               }
            }

            public void endElement(String uri, String localName, String qName) throws SAXException
            {
               try
               {
                  application.endElement(new EndElementEvent(qName));
               }
               catch (IOException ioe)
               {
                  throw new SAXException(ioe);
               }
            }
         };
         reader.setContentHandler(handler);
         // DefaultHandler throws on fatal errors and keeps the parser from printing them.
         reader.setErrorHandler(handler);
         reader.parse(source);
      }
      catch (SAXParseException spe)
      {
         // The message text here is the JDK parser's wording, not XP's, except for a repeated
         // attribute, which is reworded.
         String message = spe.getMessage();
         if (message != null && message.indexOf("was already specified") > -1)
         {
            message = "duplicate attribute";
         }
         throw new NotWellFormedException(message, spe.getLineNumber(), spe.getColumnNumber());
      }
      catch (SAXException se)
      {
         if (se.getException() instanceof IOException)
         {
            throw (IOException) se.getException();
         }
         throw new IOException(se.getMessage());
      }
      catch (ParserConfigurationException pce)
      {
         throw new IOException(pce.getMessage());
      }
   }
}
