package oracle.jpub.reflect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.CallableStatement;
import java.sql.Types;

import oracle.jpub.util.Util;
import sqlj.runtime.ref.DefaultContext;

/**
 * Method identity: the parameter list of a method as a signature string, e.g.
 * "(int,java.lang.String[])", the same for a reflected method and one read from a class file.
 * The client classes of -java call the Java classes in the database through invoke.
 */
public class Client
{
  public static String getSignature(String[] paramTypes)
  {
    StringBuffer sb = new StringBuffer("(");
    // A null array gives "()", the same as an empty one.
    for (int i = 0; paramTypes != null && i < paramTypes.length; i++)
    {
      if (i > 0)
        sb.append(',');
      sb.append(Util.printClass(paramTypes[i]));
    }
    return sb.append(')').toString();
  }

  public static String getSignature(Class[] paramTypes)
  {
    // Class names are turned into strings first, so both overloads build the same signature for
    // the same types.
    return getSignature(paramTypes == null ? null : Util.getClasses(paramTypes));
  }

  /**
   * Calls the method name(sig) of the class cls in the database, on the instance of handle (null
   * for a static method), with the serializable args; a constructor (name is the class name)
   * gives the handle of the new instance. What the method throws is thrown here.
   */
  public static Object invoke(DefaultContext ctx, Object handle, String cls, String name, String sig,
                              Object[] args) throws Throwable
  {
    try (CallableStatement call = ctx.getConnection().prepareCall(
           "BEGIN :1 := SYS.SQLJUTL2.INVOKE(:2, :3, :4, :5, :6); END;"))
    {
      call.registerOutParameter(1, Types.VARBINARY);
      // A static call or a constructor passes a NULL handle. Otherwise handle must be the Long
      // returned by an earlier constructor call, or the cast fails.
      if (handle == null)
        call.setNull(2, Types.NUMERIC);
      else
        call.setLong(2, ((Long) handle).longValue());
      call.setString(3, cls);
      call.setString(4, name);
      call.setString(5, sig);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // The stream is closed before toByteArray so that its buffered object data is flushed into
      // bytes.
      try (ObjectOutputStream out = new ObjectOutputStream(bytes))
      {
        out.writeObject(args);
      }
      call.setBytes(6, bytes.toByteArray());
      call.execute();
      Object[] result;
      // The reply is a two-element array: the result first, then the Throwable thrown in the
      // database, or null.
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(call.getBytes(1))))
      {
        result = (Object[]) in.readObject();
      }
      if (result[1] != null)
        throw (Throwable) result[1];
      return result[0];
    }
  }

  /** A constructor call: the class name as the method, the argument classes as its signature. */
  public static Object invoke(DefaultContext ctx, String cls, String name, Class[] types, Object[] args)
    throws Throwable
  {
    // The handle is null because no instance exists yet to call on.
    return invoke(ctx, null, cls, name, getSignature(types), args);
  }
}
