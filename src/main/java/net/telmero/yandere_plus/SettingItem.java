/*
 * Row model for SettingAdapter; only section headers change mode from -1.
 */
package net.telmero.yandere_plus;

public class SettingItem {
		public String title;
		public boolean clickable;
		public String detail;
		public boolean switch_mode; //switch_modeだった場合、スイッチを表示する
		public int sectionNO;
		public int mode = -1;
		public int rowNO;
}
