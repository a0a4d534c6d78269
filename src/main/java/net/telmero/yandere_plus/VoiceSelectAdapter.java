/*
 * Supplies the views for the voice selection list. Each item becomes a newly inflated row that
 * shows the drawable named by imagePath at a fixed size. Taps go to VoiceSelectFragment's shared
 * click listener, with the item's index stored as the tag.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class VoiceSelectAdapter extends ArrayAdapter<VoiceSelectItem>
{
	
	private Context g_context = null;
	private LayoutInflater inflater = null;
	
	
	public VoiceSelectAdapter(Context context, int resource, ArrayList<VoiceSelectItem> menuAry)
	{
		super(context, resource, menuAry);
		//---------------------------------------------
		g_context = context;
		// レイアウトファイルから View を構築するためのクラスのインスタンス
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		//---------------------------------------------
		View v = inflater.inflate(R.layout.voice_select_item, null);
		
		VoiceSelectItem item = this.getItem(position);
		//---------------------------------------------
		
		ImageView voice = (ImageView)v.findViewById(R.id.image);
		// The drawable is looked up by name at runtime, so imagePath must be a resource name
		// without extension.
		voice.setImageResource(g_context.getResources().getIdentifier(item.imagePath, "drawable", g_context.getPackageName()));
		
		
		A_Util.set_image_size(g_context, voice, 90, 33f/90f);
		
		voice.setOnClickListener(VoiceSelectFragment.item_click_listener);
		// All images share one listener, so this index tag is what identifies the tapped item.
		voice.setTag(item.index + "");
		
		
		return v;
	}
	
	
}
