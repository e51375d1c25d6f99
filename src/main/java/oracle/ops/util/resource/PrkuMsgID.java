/*
 * Holds the string keys that the PrkuMsg bundle for each locale pairs with its translated message
 * text.
 */
package oracle.ops.util.resource;

/**
 * Message IDs for PRK
 */
public interface PrkuMsgID {
 public static final String NLS_FACILITY = "Prku"; 

 /**
  * Each key's value matches the NLS_USE number noted beside its entry in the bundles.
  */
 public static final String EXCEPTION_CAUSED_BY            = "1000";
 public static final String INVALID_ARGUMENT               = "1001";
 public static final String MISSING_ARGUMENT               = "1002";
 public static final String PARAM_MISSING_ARGUMENT         = "1003";

}
