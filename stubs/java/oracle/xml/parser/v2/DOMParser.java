/*
 * Stand-in for the vendor XML parser (outside code, not available here), with the calls the type
 * publisher's proxy generator makes: parse(InputStream) and getDocument(), over the JDK's parser.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class DOMParser
{
  private XMLDocument m_doc;

  public void parse(InputStream in) throws IOException, SAXException, ParserConfigurationException
  {
    m_doc = new XMLDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
  }

  public XMLDocument getDocument()
  {
    return m_doc;
  }
}
