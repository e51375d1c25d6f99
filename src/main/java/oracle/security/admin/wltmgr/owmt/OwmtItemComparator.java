/*
 * Orders tree items by the integer after the first "TC" in their id, so "TC3" sorts before "TC12".
 * An item whose id has no "TC" compares equal to anything.
 */
package oracle.security.admin.wltmgr.owmt;

import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItemComparator;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItemData;

public class OwmtItemComparator extends TreeItemComparator {
    public int compare(TreeItemData a, TreeItemData b) {
	int iA = a.id.indexOf("TC");
	if (iA == -1) return 0;
        // A suffix that is not a plain integer, such as "TC3a", makes parseInt throw
        // NumberFormatException.
        int numA = Integer.parseInt(a.id.substring(iA+2));
	
	int iB = b.id.indexOf("TC");
	if (iB == -1) return 0;
        int numB = Integer.parseInt(b.id.substring(iB+2));
	
	if (numA < numB)
	    return -1;
	else if (numA == numB)
	    return 0;
	else
	    return 1;	
    }
}
