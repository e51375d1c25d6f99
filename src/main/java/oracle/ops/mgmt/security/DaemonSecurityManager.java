package oracle.ops.mgmt.security;

import java.io.FilePermission;
import java.io.SerializablePermission;
import java.net.SocketPermission;
import java.rmi.RMISecurityManager;
import java.security.Permission;
import java.util.PropertyPermission;

import oracle.ops.mgmt.trace.Trace;

/**
 * This class defines a custom security policy for the SRVM daemon
 */

public class DaemonSecurityManager extends RMISecurityManager
{
  private SecurityHelper m_securityHelper;
  private boolean m_bLoadLibrary = false;

  /**
   * Sets the helper which provides SRVM specific details to the security manager
   * 
   * @param  securityHelper The security helper
   */
  public void setSecurityHelper(SecurityHelper securityHelper)
  {
    m_securityHelper = securityHelper;
  }

  /**
   * This method is called to check the caller has read access to a specified file.
   * Since we do not check for read access to any file in general, this method just
   * always returns normally.
   * 
   * @param  file name of the file
   * @exception SecurityException if there is a security violation
   */
  public void checkRead(String file) throws SecurityException 
  {    
  }
  
  /**
   * This method is called to check the caller has read access to a specified file.
   * Since we do not check for read access to any file in general, this method just
   * always returns normally.
   * 
   * @param  file name of the file
   * @param  context security context
   * @exception SecurityException if there is a security violation
   */
  public void checkRead(String file, Object context) throws SecurityException 
  { 
  }

  
  /**
   * This method is called to check the caller has write access to a specified file.
   * If it is a valid file of interest for SRVM (check <code>SecurityHelper</code>),
   * the request is granted, else deligated to base class
   * 
   * @param  file name of the file
   * @exception SecurityException if there is a security violation
   */
  public void checkWrite(String file) throws SecurityException 
  {
    if (m_securityHelper.isValidFile(file)) 
    {
      // It is a valid file touchable by SRVM, allow it
    }
    else
    {
      // Delegate the decision to RMISecurityManager
      super.checkWrite(file);
    }
  }
  
  /**
   * This method is called to check the caller has execute access to a specified file.
   * If it is a valid file of interest for SRVM (check <code>SecurityHelper</code>),
   * the request is granted, else deligated to base class
   * 
   * @param  cmd name of the file/command
   * @exception SecurityException if there is a security violation
   */
  public void checkExec(String cmd) throws SecurityException 
  {
    if (m_securityHelper.isValidFile(cmd)) 
    {
      // It is a valid file touchable by SRVM, allow it
    }
    else
    {
      // Delegate the decision to RMISecurityManager
      super.checkExec(cmd);
    }
  }
  
  /**
   * This method is called to check the caller has delete access to a specified file.
   * If it is a valid file of interest for SRVM (check <code>SecurityHelper</code>),
   * the request is granted, else deligated to base class
   * 
   * @param  file name of the file
   * @exception SecurityException if there is a security violation
   */
  public void checkDelete(String file) throws SecurityException 
  {
    if (m_securityHelper.isValidFile(file)) 
    {
      // It is a valid file touchable by SRVM, allow it
    }
    else
    {
      // Delegate the decision to RMISecurityManager
      super.checkDelete(file);
    }
  }
  
  /** 
   * This method is called to check if the caller can dynamically link 
   * the specified library.
   * 
   * @param lib filename of library
   * @exception SecurityException if there is a security violation
   */  
  public void checkLink(String lib) throws SecurityException 
  {
    super.checkLink(lib);
  }
  
  /**
   * This method is called to check if the caller can accept connection from the
   * specified host and on the specified port.
   * If it is a valid host of interest for SRVM (check <code>SecurityHelper</code>),
   * the request is granted, else deligated to base class
   * 
   * @param host host address
   * @param port port
   * @exception SecurityException if there is a security violation
   */
  public void checkAccept(String host, int port) throws SecurityException 
  {
    if (m_securityHelper.isValidHost(host)) 
    {
      // The host is a valid host with SRVM cluster, allow it
    }
    else
    {
      // Delegate the decision to RMISecurityManager
      super.checkAccept(host, port);
    }
  }
  
