/*
 * Stand-in for the SQLJ translator's error log interface (outside code, not available here).
 * Only the members the type publisher's JpubErrorLog implements.
 */
package sqlj.framework.error;

public interface ErrorLog
{
  void addEntry(LogEntry entry);

  void addEntry(LogEntry entry, int line, int col);

  void addEntryRegion(LogEntry entry, int startLine, int startCol, int endLine, int endCol);

  int errorCount();

  int warningCount();

  Position getDefaultRegion();

  String getFileName();

  void setFileName(String name);
}
