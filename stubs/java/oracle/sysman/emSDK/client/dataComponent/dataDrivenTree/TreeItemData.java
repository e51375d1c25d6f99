/*
 * Stand-in for the application container's TreeItemData: the data of one tree node, its type, id,
 * label and icon.
 */
package oracle.sysman.emSDK.client.dataComponent.dataDrivenTree;

import java.awt.Image;

public class TreeItemData
{
  public String type;
  public String id;
  public String label;
  public Image image;

  public TreeItemData(String type, String id, String label, Image image)
  {
    this.type = type;
    this.id = id;
    this.label = label;
    this.image = image;
  }
}
