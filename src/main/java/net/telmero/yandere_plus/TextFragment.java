/*
 * Shows a text window whose text is set through local broadcasts. While the fragment is resumed,
 * it listens for the action "text_fragment", and an intent whose "command" extra is "set_text"
 * puts its "msg" extra into the text view. On each resume it also sizes the window's frame image.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class TextFragment extends Fragment {

    private String msg;

    private View my_view;

    /**
     * Registered in `onResume` and removed in `onPause`, so broadcasts sent while the fragment is
     * paused are not received.
     */
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");

            if (command.equals("set_text")) {
                String text = intent.getStringExtra("msg");
                set_text(text);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // The view is kept so that `set_text` and `viewDidLoad` can find its children later; it
        // exists before `onResume` runs.
        my_view = inflater.inflate(R.layout.text_layout, container, false);
        return my_view;
    }

    private void set_text(String text) {

        TextView voiceMsgLabel = (TextView) my_view.findViewById(R.id.textview);
        voiceMsgLabel.setText(text);
    }


    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCommandRecivier,
                new IntentFilter("text_fragment"));
        // Runs on every resume, so the frame is sized again each time the fragment returns.
        viewDidLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCommandRecivier);
    }

    private void viewDidLoad() {
        // 背景画像（テキストウィンドウ）
        ImageView header = (ImageView) this.my_view.findViewById(R.id.text_frame);
        A_Util.set_image_size(getActivity().getApplicationContext(), header, 100, 110f / 300f);
    }

    private void finish() {
        // `getFragmentManager` may return null once the fragment is detached, so the pop happens
        // only when a manager exists.
        FragmentManager flg = getFragmentManager();
        if (flg != null)
            flg.popBackStack();
    }


}
