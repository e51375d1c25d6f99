/*
 * Buffers generated SQL and PL/SQL text through writeSql and writePlsql, writes Java sources to
 * disk at once through writeJavaFile, and on the first getFiles call writes the buffered text out
 * as a wrapper-package script and a dropper script, plus grant and revoke scripts when the proxy
 * runs in JAXRPC or SOAP mode. Each path is recorded in m_filesWritten only after its stream is
 * closed without error. The first getFiles call freezes that list into m_theFiles and nulls the
 * PL/SQL and SQL declaration buffers, so every writeSql and writePlsql call has to come before it.
 * Errors are reported through m_mesg instead of being thrown.
 */
package oracle.jpub.genproxy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import oracle.jpub.Options;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.util.Util;

public class
WriteFile
{
    
    private String    m_dir;
    private String    m_plsqlFile;
    private String    m_plsqlPackage;
    private String    m_plsqlDropperFile;
    private Vector    m_filesWritten;
    private String[]  m_theFiles;
    private StringBuffer m_sqlDecl;
    private StringBuffer m_sqlDrop;
    private StringBuffer m_plsqlDecl;
    private StringBuffer m_plsqlBody;
    private String    m_plsqlGrantFile;
    private String    m_plsqlRevokeFile;
    private String    m_user = "<user>";
    private String    m_sysuser = "";
    private String    m_syspassword = "";
    private String    m_endpointHost;
    private String    m_endpointPort;
    private AbstractMessages m_mesg;
    private GenProxy  m_genProxy;
    private Options   m_options;

    /**
     * The grant, revoke, user and endpoint options replace the field defaults only when non-null
     * and non-empty, so m_user stays the literal "<user>" without a user option; the sys user and
     * password are copied as given.
     */
    public WriteFile(GenProxy p_genProxy, Options p_options, AbstractMessages p_mesg)
    {
        m_dir = Options.getDir();
        m_plsqlFile = p_options.getPlsqlWrapperFile();
        m_plsqlPackage = p_options.getPlsqlWrapperPackage();
        m_plsqlDropperFile = p_options.getPlsqlDropperFile();
        if (p_options.getPlsqlGrantFile()!=null && p_options.getPlsqlGrantFile().length()>0)
            m_plsqlGrantFile = p_options.getPlsqlGrantFile();
        if (p_options.getPlsqlRevokeFile()!=null && p_options.getPlsqlRevokeFile().length()>0)
            m_plsqlRevokeFile = p_options.getPlsqlRevokeFile();
        if (p_options.getUser()!=null && p_options.getUser().length()>0)
            m_user = p_options.getUser();
        if (p_options.getEndpointHost()!=null && p_options.getEndpointHost().length()>0)
            m_endpointHost = p_options.getEndpointHost();
        if (p_options.getEndpointPort()!=null && p_options.getEndpointPort().length()>0)
            m_endpointPort = p_options.getEndpointPort();
        m_mesg = p_mesg;
        m_filesWritten = new Vector();
        m_sqlDecl = new StringBuffer();
        m_sqlDrop = new StringBuffer();
        m_plsqlDecl = new StringBuffer();
        m_plsqlBody = new StringBuffer();
        m_sysuser = p_options.getSysUser();
        m_syspassword = p_options.getSysPassword();
        m_genProxy = p_genProxy;
        m_options  = p_options;
    }

    public String[] getFiles()
    {   
        // The scripts are written only once: later calls skip this block and return the cached
        // array.
        if (m_theFiles == null)
        {
            // The scripts depend on package declarations: if only writeSql was called, no script
            // is written and the array holds just the Java files.
            if ((m_plsqlDecl != null) && (m_plsqlDecl.length() > 0))
            {
                String   plsqlDir = null;
    
                // This directory is only created here; the script paths are opened exactly as
                // configured, without this prefix.
                if (m_dir != null  &&  !m_dir.equals(""))
                {
                    plsqlDir = m_dir;
                    if (!plsqlDir.endsWith(File.separator))
                        plsqlDir = plsqlDir + File.separator;
                }
                
                String plsqlFile = m_plsqlFile;
                String plsqlDropperFile = m_plsqlDropperFile;
    
                try
                {
                    if (plsqlDir != null) {
                        File outDir = new File(plsqlDir);
                        // A failed mkdirs becomes an IOException handled by the catch below, so
                        // neither script is written or listed.
                        if (!outDir.isDirectory())
                            if (!outDir.mkdirs())
                                throw new IOException("Unable to create directory " +
                                                      plsqlDir);
                    }
                    
                    File f = new File(plsqlFile);
                    // The main script holds the SQL types, then the package specification and
                    // body, each ended by "/" and SHOW ERRORS, and finishes with EXIT so a script
                    // runner terminates after it.
                    PrintStream ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(f)));
                    ps.println("-- SQL types assisting the procedures that invoke webserviecs");
                    ps.println(m_sqlDecl);
    
                    ps.println("-- PL/SQL procedures that invoke webserviecs");
                    ps.println("CREATE OR REPLACE PACKAGE "+m_plsqlPackage+" AS");
                    ps.println(m_plsqlDecl);
                    ps.println("END "+m_plsqlPackage+";");
                    ps.println("/");
                    ps.println("SHOW ERRORS\n");
                    ps.println("CREATE OR REPLACE PACKAGE BODY "+m_plsqlPackage+" IS");
                    ps.println(m_plsqlBody);
                    ps.println("END "+m_plsqlPackage+";");
                    ps.println("/");
                    ps.println("SHOW ERRORS\n");
                    ps.println("EXIT;\n");
                    ps.close();
                    m_filesWritten.addElement(plsqlFile);
    
                    // The dropper script is reached only when the main script was written, since
                    // both share one try block.
                    f = new File(plsqlDropperFile);
                    ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(f)));
                    ps.println("-- Drop the PL/SQL procedures that invoke webserviecs");
                    ps.println(m_sqlDrop);
    
                    ps.println("DROP PACKAGE "+m_plsqlPackage+";");
                    ps.println("EXIT;\n");
                    ps.close();
                    m_filesWritten.addElement(plsqlDropperFile);
                }
                catch (IOException exn)
                {
                    // A single message names both scripts because either write may have failed.
                    m_mesg.printError("ERROR: error writing " + plsqlFile +
                                     " or " + plsqlDropperFile +
                                     ": " + exn);
                }
                // Clearing the buffers makes any later writePlsql call fail, which is why PL/SQL
                // output must be complete before getFiles; m_sqlDrop is not cleared.
                m_sqlDecl = null;
                m_plsqlDecl = null;
                m_plsqlBody = null;
                
                // Generate grants and revokes for JAXRPC or SOAP proxies
                if ((m_genProxy != null) && (m_genProxy.modeJaxrpc() || m_genProxy.modeSoap()))
                {
                    String   plsqlGrantFile = m_plsqlGrantFile;
                    String   plsqlRevokeFile = m_plsqlRevokeFile;
                    String   s_revoke;

                    try
                    {
                        // The grant script connects as SYSDBA with the configured sys user and
                        // password written into the file, then runs the block from grantScript
                        // with newline separators.
                        File f = new File(plsqlGrantFile);
                        PrintStream ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(f)));
                        ps.println("-- Run this script as SYSDBA to grant permissions for "+m_user.toUpperCase()+" to run the PL/SQL wrapper procedures");
                        ps.println("CONN "+m_sysuser+"/"+m_syspassword+" AS SYSDBA");
                        ps.println(grantScript("\n"));
                        ps.println("/");
                        ps.println("EXIT;\n");
                        ps.close();
                        m_filesWritten.addElement(plsqlGrantFile);
                         
                        // The revoke block lists the same four permissions as grantScript, for the
                        // same uppercased user, so running it undoes the grant script.
                        s_revoke= "dbms_java.revoke_permission('"+m_user.toUpperCase()+"', ";
                        f = new File(plsqlRevokeFile);
                        ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(f)));
                        ps.println("-- Run this script as SYSDBA to revoke the permissions granted to "+m_user.toUpperCase());
                        ps.println("BEGIN");
                        ps.println(s_revoke+"'SYS:java.lang.RuntimePermission', 'accessClassInPackage.sun.util.calendar', '' );");
                        ps.println(s_revoke+"'SYS:java.lang.RuntimePermission', 'getClassLoader', '' );");
                        ps.println(s_revoke+"'SYS:java.net.SocketPermission', '*', 'connect,resolve' );");
                        ps.println(s_revoke+"'SYS:java.util.PropertyPermission', '*', 'read,write' );");
                        ps.println("END;");
                        ps.println("/");
                        ps.println("EXIT;\n");
                        ps.close();
                        m_filesWritten.addElement(plsqlRevokeFile);
                    }
                    catch (IOException exn)
                    {
                        m_mesg.printError("ERROR: error writing " + plsqlGrantFile +
                                          " or " + plsqlRevokeFile +
                                          ": " + exn);
                    }
            
                }
            }

            // With nothing written, this yields a zero-length array, which printFileList turns
            // into "No files written".
            m_theFiles = new String[m_filesWritten.size()];
            m_filesWritten.copyInto(m_theFiles);
        }
        return m_theFiles;
    }

  Options getOptions()
  {
    return m_options;
  }


  /**
   * Builds one anonymous PL/SQL block granting four Java permissions to the uppercased user,
   * joining lines with eol. For example, with eol "\n" and user "scott", the text begins with an
   * empty line, then "BEGIN", then four lines starting dbms_java.grant_permission('SCOTT', and
   * ends with "END;" without a trailing separator.
   */
  String grantScript(String eol)
  {
      String s_grant = "dbms_java.grant_permission('"+m_user.toUpperCase()+"', ";
      
      return eol+
              "BEGIN"+eol+
              s_grant+"'SYS:java.lang.RuntimePermission', 'accessClassInPackage.sun.util.calendar', '' );"+eol+               
              s_grant+"'SYS:java.lang.RuntimePermission', 'getClassLoader', '' );"+eol+
              s_grant+"'SYS:java.net.SocketPermission', '*', 'connect,resolve' );"+eol+
              s_grant+"'SYS:java.util.PropertyPermission', '*', 'read,write' );"+eol+
              "END;";

  }

    /**
     * Joins the names with newlines and no trailing newline, e.g. {"a.sql", "b.sql"} gives
     * "a.sql\nb.sql".
     */
    public String printFileList()
    {
        String[] fl = getFiles();

        if (fl.length > 0)
        {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < fl.length; i++)
            {
                sb.append(fl[i]);
                if (i < (fl.length - 1))
                    sb.append("\n");
            }

            return sb.toString();
        }
        else
            return "No files written";

    }

    
    /**
     * Writes content to base directory + package path + class name + ".java", where the base is
     * outdir, else m_dir, else ".". For example, with outdir null, m_dir "out", a package
     * resolving to "a.b" and class name "C", the file is out/a/b/C.java on a "/" separator system.
     */
    public void
        writeJavaFile(
			   String javaClass,
			   StringBuffer content,
			   String outdir,
			   String pkg,
			   boolean overwrite)
    {
        String   javaDir = ".";
        String   javaFile = "";
        String   baseJavaClass = Util.getClassName(javaClass);
        String   classPackage = (Util.getPackage(pkg, javaClass)).replace('.', File.separatorChar);

        // The separator is appended here so the package path can be concatenated directly after
        // the base directory.
        if (classPackage != null && !classPackage.equals(""))
            classPackage += File.separator;

        if (outdir != null  &&  !outdir.equals(""))
            javaDir = outdir;
        else if (m_dir != null  &&  !m_dir.equals(""))
            javaDir = m_dir;

        if (!javaDir.endsWith(File.separator))
            javaDir = javaDir + File.separator;
        if (classPackage != null && !classPackage.equals(""))
            javaDir += classPackage;
        javaFile = javaDir + baseJavaClass + ".java";

        try
        {
            if (javaDir != null  &&  !javaDir.equals(""))
            {
                File outDir = new File(javaDir);
                if (!outDir.exists())
                    if (!outDir.mkdirs())
                        throw new IOException("Unable to create directory " +
                                              javaDir);
            }
            File f = new File(javaFile);
            // An existing file is refused only when neither overwrite nor -dir is set; whenever
            // m_dir is non-empty the file is overwritten.
            if (f.exists() && !overwrite && (m_dir == null  ||  m_dir.equals("")))
                throw new IOException("File "+javaFile+" not generated. Please specify -dir or -proxyopts=overwrite, or remove that file");
            f.createNewFile();
            PrintStream ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(f)));
            ps.println(content);
            ps.close();

            // The path is recorded only after a successful write, so getFiles lists only files
            // that were written.
            m_filesWritten.addElement(javaFile);
        }
        catch (IOException exn)
        {
            m_mesg.printError("ERROR: error writing " + javaFile +
                             ": " + exn.getMessage());
        }

    }


    
    /**
     * Appends to the package specification and body buffers, skipping null arguments; it must run
     * before the first getFiles call.
     */
    public void
        writePlsql(
		    StringBuffer decl,
		    StringBuffer body)
    {
        if (decl != null)
            m_plsqlDecl.append(decl);
        if (body != null)
            m_plsqlBody.append(body);
    }
    
    /**
     * decl goes into the SQL types section of the main script and drop into the dropper script;
     * null arguments are skipped.
     */
    public void
    writeSql(
              StringBuffer decl,
              StringBuffer drop)
    {
        if (decl != null)
            m_sqlDecl.append(decl);
        if (drop != null)
            m_sqlDrop.append(drop);
    }

    
}
