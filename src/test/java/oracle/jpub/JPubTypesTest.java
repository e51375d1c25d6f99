/*
 * Checks the Java the publisher writes for object types, subtypes, REFs, collections and opaque
 * types, by running it against a database that is started once for the whole class and then
 * reading the written sources. Each test calls run with command-line options; run passes the
 * inherited url and out to JPubDatabase.run and cuts the output directory from the logged paths,
 * so file lists compare as bare names. input writes the text read by an -input option, and compile
 * hands every top-level .java file in out to the system Java compiler. Most assertions match exact
 * generated text, spaces and newlines included, so a change of layout in the generator breaks
 * them.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The publisher on the types of stubs/db/shipment_types.sql and route_types.sql (beside those of
 * person_types.sql): renames seen by subtypes, user subclasses with methods, method lists,
 * -methods=named, REF attributes, collections and opaque types.
 */
class JPubTypesTest extends JPubDatabase
{
  @BeforeAll
  static void startDatabase(@TempDir Path dbDir) throws Exception
  {
    url = start(dbDir, "stubs/db/person_types.sql", "stubs/db/shipment_types.sql",
                             "stubs/db/route_types.sql");
  }

  /**
   * The replace turns each logged "<out>/Route.java" into "Route.java", so assertEquals can
   * compare whole file lists. Paths in subdirectories keep their subdirectory, so
   * "<out>/classes/X" becomes "classes/X".
   */
  private String run(String... args)
  {
    return JPubDatabase.run(url, out, args).replace(out + "/", "");
  }

  /**
   * Each call overwrites the same types.in file in out. The returned path is joined onto "-input="
   * by the callers.
   */
  private Path input(String text) throws Exception
  {
    return Files.writeString(out.resolve("types.in"), text);
  }

  /** Compiles the .java files written against the JDK and the test's class path. */
  private String compile() throws Exception
  {
    // -d sends the classes to out/classes, apart from the sources listed below. The test's own
    // class path lets the generated code find the runtime classes, and -nowarn with -Xlint:none
    // keeps err down to errors.
    List<String> args = new ArrayList<>(List.of("-d", out.resolve("classes").toString(), "-cp",
                                                System.getProperty("java.class.path"),
                                                "-nowarn", "-Xlint:none"));
    // Files.list does not recurse, so only the .java files directly in out are compiled; the try
    // closes the directory stream.
    try (Stream<Path> files = Files.list(out))
    {
      files.filter(p -> p.toString().endsWith(".java")).forEach(p -> args.add(p.toString()));
    }
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    // Null streams make the compiler use the defaults, while its diagnostics go to err. The method
    // returns the empty string on success, so assertEquals("", compile()) prints the compiler's
    // errors when it fails.
    int rc = javac.run(null, null, err, args.toArray(new String[0]));
    return rc == 0 ? "" : err.toString();
  }

  @Test
  void subtypesUseTheRenamesOfTheirSupertype() throws Exception
  {
    // PERSON renames its NAME and HOME attributes, and the EMPLOYEE line carries no TRANSLATE
    // clause of its own. So setFullName and setAddress in Employee.java can only come from
    // PERSON's renames, and the last assertion checks that the SQL names are not used as well.
    run("-input=" + input("SQL PERSON TRANSLATE NAME AS fullName, HOME AS address\nSQL EMPLOYEE\n"),
        "-codegen=jdbc");
    String employee = read("Employee.java");
    assertTrue(employee.contains("    setFullName(fullName);\n"), employee);
    assertTrue(employee.contains("    setAddress(address);\n"), employee);
    assertFalse(employee.contains("setName(") || employee.contains("setHome("), employee);
  }

  @Test
  void userSubclassCallsTheBaseMethodsWithTheirArguments() throws Exception
  {
    // GENERATE ShipmentBase AS Shipment asks for a generated base class and a user subclass
    // Shipment, which is the file read here. Each user method keeps the result in __jRt_0, which
    // starts as null, and calls super inside a try.
    run("-input=" + input("SQL SHIPMENT GENERATE ShipmentBase AS Shipment\n"), "-codegen=jdbc");
    String user = read("Shipment.java");
    assertTrue(user.contains("  public java.math.BigDecimal distanceTo(Geopoint p) throws "
                             + "java.sql.SQLException\n  { \n"
                             + "    java.math.BigDecimal __jRt_0 = null;\n    try {\n"
                             + "    __jRt_0 = super.distanceTo(p);\n"), user);
    // The OUT argument oldlabel_out is passed straight on to the base method, next to the IN
    // argument.
    assertTrue(user.contains("    __jRt_0 = super.relabel(newlabel, oldlabel_out);\n"), user);
  }

