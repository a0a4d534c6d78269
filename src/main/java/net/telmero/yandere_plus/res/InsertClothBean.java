/*
 * Holds one tb_insertCloth row: a cloth id and the id it yields.
 */
package net.telmero.yandere_plus.res;

public class InsertClothBean {
	public int clothID;	//入れる服ID
	public int getClothID;	//入れた後に出てくる服ID
}
