package oracle.ops.mgmt.database;

import java.util.EventObject;

/**
 * Progress of an action on a cluster database on one node: its id (2003 start requested, 2004
 * stop requested, 2005 result), the node, the index of the action and, for a result, the outcome
 * (2006 done, 2007 failed) and the kind of action.
 */
public class ActionEvent extends EventObject
{
    private int m_id;
    private String m_node;
    private int m_index;
    private int m_result;
    private int m_kind;

    public ActionEvent(Object source, int id, String node, int index)
    {
        // Events that are not results carry 0 for both result and kind.
        this(source, id, node, index, 0, 0);
    }

    public ActionEvent(Object source, int id, String node, int index, int result, int kind)
    {
        super(source);
        m_id = id;
        m_node = node;
        m_index = index;
        m_result = result;
        m_kind = kind;
    }

    public String toString()
    {
        // For example, a start request prints "event 2003 on node n1 (0) 0/0".
        return "event " + m_id + " on node " + m_node + " (" + m_index + ") " + m_result + "/" + m_kind;
    }
}
