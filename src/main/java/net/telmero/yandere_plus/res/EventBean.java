package net.telmero.yandere_plus.res;

/**
 * One dated event; EventClient.getEvent matches on month and day.
 */
public class EventBean {
	public int no;	//番号
	public int month;	//月
	public int day;	//日
	public String eventText;	//イベントテキスト

}
