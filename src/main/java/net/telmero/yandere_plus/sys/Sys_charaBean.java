/*
 * Plain mutable holder of integer part IDs for one tb_sysChara row, filled by Sys_charaClient.
 */
package net.telmero.yandere_plus.sys;

public class Sys_charaBean {
	public int head;
	public int flontHair;
	public int backHair;
	public int eye;
	public int eyebrow;
	public int mouth;
	
	public int cloth;
	
	public int accessory1;
	public int accessory2;
	public int accessory3;
	
	public int bg;
}
