/*
 * Integer codes for a certificate's state: UNKNOWN is -1, EMPTY is 0, and requested, ready,
 * invalid and renewal follow as 1 to 4.
 */
package oracle.security.admin.wltmgr.owmo;

public class OwmoCertType
{
       public final static int UNKNOWN         = -1;
       public final static int EMPTY           = 0;
       public final static int REQUESTED       = 1;
       public final static int READY           = 2;
       public final static int INVALID         = 3;
       public final static int RENEWAL         = 4;
 
}