  /** -outarguments=return: a member procedure's bean holds its OUT argument and the object. */
  @Test
  void outArgumentsReturnOfMemberProcedureWritesItsBean() throws Exception
  {
    // The method list keeps only RELABEL, and the log must end with the bean's file name. relabel
    // then takes only its IN argument and returns that bean.
    assertTrue(run("-sql=SHIPMENT(RELABEL):ShipmentBase:Shipment", "-codegen=jdbc",
                   "-outarguments=return").endsWith("Shipmentrelabel_Out.java\n"));
    assertTrue(read("Shipment.java").contains("  public Shipmentrelabel_Out relabel(String newlabel)"));
    // The bean has a field for the OUT argument and a field __return that holds the Shipment
    // object.
    assertTrue(read("Shipmentrelabel_Out.java").contains(
      "  private String oldlabel_out;\n  private Shipment __return;\n"));
  }

  @Test
  void methodListKeepsTheMethodsOfTheGivenSignatures() throws Exception
  {
    // DISTANCE_TO is kept only for the parameter types listed, while MAKE, given with no list, is
    // kept whatever its signature. relabel is left out because it is not named.
    run("-sql=SHIPMENT(DISTANCE_TO(SHIPMENT,GEOPOINT),MAKE)", "-codegen=jdbc");
    String shipment = read("Shipment.java");
    assertTrue(shipment.contains("  public java.math.BigDecimal distanceTo (\n"), shipment);
    assertTrue(shipment.contains("  public Shipment make (\n"), shipment);
    assertFalse(shipment.contains("relabel"), shipment);
    // another signature keeps no DISTANCE_TO
    run("-sql=SHIPMENT(DISTANCE_TO(SHIPMENT,NUMBER),MAKE)", "-codegen=jdbc");
    // Every run rewrites Shipment.java, so this read sees only the second run's output.
    assertFalse(read("Shipment.java").contains("distanceTo"));
    // an entry's parameter types keep only the method of its own name: BUILD(NUMBER) is not MAKE(NUMBER)
    run("-sql=SHIPMENT(RELABEL,BUILD(NUMBER))", "-codegen=jdbc");
    shipment = read("Shipment.java");
    assertTrue(shipment.contains("  public Shipment relabel (\n"), shipment);
    // Both the Java method and the SQL call text are checked, so MAKE is gone from the whole class
    // and not just from its declaration.
    assertFalse(shipment.contains(" make (") || shipment.contains(".MAKE("), shipment);
  }

  @Test
  void namedMethodsOnlyPublishesTranslatedMethods() throws Exception
  {
    // -methods=named publishes only methods that have a TRANSLATE clause, so MAKE comes out as
    // build.
    run("-input=" + input("SQL SHIPMENT TRANSLATE MAKE AS build\n"), "-methods=named",
        "-codegen=jdbc");
    String shipment = read("Shipment.java");
    assertTrue(shipment.contains("  public Shipment build (\n"), shipment);
    // A method that is not published still leaves this marker comment in the class.
    assertTrue(shipment.contains("/* DISTANCE_TO: no method generation per user's request */"));
    // relabel has no TRANSLATE clause, so it gets no method.
    assertFalse(shipment.contains("relabel ("), shipment);
  }

