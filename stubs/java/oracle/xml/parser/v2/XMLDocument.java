/*
 * Stand-in for the vendor XML parser's DOM document (outside code, not available here): holds the
 * JDK's DOM document that DOMParser read. The web-service tool stand-in reads its elements.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Only wraps a DOM Document and offers getElementsByTagName, where the vendor XMLDocument is a DOM
 * Document itself.
 */
public class XMLDocument
{
  private final Document m_doc;

  XMLDocument(Document doc)
  {
    m_doc = doc;
  }

  public NodeList getElementsByTagName(String tag)
  {
    return m_doc.getElementsByTagName(tag);
  }
}
