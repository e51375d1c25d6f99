package oracle.security.admin.wltmgr.owma;

import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItemComparator;
import oracle.sysman.emSDK.client.dataComponent.dataDrivenTree.TreeItemData;

//
// this class extends TreeItemComparator and is used for sorting 
// tree items.
//
public class OwmaItemComparator extends TreeItemComparator 
{
    //
    // do the comparision.
    //
    public int compare(TreeItemData tid1, TreeItemData tid2){

        int cid1 = -1;
        int cid2 = -1;

        //
        // get the certificate id's and compare them.
        // 

	int id1Pos = tid1.id.indexOf("CERT");
	// When either id has no "CERT", the two items compare equal.
	if(id1Pos == -1) return(0);
		
       
       // convert the text following "CERT" to a number 
        cid1 = Integer.parseInt(tid1.id.substring(id1Pos + 4));

	int id2Pos = tid2.id.indexOf("CERT");
	if(id2Pos == -1) return(0);
       // convert the text following "CERT" to a number 
        cid2 = Integer.parseInt(tid2.id.substring(id2Pos + 4));

        if(cid1 < cid2){
            return(-1);
        }else if(cid1 == cid2){
        
        
            return(0);
        }else{

            return(1);
        }

    }


}
