/*
 * Adapts CollectionItem entries into list rows, reusing recycled views. Each row is tinted by the
 * parity of count. The title shows in gray when the entry has no path and in black otherwise. When
 * enabled equals 1, a fixed string resource replaces the title.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CollectionItemAdapter extends ArrayAdapter<CollectionItem> {
    private LayoutInflater inflater;
    // コンストラクタ
    private Context g_context = null;
    public CollectionItemAdapter(Context context, int rid, List<CollectionItem> list) {
        super(context, rid, list);
        g_context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.collection_item, null);
        }

        CollectionItem item = this.getItem(position);

        // Striping uses count, not position: count 3 gives 3 % 2 = 1 and a translucent tint with
        // alpha 136 of 255; count 4 stays transparent.
        if(item.count%2 == 0){
            view.setBackgroundColor(Color.TRANSPARENT);
        }else{
            view.setBackgroundColor(Color.argb(136, 254, 151, 189));
        }

        if (item != null) {

            TextView titleName = (TextView) view.findViewById(R.id.title);
            // A null or empty path marks the entry as having no content, so it is grayed; both
            // branches set the same 24dp height.
            if (item.path == null || item.path.equals("")) {
                titleName.setTextColor(Color.GRAY);
                titleName.setHeight(
                        (int)g_context.getResources().getDimension(R.dimen.dm_24dp));
            } else {
                titleName.setTextColor(Color.BLACK);
                titleName.setHeight(
                    (int)g_context.getResources().getDimension(R.dimen.dm_24dp));
            }
            if (titleName != null) {
                if(item.enabled != 1){
                    titleName.setText(item.title);
                }else{
                    // An enabled value of exactly 1 hides the real title behind the
                    // seacret_question string; any other value, including 0, shows the title.
                    titleName.setText(R.string.seacret_question);    
                }
                
            }
        }
        
        return view;
    }
}
