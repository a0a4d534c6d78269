/*
 * Display data for one character base: its number, its name, the nameID used to build cell image
 * names, and an achievement ID.
 */
package net.telmero.yandere_plus.res;

public class CharaBaseNMBean
{
 public int charaBase;
 public String name;
 public String nameID;
 public int  achivementID;
}
