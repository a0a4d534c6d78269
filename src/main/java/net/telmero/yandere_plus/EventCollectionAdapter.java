/*
 * List adapter for the event collection screen, in which each item fills up to two ImageButtons in
 * an event_collection_item row. For each column with a non-null name, it loads
 * "resources/image/event/<name>.jpg" from the app's files directory when A_File.returnFile accepts
 * that path, and otherwise a drawable with the same name. Each button gets the static click
 * listener from EventCollectionFragment and a tag list of the name and a number, which that
 * listener reads back.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EventCollectionAdapter extends ArrayAdapter<EventCollectionItem> {

    
    private Context g_context;
    private LayoutInflater inflater;
   
    public EventCollectionAdapter(Context context, int rid, ArrayList<EventCollectionItem> menuAry) {
        super(context, rid, menuAry);
        g_context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // Inflates a fresh row on every call and ignores convertView, so a column with a null name
        // keeps the layout's default state and never shows a recycled image.
        convertView = inflater.inflate(R.layout.event_collection_item, null);
       
        EventCollectionItem item = (EventCollectionItem)getItem(position);
        
        // The right column is null in the last row of a section with an odd count.
        if(item.imagePath[0]!=null){
            ImageButton cell = (ImageButton)convertView.findViewById(R.id.cell0);
            // The static listener is read at bind time, so the fragment must assign it before this
            // adapter is attached.
            cell.setOnClickListener(EventCollectionFragment.item_click_listener);
            
            
            
            // E.g. the name "event_3" becomes <filesDir>/resources/image/event/event_3.jpg.
            String image = g_context.getFilesDir() + "/resources/image/event/" + item.imagePath[0] + ".jpg";
            MyLog.show(this, image);
            if(A_File.returnFile(image)){
                try {
                    File imageFile = new File(image);
                    FileInputStream imageFis = new FileInputStream(imageFile);
                    Bitmap bm = BitmapFactory.decodeStream(imageFis);
                    imageFis.close();
                    cell.setImageBitmap(bm);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                // Falls back to a bundled drawable whose resource name equals the image name.
                int image_no = g_context.getResources().getIdentifier(item.imagePath[0], "drawable", g_context.getPackageName());
                cell.setImageResource(image_no);
            }
            
            
            // Index 0 holds the image name and index 1 holds the number as a string; the
            // fragment's listener gets them back with get(0) and Integer.parseInt(get(1)).
            ArrayList<String> arr = new ArrayList<String>();
            arr.add(item.imagePath[0]);
            arr.add("" + item.tag[0]);
            cell.setTag(arr);
        }
      // Same steps as the left column, using index 1.
      if(item.imagePath[1]!=null){
            ImageButton cell = (ImageButton)convertView.findViewById(R.id.cell1);
            cell.setOnClickListener(EventCollectionFragment.item_click_listener);
            
            
            String image = g_context.getFilesDir() + "/resources/image/event/" + item.imagePath[1] + ".jpg";
            
            if(A_File.returnFile(image)){
                try {
                    File imageFile = new File(image);
                    FileInputStream imageFis = new FileInputStream(imageFile);
                    Bitmap bm = BitmapFactory.decodeStream(imageFis);
                    imageFis.close();
                    cell.setImageBitmap(bm);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                int image_no = g_context.getResources().getIdentifier(item.imagePath[1], "drawable", g_context.getPackageName());
                cell.setImageResource(image_no);
            }
            
            
            
            ArrayList<String> arr = new ArrayList<String>();
            arr.add(item.imagePath[1]);
            arr.add("" + item.tag[1]);
            cell.setTag(arr);
      }
        
        return convertView;
    }
  
}
