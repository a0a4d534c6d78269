/*
 * Data holder for one tb_cloth_accessoryChk row, which pairs an accessory with a hair ID and a
 * check flag.
 */
package net.telmero.yandere_plus.res;

public class AccessoryChkBean
{
 public int accessoryID;
 public int hairID;
 public int chkFlg;
}
