/*
 * Stand-in for the web-service tool's SOAP client generator (outside software, not available
 * here), with the calls the type publisher's proxy generator makes for -proxywsdl with
 * -proxyopts=soap: the constructor taking the configuration (<proxy-gen> with <proxy-dir> and
 * <wsdl-location>) and clientGenerate(), which writes the client of the WSDL into the proxy
 * directory as oracle.j2ee.ws.tools.wsa.Main does, each port's Client class having _setSoapURL,
 * and compiles it there.
 */
package oracle.j2ee.ws.tools;

import java.nio.file.Path;

import org.apache.axis.wsdl.toJava.Emitter;

import oracle.j2ee.ws.tools.wsa.Main;
import oracle.xml.parser.v2.XMLDocument;

public class WsAssmProxyGenerator
{
  private final String m_proxyDir;
  private final String m_wsdl;

  public WsAssmProxyGenerator(XMLDocument config)
  {
    m_proxyDir = config.getElementsByTagName("proxy-dir").item(0).getTextContent().trim();
    m_wsdl = config.getElementsByTagName("wsdl-location").item(0).getTextContent().trim();
  }

  public void clientGenerate() throws Exception
  {
    Emitter emitter = new Emitter();
    emitter.setOutputDir(m_proxyDir);
    emitter.run(m_wsdl);
    Main.writeClients(Path.of(m_proxyDir), true);
    Main.compile(Path.of(m_proxyDir), Path.of(m_proxyDir));
  }
}
