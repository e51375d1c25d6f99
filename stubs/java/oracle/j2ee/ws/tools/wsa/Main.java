/*
 * Stand-in for the application server's web-service assembly tool (outside software, not
 * available here), with the calls the type publisher's proxy generator makes for -proxywsdl:
 * mainNoSystemExit("-genProxy", "-wsdl", <WSDL>, "-output", <source dir>, "-packageName", <package>,
 * ...), and main("-config", <file>) for -proxyopts=utl_dbws_jserver. It hands the WSDL on to
 * Apache Axis's WSDL-to-Java generator, which writes the JAX-RPC client (port interfaces, stubs,
 * service locators), and adds for each port a class
 * <PortInterface>Client: the endpoint the publisher drives (setEndpoint, getEndpoint,
 * getClientTransport) with the port's methods. Other options are ignored.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.wsdl.toJava.Emitter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Main
{
  /**
   * "-config <file>": the WSDL (wsdl-input url), source directory (source-output-dir), package
   * (package-name) and class directory (output) of the file's web-service; the client is
   * generated as by mainNoSystemExit and compiled into the class directory.
   */
  public static void main(String[] args) throws Exception
  {
    if (args.length != 2 || !args[0].equals("-config"))
      throw new IllegalArgumentException("usage: -config <file>");
    Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[1]));
    String wsdl = ((Element) config.getElementsByTagName("wsdl-input").item(0)).getAttribute("url");
    String src = text(config, "source-output-dir");
    String pkg = text(config, "package-name");
    mainNoSystemExit(new String[] { "-genProxy", "-wsdl", wsdl, "-output", src, "-packageName", pkg });
    compile(Path.of(src), Path.of(text(config, "output")));
  }

  private static String text(Document doc, String tag)
  {
    return doc.getElementsByTagName(tag).item(0).getTextContent().trim();
  }

  public static void mainNoSystemExit(String[] args) throws Exception
  {
    String wsdl = null;
    String output = ".";
    String pkg = null;
    for (int i = 0; i + 1 < args.length; i++)
    {
      if (args[i].equals("-wsdl"))
        wsdl = args[++i];
      else if (args[i].equals("-output"))
        output = args[++i];
      else if (args[i].equals("-packageName"))
        pkg = args[++i];
    }
    if (wsdl == null)
      throw new IllegalArgumentException("-wsdl not given");
    Emitter emitter = new Emitter();
    emitter.setOutputDir(output);
    if (pkg != null && !pkg.equals(""))
      emitter.setPackageName(pkg);
    emitter.run(wsdl);
    writeClients(Path.of(output), false);
  }

  /** Compiles the sources under src into classes; gives the source files. */
  public static List<String> compile(Path src, Path classes) throws IOException
  {
    List<String> sources;
    try (Stream<Path> files = Files.walk(src))
    {
      sources = files.filter(f -> f.toString().endsWith(".java")).map(Path::toString)
        .collect(Collectors.toList());
    }
    List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", classes.toString(), "-cp",
                                                 System.getProperty("java.class.path")));
    javac.addAll(sources);
    if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
      throw new IOException("the generated client does not compile");
    return sources;
  }

  /**
   * Compiles the client Axis wrote, and writes a Client class for each port of its services; for
   * a SOAP client (soap) the class also has _setSoapURL(URL).
   */
  public static void writeClients(Path src, boolean soap) throws Exception
  {
    Path classes = Files.createTempDirectory("wsa");
    List<String> sources = compile(src, classes);
    try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toUri().toURL() },
                                                    Main.class.getClassLoader()))
    {
      for (String source : sources)
      {
        String name = src.relativize(Path.of(source)).toString();
        name = name.substring(0, name.length() - ".java".length()).replace(File.separatorChar, '.');
        Class<?> locator = loader.loadClass(name);
        if (locator.isInterface() || !javax.xml.rpc.Service.class.isAssignableFrom(locator))
          continue;
        for (Method getPort : locator.getDeclaredMethods())
          if (getPort.getParameterCount() == 0 && getPort.getReturnType().isInterface()
              && java.rmi.Remote.class.isAssignableFrom(getPort.getReturnType()))
            writeClient(src, locator, getPort, soap);
      }
    }
    finally
    {
      try (Stream<Path> files = Files.walk(classes))
      {
        files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
      }
    }
  }

  private static void writeClient(Path src, Class<?> locator, Method getPort, boolean soap)
    throws IOException
  {
    Class<?> port = getPort.getReturnType();
    String client = port.getSimpleName() + "Client";
    String stub = "((javax.xml.rpc.Stub) _port)";
    StringBuilder sb = new StringBuilder();
    if (port.getPackage() != null && !port.getPackageName().equals(""))
      sb.append("package ").append(port.getPackageName()).append(";\n\n");
    sb.append("public class ").append(client).append("\n{\n");
    sb.append("  private ").append(port.getName()).append(" _port;\n\n");
    sb.append("  public ").append(client).append("() throws javax.xml.rpc.ServiceException\n  {\n");
    sb.append("    _port = new ").append(locator.getName()).append("().").append(getPort.getName())
      .append("();\n  }\n\n");
    sb.append("  public void setEndpoint(java.lang.String endpoint)\n  {\n    ").append(stub)
      .append("._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, endpoint);\n  }\n\n");
    sb.append("  public java.lang.String getEndpoint()\n  {\n    return (java.lang.String) ").append(stub)
      .append("._getProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY);\n  }\n\n");
    sb.append("  javax.xml.rpc.Stub getClientTransport()\n  {\n    return ").append(stub).append(";\n  }\n");
    if (soap)
      sb.append("\n  void _setSoapURL(java.net.URL url)\n  {\n    setEndpoint(url.toString());\n  }\n");
    for (Method m : port.getMethods())
    {
      if (!Modifier.isAbstract(m.getModifiers()))
        continue;
      StringJoiner params = new StringJoiner(", ");
      StringJoiner names = new StringJoiner(", ");
      Class<?>[] types = m.getParameterTypes();
      for (int i = 0; i < types.length; i++)
      {
        params.add(types[i].getTypeName() + " p" + i);
        names.add("p" + i);
      }
      StringJoiner thrown = new StringJoiner(", ", " throws ", "");
      thrown.setEmptyValue("");
      for (Class<?> t : m.getExceptionTypes())
        thrown.add(t.getName());
      sb.append("\n  public ").append(m.getReturnType().getTypeName()).append(' ').append(m.getName())
        .append('(').append(params).append(')').append(thrown).append("\n  {\n    ")
        .append(m.getReturnType() == void.class ? "" : "return ").append("_port.").append(m.getName())
        .append('(').append(names).append(");\n  }\n");
    }
    sb.append("}\n");
    Path dir = port.getPackageName().equals("") ? src
      : src.resolve(port.getPackageName().replace('.', File.separatorChar));
    try (FileWriter w = new FileWriter(dir.resolve(client + ".java").toFile()))
    {
      w.write(sb.toString());
    }
  }
}
