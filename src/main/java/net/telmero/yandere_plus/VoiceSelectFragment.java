/*
 * Builds a list of character entries and opens the voice collection for a tapped entry, but only
 * if the cloth linked to it has been purchased. onResume registers a local broadcast receiver for
 * "voice_select_fragment" and then rebuilds everything through viewDidLoad. onPause unregisters
 * the receiver, so each register has a matching unregister. Building the list loads every
 * tb_charaBaseNM record and maps each one to a cloth ID through CharaBaseClient. It then checks
 * purchase state with Sys_getClothClient and wraps each result in a VoiceSelectItem for
 * VoiceSelectAdapter. Row taps come back through the static item_click_listener, which reads the
 * row index from the tapped view's tag.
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

import net.telmero.yandere_plus.res.CharaBaseClient;
import net.telmero.yandere_plus.res.CharaBaseNMBean;
import net.telmero.yandere_plus.res.CharaBaseNMClient;
import net.telmero.yandere_plus.sys.Sys_getClothClient;

public class VoiceSelectFragment extends Fragment {

    private View my_view;
    private MainActivity context = null;

    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String command = intent.getStringExtra("command");

            if( command.equals("") ){


            }
        }
    };

    private CharaBaseClient client;
    private CharaBaseNMClient clientNM;
    private Sys_getClothClient getClient;

    private ArrayList<CharaBaseNMBean> dataAry;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast means this fragment must be hosted by MainActivity, because the selection
        // handler calls its on_click_voice_collection.
        context = (MainActivity)getActivity();
        my_view = inflater.inflate( R.layout.voice_select_layout, container, false);

        return my_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewDidLoad runs on every resume, not once, so the clients, the data and the list are
        // rebuilt each time the fragment returns to the foreground.
        LocalBroadcastManager.getInstance(context).registerReceiver(mCommandRecivier, new IntentFilter("voice_select_fragment"));
        viewDidLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommandRecivier);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private ArrayList<VoiceSelectItem> itemAry = new ArrayList<VoiceSelectItem>();
    private VoiceSelectAdapter adapter;
    public static View.OnClickListener item_click_listener = null;
    private ListView list_view = null;

    private void viewDidLoad(){

        // A static field is replaced on every viewDidLoad, so it always points at the most
        // recently resumed fragment instance.
        item_click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag must hold the row index as a decimal string, because parseInt throws
                // NumberFormatException on anything else.
                int tag = Integer.parseInt( v.getTag().toString() );
                MyLog.show( this, "tag" + tag );

                VoiceSelectFragment.this.tableView_didSelectRowAtIndexPath(tag);

            }
        };

        client = new CharaBaseClient(context);
        clientNM = new CharaBaseNMClient(context);
        getClient = new Sys_getClothClient(context);

        // The order of dataAry fixes the row order: row i is built from, and tapped back into,
        // dataAry.get(i).
        dataAry = clientNM.getAllData();

        ImageButton btn = (ImageButton)my_view.findViewById(R.id.back_button);
        A_Util.set_image_size(context, btn, 30, 0.37272727f);

        ImageView img = (ImageView)my_view.findViewById(R.id.header);
        A_Util.set_image_size(context, img, 100, 0.17578125f);

        ImageButton tab_0 = (ImageButton)my_view.findViewById(R.id.tab_0);
        A_Util.set_image_size(context, tab_0, 50, 0.25f);

        ImageButton tab_1 = (ImageButton)my_view.findViewById(R.id.tab_1);
        A_Util.set_image_size(context, tab_1, 50, 0.25f);

        list_view = (ListView)my_view.findViewById(R.id.list_view);

        this.reload_table();
    }

    private void reload_table(){

        this.tableView_numberOfRowsInSection();

    }

    private void tableView_numberOfRowsInSection(){

        // Clearing first stops a repeated resume from appending a second copy of every row to the
        // shared itemAry.
        itemAry.clear();

        for( int ii = 0; ii < dataAry.size(); ii++ ){
            itemAry.add(this.tableView_cellForRowAtIndexPath(ii));
        }

        this.adapter = null;
        // A new adapter is created over the same itemAry list on every reload.
        this.adapter = new VoiceSelectAdapter(context, 0, itemAry);

        MyLog.show( this, "size" + itemAry.size() );

        if(this.adapter != null) {
            this.list_view.setAdapter(this.adapter);
        }


    }

    private VoiceSelectItem tableView_cellForRowAtIndexPath(int idx){

        VoiceSelectItem cell = new VoiceSelectItem();

        CharaBaseNMBean bean = dataAry.get(idx);

        // getClothID needs a tb_charaBase row for this charaBase; otherwise its lookup of the last
        // element fails.
        int clothID = client.getClothID(bean.charaBase);

        // The image name depends on purchase state: with nameID "abc", a purchased cloth gives
        // "cell_abc_style" and an unpurchased one gives "cell_abc_off_style".
        if( getClient.chkPurchasedData(clothID) ){

            cell.imagePath = "cell_" + bean.nameID + "_style";

        }else{
            cell.imagePath = "cell_" + bean.nameID + "_off_style";
        }
        cell.enabled = getClient.chkPurchasedData(clothID);
        cell.index = idx;

        return cell;

    }

    /**
     * Repeats the cell's purchase check on the same dataAry index, so a row drawn in its off style
     * shows an alert (this voice is unlocked by the clothing add-on) instead of opening.
     */
    private void tableView_didSelectRowAtIndexPath(int idx){

        CharaBaseNMBean bean = dataAry.get(idx);

        int clothID = client.getClothID(bean.charaBase);

        if( !getClient.chkPurchasedData(clothID) ){
            A_Util.tiny_alert(context, null, "このボイスは" + "服装アドオンで解放されます");
            return;
        }

        context.on_click_voice_collection(bean.charaBase, bean.name, bean.nameID);
    }


}
