/*
 * Data holder for one tb_achivement row: its number, category, count threshold and linked item
 * number.
 */
package net.telmero.yandere_plus.res;

public class AchivementBean
{
 public int No;

 public int achiveCategory;
 public  int achiveCount;

 public int achiveItemNO;
}
