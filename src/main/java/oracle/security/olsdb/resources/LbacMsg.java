package oracle.security.olsdb.resources;

import java.util.ListResourceBundle;

/**
 * Default (root) bundle for the base name oracle.security.olsdb.resources.LbacMsg: the messages
 * of the label tool and of the database policy managers.
 */
public class LbacMsg extends ListResourceBundle {

  public Object[][] getContents(){
    return contents;
  }

  static final Object[][] contents = {
  {"MANDATORY_PARAMETER_MISSING" , "Mandatory parameter missing"},
  {"INVALID_DROP_COLUMN_VALUE" , "Invalid value for drop_column: use TRUE or FALSE"},
  {"POLICY_DOESNOT_EXIST" , "Policy does not exist"},
  {"OLSUSER_DOESNOT_EXIST" , "User is not known to the policy"},
  {"INVALID_ARGUMENT" , "Argument not of the form key=value: "},
  };
}
