/*
 * Part of the application container stand-in: a tree node acting through a proxy, with the type
 * string that selections of it report.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

interface ProxyNode
{
  TreeProxy getProxy();

  String getType();
}
