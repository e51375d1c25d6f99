/*
 * Contract for components that turn the given methods of a named type or package into generated
 * declaration text returned as a String. The isPackage flag, a Map and a full-name array also go
 * to each of the two methods.
 */
package oracle.jpub.publish;

import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.Name;

public interface MethodWriter {  
  public String methodDeclarations( Name name, 
                                    Method[] methods, 
                                    boolean isPackage,
                                    Map map,
                                    String[] fullName );
                                                                               
  public String userMethodDeclarations( Name name, 
                                        Method[] methods, 
                                        boolean isPackage,
                                        Map map,
                                        String[] fullName );  
}
