package oracle.ops.mgmt.cluster;

import java.util.HashMap;

import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.util.NestedException;

/**
 * Extension of the {@link NestedException} which represents
 * the exception that occurs during a cluster-wide operation.  When an 
 * operation is performed on a cluster, the operation will typically be
 * executed on a number of nodes. Some of the operations will be successful,
 * and some will not. When a node executes an operation and an error occurs,
 * a string describing the error is returned to the controller node that
 * invoked the operation. The string for the error may be several words, 
 * so it is stored natively and called an error array, or an array of strings.
 * The {@link NativeResult} class encapsulates information about the result
 * of the call, and is passed to the constructor of the 
 * ClusterOperationException. 
 * <P>
 * The following gives an example of how to print out the results of a cluster
 * operation that spawned a ClusterOperationException:
 * 
 * <blockquote><code><pre>
 * try {
 *     // code that calls a cluster-wide operation
 * } catch(ClusterOperationException coe) {
 *     String[] nodes = Cluster.create().getActiveNodeNames();
 *     for (int i=0; i &lt; nodes.length; i++) {
 *         System.out.println("Results for node " + nodes[i]);
 *         switch (coe.getStatus(nodes[i])) {
 *             case coe.SUCCESS:
 *                 System.out.println("\tThe operation was successful.");
 *                 break;
 *             case coe.ERROR:
 *                 String[] messages = coe.getErrorMessages(nodes[i]);
 *                 System.out.println("\tAn error occured.");
 *                 for (int j=0; j &lt; messages.length; j++)
 *                    System.out.println("\t" + (j+1) + ": " + messages[j]);
 *                 break;
 *             case coe.EXCEPTION:
 *                 Exception e = coe.getException(nodes[i]);
 *                 System.out.println("\tA thrown exception occured: " + e.toString());
 *                 break;
 *         }
 *     }
 * }
 * </pre></code></blockquote>
 *
 * In the above example, note the constant values that are defined by the
 * ClusterOperationException class. When the status for a node is returned,
 * one of the three constant values will be contained in the status field.
 * <P>
 * Using the assertion facility that can be used to assert on the message 
 * of an exception, the results of a cluster-wide operation may be tested
 * by accessing the message of the cluster operation exception. However,
 * using this method to obtain results may not be as descriptive as the previous
 * example. Assuming that there was an operation which had the possibility of 
 * failing due to several nodes throwing an exception, the following example
 * shows how one may want to test the results of a cluster operation:
 * 
 * <blockquote><code><pre>
 * 
 * public void testClusterOperation() {
 *     try {
 *         // code that calls a cluster-wide operation
 *     } catch(ClusterOperationException coe) {
 *         assertMessage(coe.getMessage(), alertCode);
 *     }
 * }
 * 
 * ...
 * 
 * try {
 *     String alertCode = "5002";
 *     test.testClusterOperation();
 *     fail("testClusterOperation - Expected " + alertCode + " here");
 * } catch (AssertionException ae) {
 *     System.out.println("testClusterOperation - Passed: "+ae.getMessage());
 * } catch(Exception e) {
 *     System.out.println("testClusterOperation - Failed: "+e.getMessage());
 * }
 * 
 * </pre></code></blockquote>
 *
 * @see NestedException
 * @see NativeResult
 */
public class ClusterOperationException extends NestedException {
  
  /** Constant that defines when an operation is successful for a node.*/
  public final static int SUCCESS   = 0;
  /** Constant that defines when an error has occured for a node.*/
  public final static int ERROR     = 1;
  /** Constant that defines when an exception has occured for a node.*/
  public final static int EXCEPTION = 2;
  
  /**
   * Maps each node name to its NativeResult. A node name that appears twice in the input array
   * keeps only the last result given for it.
   */
  private HashMap m_resultMap;

  /**
   * Constructor that takes an alert code and the native result for a 
   * single node.
   * @param resCode - a message code obtained from the alert catalog
   * @param result - {@link NativeResult} object pertaining to a node with
   * an error array.
   */
  ClusterOperationException(String resCode, NativeResult result) {
    // Wraps the single result in a one-element array so the same map-building constructor handles
    // both the single-node and multi-node cases.
    this("Prkc", resCode, new NativeResult[]{result});
  }
  
  /**
   * Constructor that takes an alert code and the native results for a node
   * @param resCode - a message code obtained from the alert catalog
   * @param result - a list of {@link NativeResult} objects pertaining to several
   * nodes and their results.
   */
  ClusterOperationException(String resCode, NativeResult[] result) {
    // Delegates with the "Prkc" bundle name; the bundle name argument is ignored further down in
    // any case.
    this("Prkc", resCode, result);
  }

