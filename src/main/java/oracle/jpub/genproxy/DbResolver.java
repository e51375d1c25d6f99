/*
 * Turns a text description of classes, sent back by reflection in the database server, into SClass
 * entries. addResolution splits the text into lines and keeps one line of lookahead in m_pushed. A
 * class or interface line starts a processClass block that runs until the next header. A
 * begin_error line starts a processError block that runs until end_error. Blank lines are skipped
 * and any other line is printed as an internal error.
 */
package oracle.jpub.genproxy;

import java.util.StringTokenizer;

import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.util.Util;

public class DbResolver extends Resolver {
    /**
     * Lines of the current input; m_pushed holds a line read ahead by peek and not yet taken by
     * next.
     */
    private StringTokenizer m_input;
    private String m_pushed = null;
    private String m_package;

    public DbResolver(AbstractMessages mesg) {
        m_mesg = mesg;
    }
    public void addResolution(String classDescription) {
        // StringTokenizer drops empty tokens, so consecutive newlines never give an empty line;
        // the blank test below only catches lines made of spaces.
        m_input = new StringTokenizer(classDescription,"\n");
        while (hasMore()) {
            String line = peek();
            if (line.startsWith("class ") || line.startsWith("interface")) {
                boolean isInterface = line.startsWith("interface ");
                next();
                processClass(isInterface ? 
                             line.substring("interface ".length()) : 
                             line.substring("class ".length()),isInterface);
            }
            else if (line.startsWith("begin_error ")) {
                next();
                processError(line.substring("begin_error ".length()));
            }
            else if (line.trim().equals("")) {
                next();
            }
            else {
                next();
                m_mesg.printError ("INTERNAL ERROR: DB reflection returns '" + line + "'");
            }
        }
    }
    private boolean hasMore() {
        // A pending pushed line counts as more input even when the tokenizer is exhausted.
        return m_pushed != null ? true : m_input.hasMoreTokens();
    }
    private String next() {
        if (m_pushed != null) {
            String tmp = m_pushed;
            m_pushed = null;
            return tmp;
        }
        return m_input.hasMoreTokens() ? m_input.nextToken() : null;
    }
    /**
     * Reads ahead at most one line and keeps returning it until next takes it; returns null at end
     * of input.
     */
    private String peek() {
        if (m_pushed == null && m_input.hasMoreTokens())
            m_pushed = m_input.nextToken();
        return m_pushed;
    }
    private void processClass(String klasse, boolean isInterface) {
        boolean methodSeen = false;
        SClass sc = new SClass(this,klasse,isInterface);
        // The class is registered before its members are read, so it is known even if its block is
        // empty.
        putClass(klasse,sc);
        
        for (String line;
             (line = peek()) != null &&
                 !(line.startsWith("class ") ||
                   line.startsWith("interface ") ||
                   line.startsWith("begin_error ") ||
                   line.equals("begin_error"));) {
            next();
            line = line.trim();
            if (line.equals(""))
                continue;
            if (line.startsWith("implements ")) {
                sc.setInterfaces(line.substring("implements ".length()).trim());
            }
            else if (line.startsWith("extends ")) {
                sc.setSuperclass(line.substring("extends ".length()).trim());
            }
            else if (line.startsWith(klasse) || (klasse.indexOf(".") > -1 && line.startsWith(klasse.substring(klasse.lastIndexOf(".") + 1)))) {
                if (Util.DEBUG()) System.out.println("DbResolver addConstructor: " + line);
                sc.addConstructor(new SConstructor(line));
            }
            else {
                if (Util.DEBUG()) System.out.println("DbResolver addMethod: " + line);
                sc.addMethod(new SMethod(line));
            }
        }
    }
    private void processError(String mesg) {
        String n;
        // Joins lines with newlines until end_error or end of input, then prints them as one
        // message.
        while ((n = next()) != null && !n.equals("end_error")) {
            mesg += ("\n" + n);
        }
        m_mesg.printError("ERROR: error reflecting Java class in server: " + mesg);
    }

    /**
     * Destination for printed errors; it is set only by the constructor.
     */
    private AbstractMessages m_mesg;
}