  @Test
  void collectionAndRefAttributesGetTheirClasses() throws Exception
  {
    // Publishing ROUTE also writes the types its attributes use, in this order. Unlike the
    // -codegen=jdbc runs elsewhere, Shipment is written as .sqlj here.
    assertEquals("Route.java\nRouteRef.java\nPointTab.java\nGeopoint.java\nGeopointRef.java\n"
                 + "NumList.java\nShipment.sqlj\nShipmentRef.java\n", run("-sql=ROUTE"));
    String route = read("Route.java");
    // Factory slots 1 to 4 hold the factories of the collection and REF attributes, in attribute
    // order. Slot 0 is not checked.
    assertTrue(route.contains("    _factory[1] = PointTab.getORADataFactory();\n"
                              + "    _factory[2] = NumList.getORADataFactory();\n"
                              + "    _factory[3] = RouteRef.getORADataFactory();\n"
                              + "    _factory[4] = ShipmentRef.getORADataFactory();\n"), route);
    // The REF attribute's getter returns the REF class, not the object.
    assertTrue(route.contains("  public RouteRef getNextRoute() throws SQLException\n"), route);
  }

  @Test
  void collectionsArePublished() throws Exception
  {
    // POINT_TAB holds Geopoint elements, so Geopoint and its REF class are written without being
    // named on the command line.
    assertEquals("NumList.java\nPointTab.java\nGeopoint.java\nGeopointRef.java\n",
                 run("-sql=NUM_LIST,POINT_TAB"));
    String points = read("PointTab.java");
    // A collection class implements both interfaces itself and reports OracleTypes.ARRAY as its
    // type code.
    assertTrue(points.contains("public class PointTab implements ORAData, ORADataFactory\n{\n"
                               + "  public static final String _SQL_NAME = \"SCOTT.POINT_TAB\";\n"
                               + "  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;\n"),
               points);
    // Geopoint's factory is handed to MutableArray, so the elements are built as Geopoint objects.
    assertTrue(points.contains("    a._array = new MutableArray(22, (ARRAY) d, "
                               + "Geopoint.getORADataFactory());\n"), points);
    // getArray fills a Geopoint array sized by the array's length.
    assertTrue(points.contains("  public Geopoint[] getArray() throws SQLException\n  {\n"
                               + "    return (Geopoint[]) _array.getObjectArray(\n"
                               + "      new Geopoint[_array.length()]);\n"), points);
    // By default, NUM_LIST's elements map to BigDecimal.
    assertTrue(read("NumList.java").contains("  public java.math.BigDecimal getElement(long index) "
                                             + "throws SQLException\n  {\n    return "
                                             + "(java.math.BigDecimal) _array.getObjectElement(index);\n"));

    // -numbertypes=oracle turns the elements into oracle.sql.NUMBER, and -compatible=CustomDatum
    // changes the factory method to getFactory, which returns CustomDatumFactory.
    run("-sql=NUM_LIST", "-numbertypes=oracle", "-compatible=CustomDatum");
    String nums = read("NumList.java");
    assertTrue(nums.contains("  public static CustomDatumFactory getFactory()\n"), nums);
    assertTrue(nums.contains("    return (oracle.sql.NUMBER[]) _array.getOracleArray();\n"), nums);
    // a collection gets no user subclass
    String log = run("-sql=NUM_LIST:NumBase:Nums");
    // The refusal only shows in the log, so the log is checked here and not the list of files.
    assertTrue(log.contains("User subclass Nums requested. The user cannot override collection types."),
               log);
  }

  @Test
  void opaqueTypesMapByTheTypeMapOrGetWrappers() throws Exception
  {
    // The unsupported SYS.ANYDATA attribute adds a J2T-103 warning before the file list, and no
    // class is written for either opaque attribute type.
    assertEquals("J2T-103, WARNING: JPub does not currently support the type \"SYS.ANYDATA\"\n"
                 + "Blobby.java\nBlobbyRef.java\n", run("-sql=BLOBBY"));
    String blobby = read("Blobby.java");
    // SYS.XMLTYPE as the default type map says, SYS.ANYDATA as the plain OPAQUE value
    assertTrue(blobby.contains("  public oracle.xdb.XMLType getDoc() throws SQLException\n"
                               + "  { return (oracle.xdb.XMLType) _struct.getOracleAttribute(0); }\n"),
               blobby);
    // The ANYDATA attribute's getter returns the raw OPAQUE value.
    assertTrue(blobby.contains("  public oracle.sql.OPAQUE getAnyVal() throws SQLException\n"), blobby);

    // Publishing SYS.ANYDATA itself writes a wrapper whose class name leaves out the schema.
    assertEquals("Anydata.java\n", run("-sql=SYS.ANYDATA"));
    String any = read("Anydata.java");
    assertTrue(any.contains("public class Anydata implements ORAData, ORADataFactory\n{\n"
                            + "  public static final String _SQL_NAME = \"SYS.ANYDATA\";\n"
                            + "  public static final int _SQL_TYPECODE = OracleTypes.OPAQUE;\n"), any);
    // The wrapper keeps the incoming datum as OPAQUE in _opaque.
    assertTrue(any.contains("    o._opaque = (OPAQUE)d;\n"), any);
  }

