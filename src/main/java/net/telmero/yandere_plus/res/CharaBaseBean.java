/*
 * One tb_charaBase mapping; charaID is filled from the table's charaBase column.
 */
package net.telmero.yandere_plus.res;

public class CharaBaseBean
{
 public int charaID;
 public int clothID;
}