  /**
   * Constructor that takes an alert code, message arguments, and the native 
   * result for a single node.
   * @param resCode - a message code obtained from the alert catalog
   * @param args - array of objects that are arguments in a formatted message
   * @param result - array of {@link NativeResult} obtained from several nodes
   */
  ClusterOperationException(String resCode, Object[] args, NativeResult[] result) {
    // Supplies the "Prkc" bundle name so that the message arguments reach the formatting
    // constructor.
    this("Prkc", resCode, args, result);
  }
   
  /**
   * Constructor that takes a resource bundle name, an alert code, and the 
   * native result for a single node.
   * @param resBundleName - resource bundle name (the "Prkc" bundle is always used)
   * @param resCode - a message code obtained from the alert catalog
   * @param result - {@link NativeResult} object pertaining to a node with
   * an error array.
   */
  ClusterOperationException(String resBundleName, String resCode, NativeResult[] result) {
    // A null args array means the message for resCode is formatted without arguments.
    this(resBundleName, resCode, null, result); 
  }
  
  /**
   * Constructor that takes a resource bundle name, an alert code, message 
   * arguments, and the native result for a single node.
   * @param resBundleName - resource bundle name (the "Prkc" bundle is always used)
   * @param resCode - a message code obtained from the alert catalog
   * @param args - array of objects that are arguments in a formatted message
   * @param result - {@link NativeResult} object pertaining to a node with
   * an error array.
   */
  ClusterOperationException(String resBundleName, String resCode, Object[] args, NativeResult[] result) {
    // "Prkc" is passed whatever resBundleName holds, so every constructor resolves its message
    // from the same bundle.
    super("Prkc", resCode, args);
    // The result array must not be null, and no element may be null, because the loop dereferences
    // each entry to read its node name.
    m_resultMap = new HashMap(result.length);
    for (int i=0; i < result.length; i++) {
      // Keyed by node name, so the per-node getters can only find nodes that appear in the result
      // array.
      m_resultMap.put(result[i].getNodeName(), result[i]);
    }
  }
  
  /**
   * Return the status of the operation for a node. Possible return values are:
   * <UL>
   *    <LI>ClusterOperationException.SUCCESS
   *    <LI>ClusterOperationException.ERROR
   *    <LI>ClusterOperationException.EXCEPTION
   * </UL>
   * @param nodeName - node that the status is requested for.
   * @return status of the operation for a node
   */
  public int getStatus(String nodeName) throws NoSuchNodeException {
    // Throws NoSuchNodeException for a name that was not part of the operation, so the map lookup
    // below never yields null for a missing key.
    this.assertNode(nodeName);
    NativeResult result = (NativeResult)m_resultMap.get(nodeName);
    // An exception takes precedence: a result that carries an exception reports EXCEPTION even if
    // it also has a status or an OS string.
    if (result.getException() != null)
      return ClusterOperationException.EXCEPTION;
    // SUCCESS needs both a true status and no OS string. A true status that comes with an OS
    // string is still reported as ERROR.
    if ((result.getOSString() == null) && (result.getStatus()))
      return ClusterOperationException.SUCCESS;
    return ClusterOperationException.ERROR;
  }
  
  /**
   * Return an error message of the operation for a node.
   * @param nodeName - node that the message is requested for
   * @return error message of the operation for a node
   */
  public String getErrorMessage(String nodeName) throws NoSuchNodeException {
    // Validate first; an unknown node raises NoSuchNodeException rather than returning null.
    this.assertNode(nodeName);
    NativeResult result = (NativeResult)m_resultMap.get(nodeName);
    // The result can be null when the node produced no OS string, for example on SUCCESS.
    return result.getOSString();
  }
  
  /**
   * Return an error message of the operation for a node.
   * @param nodeName - node that the message is requested for
   * @return error array of the operation for a node
   */
  public String[] getErrorMessages(String nodeName) throws NoSuchNodeException {
    // Validate first so the cast lookup below always finds a result.
    this.assertNode(nodeName);
    NativeResult result = (NativeResult)m_resultMap.get(nodeName);
    return result.getOSStrings();
  }
    
  /**
   * Return the exception of the operation for a node.
   * @param nodeName - node that the message is requested for
   * @return exception of the operation for a node
   */
  public Exception getException(String nodeName) throws NoSuchNodeException {
    this.assertNode(nodeName);
    NativeResult result = (NativeResult)m_resultMap.get(nodeName);
    // The result is null unless getStatus would return EXCEPTION for this node.
    return result.getException();
  }

  /**
   * Method that asserts that an incorrect node name was not passed.
   * @param nodeName - name of a node to test if it was involved in
   * the cluster operation.
   * @throws NoSuchNodeException if the node was not involved in the 
   * operation.
   */
  private void assertNode(String nodeName) throws NoSuchNodeException {
    // containsKey is used instead of get, so a node whose stored result is null still counts as
    // present.
    if (!m_resultMap.containsKey(nodeName))
      throw new NoSuchNodeException("1072", new Object[]{nodeName});
  }
}