  @Test
  void mappingOptionsChooseTheJavaTypes() throws Exception
  {
    // Each row holds an option, then the getters expected for QTY, LABEL and NOTE. For example,
    // -lobtypes=jdbc changes only NOTE, to java.sql.Clob, while QTY keeps the default Integer and
    // LABEL keeps String.
    String[][] cases = {
      { "-mapping=oracle", "oracle.sql.NUMBER getQty", "oracle.sql.CHAR getLabel",
        "oracle.sql.CLOB getNote" },
      { "-mapping=jdbc", "int getQty", "String getLabel", "oracle.sql.CLOB getNote" },
      { "-numbertypes=bigdecimal", "java.math.BigDecimal getQty", "String getLabel",
        "oracle.sql.CLOB getNote" },
      { "-lobtypes=jdbc", "Integer getQty", "String getLabel", "java.sql.Clob getNote" },
      { "-builtintypes=oracle", "Integer getQty", "oracle.sql.CHAR getLabel",
        "oracle.sql.CLOB getNote" } };
    // Each run rewrites Shipment.java, and the failure message names both the option and the
    // expected getter.
    for (String[] c : cases)
    {
      run("-sql=SHIPMENT", "-codegen=jdbc", c[0]);
      String shipment = read("Shipment.java");
      // The loop starts at 1 because c[0] is the option, not an expected getter.
      for (int i = 1; i < c.length; i++)
        assertTrue(shipment.contains("  public " + c[i] + "() throws SQLException\n"), c[0] + ": " + c[i]);
    }
    // the type map: without the default map SYS.XMLTYPE is a plain OPAQUE value, an added entry maps
    assertTrue(run("-sql=BLOBBY", "-defaulttypemap=", "-addtypemap=SYS.ANYDATA:oracle.xdb.XMLType")
                 .startsWith("J2T-103, WARNING: JPub does not currently support the type "
                             + "\"SYS.XMLTYPE\"\nBlobby.java\n"));
    // With the default map dropped, the two opaque attributes swap compared with the test above:
    // getDoc falls back to OPAQUE, and getAnyVal takes the class from the added entry.
    String blobby = read("Blobby.java");
    assertTrue(blobby.contains("  public oracle.sql.OPAQUE getDoc() throws SQLException\n"), blobby);
    assertTrue(blobby.contains("  public oracle.xdb.XMLType getAnyVal() throws SQLException\n"), blobby);
  }

