/*
 * Fragment that shows one event image on a button, chosen by set_value before it is displayed. On
 * the first onResume only, it loads the image, either "<name>.jpg" from the app's files directory
 * when A_File.returnFile accepts that path or a drawable with the same name. Between onResume and
 * onPause it listens for local broadcasts with the action "event_collection_fragment", and the
 * receiver takes no action on an empty command. The hosting activity must be a MainActivity.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EventCollectionDetailFragment extends Fragment{
    private MainActivity context = null;                                              // コンテキストを取得
    private View my_view;
    /**
     * Reads the "command" extra; its only branch, for an empty command, does nothing.
     */
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            String con = intent.getStringExtra("command");
            
            if(con.equals("")){
                
            }
        }
    };
    /**
     * Keeps the image from reloading each time the fragment resumes.
     */
    private boolean view_did_load = false;
    private String imagePath;
    public static View.OnClickListener item_click_listener = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The cast fails unless the hosting activity is a MainActivity; the reference is kept for
        // the broadcast manager and for file and resource lookups.
        context = (MainActivity)getActivity();                                        // コンテキストを取得
        // Inflate the layout for this fragment
        my_view = inflater.inflate(R.layout.event_detail_layout, container, false);

        return my_view;
    }

    @Override
    public void onResume(){                               // Fragmentが見えるようになったタイミングで処理が実行される
        super.onResume();
        // ブロードキャストをこのFragmentで受信する設定
        LocalBroadcastManager.getInstance(context).registerReceiver(mCommandRecivier, new IntentFilter("event_collection_fragment"));
        if(view_did_load == false){
            viewDidLoad();
            view_did_load = true;
        }
   }
    
    /**
     * Must be called before the first onResume, because viewDidLoad reads imagePath only once;
     * later calls do not change the shown image.
     */
    public void set_value(String image){
        imagePath = image;
    }
    
    @Override
    public void onPause(){
        super.onPause();
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommandRecivier);
    }
    
    @Override
    public void onStop(){                                 // Fragmentが見えなくなったタイミングで処理が実行される
        super.onStop();
    }
     
     private void viewDidLoad(){
        ImageButton button;
        button = (ImageButton)my_view.findViewById(R.id.event_image);
        // E.g. imagePath "event_3" becomes <filesDir>/resources/image/event/event_3.jpg.
        String image = context.getFilesDir() + "/resources/image/event/" + imagePath+".jpg";
        MyLog.show(this,"image"+image);
        
        if(A_File.returnFile(image)){
            try {
            File imageFile = new File(image);


            FileInputStream imageFis= new FileInputStream(imageFile);
            // FileInputStream から Bitmap を作成
            Bitmap bm = BitmapFactory.decodeStream(imageFis);
            imageFis.close();
            button.setImageBitmap(bm);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // Falls back to a bundled drawable whose resource name equals imagePath.
            int image_no = context.getResources().getIdentifier(imagePath, "drawable", context.getPackageName());
            button.setImageResource(image_no);
        }
       
   }
}
