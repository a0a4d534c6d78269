/*
 * A date choice row: sel1 and sel2 are numbers into tb_sel_dateNM, and name is filled only by
 * DateSelectNMClient.
 */
package net.telmero.yandere_plus.res;

public class DateSelectBean
{
 public int No;
 public  int sel1;
 public  int sel2;

 public String sel1NM;
 public String sel2NM;

 public String name;
}
