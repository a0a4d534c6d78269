/*
 * Shows the credit layout and listens for local broadcasts while it is resumed. The receiver is
 * registered in onResume and unregistered in onPause, so each registration is paired with a
 * removal. On the first resume of each instance, viewDidLoad runs once, guarded by view_did_load.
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

public class CreditFragment extends Fragment {
    private MainActivity context = null;
    private boolean view_did_load = false;
    private View my_view = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The activity is cached here because onResume and onPause need a context for
        // LocalBroadcastManager.
        context = (MainActivity)getActivity();
        
        my_view = inflater.inflate(R.layout.credit_layout, container, false);
        return my_view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Listens on the "store_fragment" action; any sender using that action reaches this
        // receiver while the fragment is in the foreground.
        LocalBroadcastManager.getInstance(context).registerReceiver(mCommandRecivier, new IntentFilter("store_fragment"));
        
        // The flag is set after the call, so viewDidLoad runs on the first resume only and not
        // when the user returns to the fragment.
        if(!view_did_load){
            viewDidLoad();
            view_did_load = true;
        }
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
    
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            intent.getStringExtra("command");
        }
    };
    
    private void viewDidLoad(){
        
    }
    
}
