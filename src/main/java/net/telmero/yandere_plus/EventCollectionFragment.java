/*
 * Shows a two-column grid of event images in three sections: twelve events, then date events, then
 * yandere date events. On the first onResume, viewDidLoad asks Sys_getEventClient about each slot
 * to choose an image name, using "com_eventlock" for locked slots. reload_table then turns the
 * sections into EventCollectionItem rows and attaches an EventCollectionAdapter. A static click
 * listener, read by the adapter's buttons, uses each button's tag to start an event through
 * MainActivity or to open the detail view.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import net.telmero.yandere_plus.sys.Sys_getEventBean;
import net.telmero.yandere_plus.sys.Sys_getEventClient;

public class EventCollectionFragment extends Fragment{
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
    private boolean view_did_load = false;
    /**
     * All rows of all three sections in display order; reload_table clears it before rebuilding.
     */
    private ArrayList<EventCollectionItem> itemAry = new ArrayList<EventCollectionItem>();
    private ListView list_view = null;
    private EventCollectionAdapter adapter;
    private Sys_getEventClient client;

    ArrayList<String> eventImages;
    ArrayList<String> dateImages;
    ArrayList<String> yandereDateImages;
    
    /**
     * Static so the adapter can attach it; it is assigned in viewDidLoad, so the most recently
     * loaded instance's listener is the one used.
     */
    public static View.OnClickListener item_click_listener = null;
    /**
     * Tag given to every date-section cell, while event cells get their indices 0 to 11, so the
     * click listener can tell the two kinds apart.
     */
    public static int replayflgTag =99;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        context = (MainActivity)getActivity();                                        // コンテキストを取得
        // Inflate the layout for this fragment
        my_view = inflater.inflate(R.layout.event_collection_layout, container, false);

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
    
    @Override
    public void onPause(){
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommandRecivier);
    }
    
    @Override
    public void onStop(){                                 // Fragmentが見えなくなったタイミングで処理が実行される
        super.onStop();
    }
     
     private void viewDidLoad(){
        // Assigned before reload_table builds the adapter, because the adapter reads it when
        // binding.
        item_click_listener = new View.OnClickListener() {
            public void onClick(View v) {
                ArrayList<String> item = (ArrayList<String>)  v.getTag();
                
                int evNo =Integer.parseInt(item.get(1));
                // flg is true for event cells, so with tag 4, btnTap starts event day 5; date
                // cells carry 99, so flg is false and they open the detail view.
                btnTap(item.get(0),!(replayflgTag ==evNo),evNo);
            };
        };
        ImageButton back;
        back = (ImageButton)my_view.findViewById(R.id.back_button);
        A_Util.set_image_size(context, back, 30, 0.37272727f);
        
        ImageView header;
        header = (ImageView)my_view.findViewById(R.id.header);
        A_Util.set_image_size(context, header, 100, 0.17578125f);
        
        // Tableの設定
        list_view = (ListView)my_view.findViewById(R.id.list_view);
        
        // CGリスト表示
        client = new Sys_getEventClient(context);
        eventImages = new ArrayList<String>();
        
        Sys_getEventBean bean ;
        // Slots 1 to 12: a non-null result shows "event_<i>", and a null one shows the lock image.
        for(int i=1;i<=12;i++){
            String filename;
            bean = client.selectUserDataNo(1, 0, 0, i);
            if(bean!=null){
                filename = "event_" + i;
            }else{
                filename = "com_eventlock";
            }
            filename = filename.toLowerCase();
            eventImages.add(filename);
        }
        dateImages = new ArrayList<String>();
        // A bean with eventNo 2 adds nothing, so this list can hold fewer than nine names. eventNo
        // 1, 3, 4 and 5 map to fixed names, and any other maps to "evD_N" + (i-5), e.g. i = 7
        // gives evD_N2.
        for(int i=1;i<10;i++){
            bean = client.selectUserDataNo(0, 1, 0, i);
            String filename;
            if(bean!=null){
                if(bean.eventNo==1){
                    filename = "evD_Nok1";
                }else if(bean.eventNo==2){
                    continue;
                }else if(bean.eventNo==3){
                    filename = "evD_Nok2";
                }else if(bean.eventNo==4){
                    filename = "evD_Nok3";
                }else if(bean.eventNo==5){
                    filename = "evD_Nng";
                }else
                    filename = "evD_N" + (i-5);
            }else{
                filename = "com_eventlock";
            }
            // Lowercased to match file and drawable names, e.g. evD_Nok1 becomes evd_nok1.
            filename = filename.toLowerCase();
            dateImages.add(filename);
        }
        
        yandereDateImages = new ArrayList<String>();
        // Same mapping as the date loop but with the yandere names (evD_Y...).
        for(int i=1;i<10;i++){
            bean = client.selectUserDataNo(0, 1, 1, i);
            String filename;
            if(bean!=null){
                if(bean.eventNo==1){
                    filename = "evD_Yok1";
                }else if(bean.eventNo==2){
                    continue;
                }else if(bean.eventNo==3){
                    filename = "evD_Yok2";
                }else if(bean.eventNo==4){
                    filename = "evD_Yok3";
                }else if(bean.eventNo==5){
                    filename = "evD_Yng";
                }else
                    filename = "evD_Y" + (i-5);
            }else{
                filename = "com_eventlock";
            }
            filename = filename.toLowerCase();
            yandereDateImages.add(filename);
        }

        reload_table();
   }
   
   private void reload_table(){
        // Cleared first so that rebuilding does not duplicate rows.
        itemAry.clear();
        numberOfRowsInSection();
   }
   
   private int numberOfItemsInSection(int section){
       if(section == 0)
           return eventImages.size();
       else if(section == 1)
           return dateImages.size();
       else
           return yandereDateImages.size();
   }
   
   private void numberOfRowsInSection() {
       for(int section=0;section<3;section++){
           // The row count is half the items rounded up: 12 gives 6, and 9 gives (int)(4.5 + 0.5)
           // = 5.
           for(int row = 0;row<(int)(numberOfItemsInSection(section) / 2.00f + 0.5f);row++) {
               // Passes the pair's first item index, not the row number, e.g. row 3 covers items 6
               // and 7.
               itemAry.add(cellForRowAtIndexPath(row*2,section));
           }
       }
       adapter = null;
       // A resource id of 0 is passed because the adapter inflates its own row layout in getView.
       adapter = new EventCollectionAdapter(context, 0, itemAry);
       
       MyLog.show(this,"size"+itemAry.size());
       if(adapter != null)
           list_view.setAdapter(adapter);
   }

    /**
     * Builds one two-cell row. A column past the end of the list gets a null path, which the
     * adapter leaves with no listener or tag.
     */
    private EventCollectionItem cellForRowAtIndexPath(int row, int section) {
        EventCollectionItem cell = new EventCollectionItem();
        for(int col = 0;col<2;col++){
            if(section == 0){
                if(eventImages.size() > row+col){
                        MyLog.show(this,"Objects"+eventImages.get(row+col));
                        cell.imagePath[col] = eventImages.get(row+col);
                        // The index becomes the tag, which the click listener turns into an event
                        // number by adding one.
                        cell.tag[col] = row+col;
                }else 
                    cell.imagePath[col] = null;
            }else if(section ==1){
                if(dateImages.size() > row+col){
                    cell.imagePath[col] = dateImages.get(row+col);
                    // Date cells all share the sentinel tag, so a click opens their detail view
                    // instead of starting a day.
                    cell.tag[col] = replayflgTag;
                }else 
                    cell.imagePath[col] = null;
            }else {
                    if(yandereDateImages.size() > row+col){
                    cell.imagePath[col] = yandereDateImages.get(row+col);
                    cell.tag[col] = replayflgTag;
                }else 
                    cell.imagePath[col] = null;
            }
            // Set on each column pass; rowNO holds the pair's first item index, and colNO ends at
            // 1.
            cell.sectionNO = section;
            cell.rowNO     = row;
            cell.colNO     = col;
        }
        return cell;
    }
    
    private void btnTap(String sender,boolean flg,int evNo){
        MyLog.show(this,"sender"+sender);
        // Locked slots ignore taps.
        if(!sender.equals("com_eventlock"))
            if(!flg)
                context.on_click_event_detail(sender);
            else
                context.startEventDayGame(evNo+1);
    }
    
}
