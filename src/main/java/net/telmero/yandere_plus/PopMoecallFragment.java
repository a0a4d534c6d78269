/*
 * Builds the popup from the saved level, read through A_Data with DEF_LV_0 as the default. The
 * level picks one of four messages and one of four asset images from the parallel arrays below.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 萌えコールのポップアップ
 * Shows the saved level's message and image; close calls MainActivity.on_click_pop_moecall_close.
 */
public class PopMoecallFragment extends Fragment {

	/**
	 * Both arrays are indexed by the same level, so a saved level must be 0 to 3.
	 */
	private static final String[] LV_MESSAGE = {A_Moecall.DEF_LV0_MESSAGE, A_Moecall.DEF_LV1_MESSAGE, A_Moecall.DEF_LV2_MESSAGE, A_Moecall.DEF_LV3_MESSAGE};
	private static final String[] LV_IMAGE = {A_Moecall.DEF_IMAGEFILE_LV0, A_Moecall.DEF_IMAGEFILE_LV1, A_Moecall.DEF_IMAGEFILE_LV2, A_Moecall.DEF_IMAGEFILE_LV3};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View my_view = inflater.inflate(R.layout.pop_moecall_layout, container, false);
		int lv = A_Data.loadIntData(getActivity(), A_Moecall.DEF_LV_COUNT, A_Moecall.DEF_LV_0);
		TextView text = (TextView) my_view.findViewById(R.id.moecall_text);
		text.setText(LV_MESSAGE[lv]);
		ImageView image = (ImageView) my_view.findViewById(R.id.level_image);
		// A missing image asset is only logged, the message still shows and the ImageView stays as
		// the layout set it.
		try {
			InputStream is = getActivity().getAssets().open(LV_IMAGE[lv]);
			image.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			MyLog.show(this, "no image " + LV_IMAGE[lv]);
		}
		return my_view;
	}
}
