/*
 * Renders each VoiceCollectionItem as one list row with a button and an optional image. Items with
 * mode 0 or above become disabled header bars, coloured by mode and showing a "nowcount/allcount"
 * counter. Items with a negative mode become voice buttons: they are greyed and disabled when the
 * title matches one of two fixed placeholder titles, and otherwise wired to
 * VoiceCollectionFragment.item_click_listener. Every row's button carries its list position as a
 * string tag.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class VoiceCollectionAdapter extends ArrayAdapter<VoiceCollectionItem>{

	private LayoutInflater inflater;
	private Context g_context = null;

    public VoiceCollectionAdapter(Context context, int rid, ArrayList<VoiceCollectionItem> menuAry) {
        super(context, rid, menuAry);

        g_context = context;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.voice_collection_item, null);

        VoiceCollectionItem item = getItem(position);

        Button title = (Button)view.findViewById(R.id.title);
        title.setText(item.title);

        Point point = A_Util.getDisplaySize(g_context);
        TextView count = (TextView) view.findViewById(R.id.count);
		// Header colour is chosen by mode; for example, mode 2 gives rgb(0x52,0x9f,0xe1), and a
		// mode above 5 keeps the layout's own background.
		if ( item.mode > -1){
			title.setTextColor(Color.WHITE);
			A_Util.set_height_size(g_context, title , 5);
			title.setTextSize(16);
			title.setWidth(point.x);
			switch(item.mode){
			case 0:
				title.setBackgroundColor(Color.rgb(0x54,0xb3,0xd9));
				break;

			case 1:
				title.setBackgroundColor(Color.rgb(0xe2,0x5a,0xc4));
				break;

			case 2:
				title.setBackgroundColor(Color.rgb(0x52,0x9f,0xe1));
				break;

			case 3:
				title.setBackgroundColor(Color.rgb(0x69,0xd0,0x61));
				break;

			case 4:
				title.setBackgroundColor(Color.rgb(0xfb,0x43,0x67));
				break;

			case 5:
				title.setBackgroundColor(Color.rgb(0xc0,0x59,0xdf));
				break;
			}
			title.setEnabled(false);

			// For example, nowcount 3 and allcount 10 display as "3/10 ".
			count.setText(item.nowcount+"/" + item.allcount+" ");
			count.setVisibility(View.VISIBLE);
    	}else{
			// INVISIBLE rather than GONE keeps the counter's space, so voice rows line up with the
			// layout.
			count.setVisibility(View.INVISIBLE);
			A_Util.set_image_size(g_context, title , 96 ,  0.2f);
			// Titles equal to either fixed placeholder string get no click listener and are shown
			// grey and disabled.
			if ( item.title.equals("このボイスはアドオンで解放されます") || item.title.equals("\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f") ){
				title.setEnabled(false);
				title.setTextColor(Color.GRAY);
			}else{
				title.setEnabled(true);
				title.setOnClickListener(VoiceCollectionFragment.item_click_listener);
				title.setTextColor(Color.BLACK);
			}
			title.setBackgroundResource(R.drawable.vc_style);
			title.setGravity(Gravity.CENTER);

    	}

        // The position is stored as a decimal string, such as "4" for the fifth row.
        title.setTag("" + position);

        ImageView image_new = (ImageView) view.findViewById(R.id.image_new);
        // playImg decides whether the image_new badge is sized and shown or left invisible.
        if ( item.playImg ){
            A_Util.set_height_per_size(g_context,  image_new , 90 , 0.12f);
            image_new.setVisibility(View.VISIBLE);
        }else{
            image_new.setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
