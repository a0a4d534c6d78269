/*
 * Data holder for one tb_cloth_accessory row as filled by AccessoryClient, which does not set
 * getFlg.
 */
package net.telmero.yandere_plus.res;

public class AccessoryBean
{
 public int id;
 public int category;
 public int layer;

 public String  imgPath;
 public String  imgNM;
 public String  iconPath;
 public int viewFlg;

 public int  getFlg;
}