  @Test
  void classOptionsShapeTheClasses() throws Exception
  {
    // With %2 taken as Geo, the pattern yields GeoBase and GeoImpl, and after # the interface Geo.
    // The REF class is named after the subclass, which gives GeoImplRef.
    assertEquals("GeoBase.java\nGeoImpl.java\nGeo.java\nGeoImplRef.java\n",
                 run("-sql=GEOPOINT:Geo", "-genpattern=%2Base:%2Impl#%2", "-access=protected",
                     "-serializable=true", "-tostring=true", "-gensubclass=call-super"));
    String base = read("GeoBase.java");
    // -serializable=true adds java.io.Serializable to the base class.
    assertTrue(base.contains("public class GeoBase implements ORAData, ORADataFactory, "
                             + "java.io.Serializable\n"), base);
    // -access=protected makes the attribute accessors protected.
    assertTrue(base.contains("  protected java.math.BigDecimal getLat() throws SQLException\n"), base);
    // restoreConnection stays public, whatever -access is given.
    assertTrue(base.contains("  public void restoreConnection(Connection conn) throws SQLException\n"));
    // -tostring=true adds a toString method.
    assertTrue(base.contains("  public String toString()\n"), base);
    String impl = read("GeoImpl.java");
    // The subclass extends the base class, repeats its interfaces and adds the interface Geo.
    assertTrue(impl.contains("public class GeoImpl extends GeoBase implements ORAData, "
                             + "ORADataFactory, java.io.Serializable, Geo\n"), impl);
    // -gensubclass=call-super makes the subclass override each accessor with a one-line call to
    // super, keeping the protected access.
    assertTrue(impl.contains("\n  protected java.math.BigDecimal getLat() throws SQLException "
                             + "{ return super.getLat(); }\n"), impl);
    // The interface file begins directly with an import line.
    assertTrue(read("Geo.java").startsWith("import "), read("Geo.java"));

    // without -gensubclass=force a user's subclass is kept; with false none is written
    Files.writeString(out.resolve("GeoImpl.java"), "// mine\n");
    // A GeoImpl.java written by hand is already in place, so a run without -gensubclass must leave
    // it as it is.
    run("-sql=GEOPOINT:Geo", "-genpattern=%2Base:%2Impl#%2");
    assertEquals("// mine\n", read("GeoImpl.java"));
    // -gensubclass=force overwrites the hand-written file with a generated subclass.
    run("-sql=GEOPOINT:Geo", "-genpattern=%2Base:%2Impl#%2", "-gensubclass=force");
    assertTrue(read("GeoImpl.java").contains("public class GeoImpl extends GeoBase"));
    // The subclass file is deleted first, so that its absence after the run with
    // -gensubclass=false proves nothing was written.
    Files.delete(out.resolve("GeoImpl.java"));
    run("-sql=GEOPOINT:Geo", "-genpattern=%2Base:%2Impl#%2", "-gensubclass=false");
    assertFalse(Files.exists(out.resolve("GeoImpl.java")));
    // For a collection, toString prints the SQL type name followed by the elements. _array is
    // transient, and readObject builds it again from the serialized BigDecimal array with no
    // factory.
    run("-sql=NUM_LIST", "-tostring=true", "-serializable=true");
    String nums = read("NumList.java");
    assertTrue(nums.contains("      return \"SCOTT.NUM_LIST\" + java.util.Arrays.toString(getArray());\n"));
    assertTrue(nums.contains("  transient MutableArray _array;\n"), nums);
    assertTrue(nums.contains("    _array = new MutableArray(29, (java.math.BigDecimal[]) ois.readObject(), "
                             + "null);\n"), nums);
  }

  /** -serializable=true: an attribute written through getBytes() may be null. */
  @Test
  void serializationCodeLetsAttributesBeNull() throws Exception
  {
    // -numbertypes=oracle makes the attribute an oracle.sql.NUMBER, which is serialized as its
    // bytes.
    run("-sql=SHIPMENT", "-serializable=true", "-numbertypes=oracle", "-codegen=jdbc");
    String shipment = read("Shipment.java");
    // The null test comes before getBytes(), so a null attribute is written as null rather than
    // calling getBytes() on it.
    assertTrue(shipment.contains("    oos.writeObject(getShipId()==null ? null : getShipId().getBytes());\n"),
               shipment);
    // On reading, bytes are wrapped in a NUMBER only when they are not null.
    assertTrue(shipment.contains("    { Object __o = ois.readObject(); o[0] = (__o == null) ? null : "
                                 + "new oracle.sql.NUMBER((byte[])__o); }\n"), shipment);
  }

  @Test
  void jdbcOutputCompiles() throws Exception
  {
    // -usertypes=jdbc keeps the REF attribute as java.sql.Ref and reads the collection with
    // readArray. The generated sources must then compile with no errors.
    run("-sql=SHIPMENT,ROUTE", "-usertypes=jdbc", "-codegen=jdbc", "-lobtypes=jdbc");
    String route = read("Route.java");
    assertTrue(route.contains("  private java.sql.Ref m_nextRoute;\n"), route);
    assertTrue(route.contains("      setStops(stream.readArray());\n"), route);
    assertEquals("", compile());
    // a subtype with a method of its own, both with user subclasses
    run("-sql=GADGET:GadgetBase:MyGadget,SMART_GADGET:SmartBase:MySmart", "-usertypes=jdbc",
        "-codegen=jdbc");
    // The second compile again takes every top-level .java file in out.
    assertEquals("", compile());
  }
}