  /**
   * This method is called to check if the caller can create a socket connection
   * to the specified host and on the specified port.
   * If it is a valid host of interest for SRVM (check <code>SecurityHelper</code>),
   * the request is granted, else deligated to base class
   * 
   * @param host host address
   * @param port port
   * @exception SecurityException if there is a security violation
   */
  public void checkConnect(String host, int port) throws SecurityException 
  {
    if (m_securityHelper.isValidHost(host)) 
    {
      // The host is a valid host with SRVM cluster, allow it
    }
    else
    {
      // Delegate the decision to RMISecurityManager
      super.checkConnect(host, port);
    }
  }
  
  /** 
   * This method is called to check if the caller can access the specified property.
   * Property access is not restricted, so this method always returns normally.
   * 
   * @param key name of the property
   * @exception SecurityException if there is a security violation
   */
  public void checkPropertyAccess(String key) throws SecurityException 
  {
  }
  
  /**
   * This method is called to check the caller has the specified permission.
   * Check for valid permissions (files, ports and some java specific permissions)
   * are done by <code>SecurityHelper</code> and permitted if all succeds,
   * else deligated to base class.
   * 
   * @param perm permission to check
   * @exception SecurityException if there is a security violation
   */
  public void checkPermission(Permission perm) throws SecurityException 
  {
    if (isOkToPermit(perm))
    { 
    }
    else
    {
      Trace.out("I can't allow you to do this. Lets ask JVM if it allows");
      // Delegate the decision to RMISecurityManager
      super.checkPermission(perm);    
    }      
  }
  
  /**
   * This method checks the caller has the specified permission in a specified
   * security context
   * 
   * @param perm permission to check
   * @param context security context
   * @exception SecurityException if there is a security violation
   */
  public void checkPermission(Permission perm, Object context) throws SecurityException 
  {
    if (isOkToPermit(perm))
    { 
    }
    else
    {
      Trace.out("I can't allow you to do this. Lets ask JVM if it allows");
      // Delegate the decision to RMISecurityManager
      super.checkPermission(perm, context);
    }   
  }  
  
  /**
   * This method does the basic validations on the various permissions
   * 
   * @param perm permission to validate
   * @return is ok to permit
   */
  private boolean isOkToPermit(Permission perm)
  {  
    // The helper's own thread fetching cluster details is not checked
    if (m_securityHelper.isUpdatingThread()) return true;
    String actionsString = null;
    String actions;
    String name = perm.getName();
    String target;
    
    target = null;
    actions = actionsString = (perm instanceof RuntimePermission) ? name : perm.getActions();
    int dotIndex = actionsString.indexOf(".", 0);
    if (dotIndex != -1)
    {
      actions = actionsString.substring(0, dotIndex);
      target = actionsString.substring(dotIndex);
    }
    
    if (!m_bLoadLibrary) 
    {      
      if (perm instanceof FilePermission) 
      {
        // Reads are not restricted; other file access is allowed only on files valid for SRVM
        return perm.getActions().equals("read") || m_securityHelper.isValidFile(name);
      }   
      else if (perm instanceof SocketPermission)
      {
        // Dont allow the socket access. Normal connects and accepts are taken care by checkConnect/Accept 
        // We are finally troubled by the FQDN of the host
        if (!m_securityHelper.isValidHost(name, true))
        {
          return false;
        }
      }
      else if (perm instanceof PropertyPermission)
      {
        // Allow them to read/write any property 
        return true;
      }
      else if (perm instanceof SerializablePermission)
      {
        // Allow them , thats why we are there
        return true;
      }
      else if (perm instanceof RuntimePermission)
      {
        if (actions.equals("createSecurityManager"))
        {          
          if (m_securityHelper.isEnabledSecurityAccess())
          {
            return true;
          }
          Trace.out("Intruder is trying to create a Security Manager");
          return false;
        }
        else if (actions.equals("setSecurityManager")) 
        {
          if (m_securityHelper.isEnabledSecurityAccess())
          {
            m_securityHelper.setEnabledSecurityAccess(false);
            return true;
          }
          Trace.out("Intruder is trying to set a Security Manager");
          return false;
        }
        else if (actions.equals("accessClassInPackage")) 
        {
          if (target != null)
          {
            if (target.indexOf("oracle.ops.mgmt") != -1) return true;
          }
          return false;
        }
        else if (actions.equals("loadLibrary")) 
        {
          // We are going to link a library. Check the next invocation for safety
          m_bLoadLibrary = true;
          // We ask JVM for the rest of them
        }
      }
    }
    else
    {
      m_bLoadLibrary = false;
      if (!m_securityHelper.isValidFile(perm.getName())) return false;
    } 
    
    return true;
  }
}
