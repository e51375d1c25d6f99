/*
 * Builds numbered diagnostic strings for the publisher and leaves printing and exception handling
 * to subclasses. Each public message method packs its arguments into an array and passes a numeric
 * key to the private msg. That method puts the shared error prefix and the key in front of text
 * formatted from the MessagesText bundle. The bundle is loaded on first use and cached in a static
 * field, and one instance is kept globally through setMessages and getMessages. printLocError
 * turns a message carrying "at line N, column M." into a line prefixed with "N.M: " before handing
 * it to printError.
 */
package oracle.jpub.mesg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.jpub.util.Util;

abstract public class Messages implements AbstractMessages
{
  /**
   * Global instance, which stays null until setMessages is called.
   */
  public static Messages m_messages = null;
  /**
   * Cached after the first successful load and reused by every later call.
   */
  private static ResourceBundle bundle=null;
  private static final String fileName = "oracle.jpub.mesg.MessagesText";
  /**
   * Static, so each constructor call replaces the prefix for all instances.
   */
  protected static String m_errorPrefix;

  public Messages(String errorPrefix)
  {
  	m_errorPrefix = errorPrefix;
  }

  public String IncompleteType(String typeName)
  	{
  		Object[] args = { typeName };
  		return msg("133", args);
  	}
  public String badArgument(int argNumber)
  	{
  		Object[] args = { new Integer(argNumber) };
  		return msg("128", args);
  	}
  public String badOption(String o)
  	{
  		Object[] args = { o };
  		return msg("120", args);
  	}
  abstract public String cannotReg(String name);
  public String cantConnect(String user)
  	{
  		Object[] args = { user };
  		return msg("102", args);
  	}
  public String cantGetSchemaName()
  	{
  		Object[] args = { };
  		return msg("111", args);
  	}
  public String cantOpenForOutput(String pathname)
  	{
  		Object[] args = { pathname };
  		return msg("115", args);
  	}
  public String cantSetStaticConnect()
  	{
  		Object[] args = { };
  		return msg("134", args);
  	}
  public String collectionFound(String collectionType)
  	{
  		Object[] args = { collectionType };
  		return msg("131", args);
  	}
  public String duplicateType( String type )
  {
    Object[] args = {type};
    return msg("104", args);
  }
  public String fieldIndexMismatch(String typename, int actual, int found)
  	{
  		Object[] args = { typename,
  		 	new Integer(actual),
  		 	new Integer(found)};
  		return msg("127", args);
  	}
  /**
   * Any failure, such as a missing key or a pattern MessageFormat rejects, yields a placeholder
   * naming the key and bundle file instead of throwing.
   */
  protected static String getMessage(ResourceBundle bundle, String key, Object[] args, String fileName)
  {


		try
		{
		   return MessageFormat.format(bundle.getString(key) , args);
		} catch (Exception e)
		{
			return new StringBuffer().append( "Message [" ).append( key).append( "] not found in file '" ).append(fileName).append("'.").toString();
		}

  }

  public static Messages getMessages() {   return m_messages;  }
  abstract public void handleException(Exception e)  ;
  public String inputfileNotFound(String inputfile)
  	{
  		Object[] args = { inputfile };
  		return msg("123", args);
  	}
  public String internalError(Exception e)
  	{
 				// Prints the trace only in debug mode; the returned message carries just
 				// e.toString().
 				if (Util.DEBUG()) e.printStackTrace();

  		Object[] args = { e.toString() };
  		return msg("106", args);
  	}
  public String memberWOType(String memberName)
  	{
  		Object[] args = { memberName };
  		return msg("129", args);
  	}
  protected static String msg( String res, String key, Object[] args )
  {


    // Once a bundle is cached, the res argument no longer selects which bundle is read. A failed
    // load leaves bundle null, so the next call tries again.
    if( bundle == null )
      try{      bundle = ResourceBundle.getBundle(res);}
      catch( Exception e ){return new StringBuffer().append("Error: file '").append(res).append("' is missing.").toString();}





    return getMessage(bundle, key, args, res);
  }
  private static String msg( String key, Object[] args )
  {
    // For key "120" and args {"-x"}, the result is the prefix, then "120, ", then ERROR: Illegal
    // option "-x" ignored.
    return m_errorPrefix + key + ", " + msg(fileName, key, args );
  }
  public String noLobTypes()
  	{
  		Object[] args = {};
  		return msg("125", args);
  	}
  public String noSQLData()
  {
  		Object[] args = {};
  		return msg("124", args);
  }
  public String noUser()
  	{
  		Object[] args = {};
  		return msg("101", args);
  	}
  public String packNotFound(String packageType)
  	{
      	Object[] args = {packageType};
  		return msg("132", args);
  	}
  abstract public void printError(String message);
  /**
   * This method prepare locator for the error message and print it
   * @param mess error message - assumes that message contains "at line " sequence
   * in the place where line number is recorded. 
   */
  public void printLocError(String mess)
  {
    // assume that line number is located right after the word line
    int lineind = mess.indexOf("at line ")+8;
    int colind = mess.indexOf(", column ")+9;
    int dotind = mess.indexOf(".",colind);
    String line = mess.substring(lineind,mess.indexOf(", column "));
    String col = mess.substring(colind,dotind);
    Integer linenum = new Integer (line);
    Integer colnum = new Integer (col);    
    int l = linenum.intValue();
    int c = colnum.intValue();
    if(l > 0 || c > 0 ) mess = ""+l+"."+c+": " + mess;
    printError(mess);
  }
  abstract public String regErr(String name, String message);
  public static void setMessages(Messages mess) {   m_messages = mess;  }
  public String tpNotFound(String tp)
  	{
  		Object[] args = { tp };
  		return msg("116", args);
  	}
  public String typeNotFound(String type)
  	{
  		Object[] args = { type };
  		return msg("118", args);
  	}
  public String unsupportedType(String type)
  	{
  		Object[] args = { type };
  		return msg("103", args);
  	}
}
