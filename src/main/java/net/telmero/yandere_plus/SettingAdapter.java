/*
 * Turns each SettingItem into a settings row with title and detail text. Header items (mode above
 * -1) get a grey background and white title, others white with a black title. Clickable items get
 * a click listener keyed by rowNO, and switch items get a switch tied to the stored "voicetext"
 * flag, with listeners taken from SettingFragment's static fields.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter<SettingItem> {
	private LayoutInflater inflater;
	private Context g_context;
	
	public SettingAdapter(Context context, int resource, ArrayList<SettingItem> menuAry)
	{
		super(context, resource, menuAry);
	    
		g_context = context;
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Inflates a new row for every position rather than reusing the passed-in view.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
	    //全体layout
	    v = inflater.inflate(R.layout.setting_item, null);
	    v.setSoundEffectsEnabled (false);
	    
	    SettingItem item = this.getItem(position);
	    TextView title = (TextView) v.findViewById(R.id.title);
	    TextView detail  = (TextView) v.findViewById(R.id.detail);
	    Switch switch_bt = (Switch) v.findViewById(R.id.switch_button);
	    
	    title.setText(item.title);
	    detail.setText(item.detail);
	    
	    if(item.mode > -1){
	    	v.setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc));
	    	title.setTextColor(Color.WHITE);
	    }else{
	    	v.setBackgroundColor(Color.WHITE);
	    	title.setTextColor(Color.BLACK);
	    }
	    
	    if(item.clickable){
		    v.setOnClickListener(SettingFragment.item_click_listener);
		    // The tag is rowNO as a string; SettingFragment's item click listener parses it back
		    // with Integer.parseInt to pick the action.
		    v.setTag("" + item.rowNO);
	    }

	    if(item.switch_mode){
	    	switch_bt.setOnClickListener (SettingFragment.switch_click_listener);
	    	switch_bt.setOnCheckedChangeListener(SettingFragment.switch_change_listener);
	    	
	    	switch_bt.setVisibility(View.VISIBLE);
	    	// Unchecked when nothing is stored yet; both switch listeners write the same key back.
	    	switch_bt.setChecked(A_Data.loadBooleanData(g_context, "voicetext",false));
	    }else{
	    	switch_bt.setOnClickListener (null);
	    	switch_bt.setVisibility (View.GONE);
	    }
	    
	    return v;
	}
}
