package oracle.security.admin.wltmgr.owmt;

import java.util.Vector;

/** This class is used to hold the messages, tags, colors.
 */
class OwmtMsgHolder {
    /**
     * The three lists are public and no code here keeps them the same length.
     */
    public Vector msgList;
    public Vector tagList;
    public Vector colorList;

    public OwmtMsgHolder() {
        msgList = new Vector();
        tagList = new Vector();
        colorList = new Vector();
    }
}
