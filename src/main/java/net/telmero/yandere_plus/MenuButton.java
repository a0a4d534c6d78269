package net.telmero.yandere_plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 着せ替えメニューのボタン
 * Carries the row's menu type, number, lock and the message shown when locked.
 */
public class MenuButton extends ImageButton {
	public String menu_type = "";
	public int menu_no;
	public boolean menu_lock;
	public String stateMsg = "";

	public MenuButton(Context context) {
		super(context);
	}

	public MenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
