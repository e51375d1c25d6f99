/*
 * A security manager whose declared check methods all have empty bodies, so none of them ever
 * throws SecurityException. Installing it grants the file, property, link, exec, connect,
 * thread-access and permission checks that the standard SecurityManager would otherwise make.
 */
package oracle.ops.mgmt.security;

import java.io.FileDescriptor;
import java.security.Permission;

/**
 * The <code>NullSecurityManager</code> is used to clear the default
 * java security manager to change certain properties (with in the scope)
 */

public class NullSecurityManager extends SecurityManager
{
  private SecurityHelper m_securityHelper;
  
  public void checkRead(String file) throws SecurityException {}
  public void checkRead(String file, Object context) throws SecurityException {}
  public void checkRead(FileDescriptor fd) throws SecurityException {}
  public void checkDelete(String file) throws SecurityException {}
  public void checkExec(String cmd) throws SecurityException {}
  public void checkWrite(String file) throws SecurityException {}
  public void checkWrite(FileDescriptor fd) throws SecurityException {}
  public void checkPropertyAccess(String key) throws SecurityException {}
  public void checkPropertiesAccess() throws SecurityException {}
  public void checkLink(String lib) throws SecurityException {}
  /**
   * Inherited checks that are not overridden here, such as checkListen or checkAccept, route
   * through checkPermission in the standard SecurityManager, so this empty body lets those pass
   * too.
   */
  public void checkPermission(Permission perm) throws SecurityException {}
  public void checkPermission(Permission perm, Object context) throws SecurityException {}
  public void checkAccess(String host, int port) throws SecurityException {}
  /**
   * With no check here, modifying any thread or thread group is permitted.
   */
  public void checkAccess(Thread t) throws SecurityException {}
  public void checkAccess(ThreadGroup g) throws SecurityException {}
  public void checkConnect(String host, int port) throws SecurityException {}
  public void checkConnect(String host, int port, Object context) throws SecurityException {}
  public void checkAwtEventQueueAccess() throws SecurityException {}
  public void checkMemberAccess(Class clazz, int which) throws SecurityException {}
}
