/*
 * Publishes queues, a topic and queue tables of queues.sql as client classes and compares the
 * output with expected text or fragments of it. The database is filled once for the class. run
 * puts -transitive=false before the given arguments and strips the output directory from the log,
 * and assertGenerated compares a file under demo with its .txt copy.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Queues and topics of stubs/db/queues.sql published as client classes through the publisher's
 * command; the generated text is compared with the expected text in src/test/resources/jpub
 * (it uses javax.jms and is not compiled here).
 */
class JPubQueueTest extends JPubDatabase
{
  @BeforeAll
  static void startDatabase(@TempDir Path dbDir) throws Exception
  {
    url = start(dbDir, "stubs/db/person_types.sql", "stubs/db/queues.sql");
  }

  private String run(String... args)
  {
    // One slot longer than args: for two arguments the array holds three, with the option in slot
    // 0 and args copied into slots 1 and 2.
    String[] all = new String[args.length + 1];
    all[0] = "-transitive=false";
    System.arraycopy(args, 0, all, 1, args.length);
    return JPubDatabase.run(url, out, all).replace(out.toString() + "/", "");
  }

  private void assertGenerated(String file) throws Exception
  {
    // The expected text sits next to the other resources under the generated file name plus .txt.
    String expected = Files.readString(Path.of("src/test/resources/jpub", file + ".txt"));
    assertEquals(expected, Files.readString(out.resolve("demo").resolve(file)));
  }

  @Test
  void publishesQueueAndTopic() throws Exception
  {
    Path in = out.resolve("queues.in");
    // The input line names the generated class EmpQueue.
    Files.writeString(in, "SQL EMP_QUEUE AS EmpQueue\n");
    assertEquals("demo/EmpQueue.java\n",
                 run("-input=" + in, "-package=demo", "-aqconnlocation=jms/EmpConn"));
    assertGenerated("EmpQueue.java");

    assertEquals("demo/NewsTopic.java\n",
                 run("-sql=NEWS_TOPIC", "-package=demo", "-codegen=jdbc",
                     "-aqconnfactorylocation=jms/NewsFactory", "-jndiprefix=no"));
    assertGenerated("NewsTopic.java");
  }

  @Test
  void publishesQueueTablesAndReportsUnknownNames() throws Exception
  {
    // NO_QUEUE is reported first in the log, yet both queue tables are still written.
    String log = run("-sql=EMP_QT,NEWS_QT,NO_QUEUE");
    assertTrue(log.startsWith("J2T-116, ERROR: Type or package SCOTT.NO_QUEUE was not found in"), log);
    assertTrue(log.endsWith("\nEmpQt.java\nNewsQt.java\n"), log);
    String table = Files.readString(out.resolve("EmpQt.java"));
    assertTrue(table.contains("  public void createQueue(java.lang.String queueName)"), table);
    assertTrue(table.contains("  public Person receive(java.lang.String queueName)"), table);
    String topics = Files.readString(out.resolve("NewsQt.java"));
    assertTrue(topics.contains("  public void createTopic(java.lang.String topicName)"), topics);
    // The queue table is looked up with the schema and its name passed separately.
    assertTrue(topics.contains("getQueueTable(\"SCOTT\", \"NEWS_QT\")"), topics);
    // a javax.jms.Topic has no close(); the next publish makes a new publisher for its topic
    assertFalse(topics.contains("m_topic.close()"), topics);
    assertTrue(topics.contains("    m_publisher.close();\n    m_publisher=null;\n  }\n"), topics);
  }
}
