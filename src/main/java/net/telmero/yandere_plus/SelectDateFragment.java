/*
 * Works like the other select fragments but also tags the first two buttons with integers. The
 * public set_up stores three labels and two tags, and they reach the buttons either when
 * onCreateView inflates the layout or at once if the view already exists.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class SelectDateFragment extends Fragment {
	private View my_view; 
	private MainActivity context = null;
	private String text0;
	private String text1;
	private String text2;
	private int tag0;
	private int tag1;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = (MainActivity)this.getActivity();
		
		my_view = inflater.inflate(R.layout.select_date_layout, container, false);
		
		set_up();
		
		return my_view;
	}
	
	private void set_up(){
		Button button0 = (Button)my_view.findViewById(R.id.select_0);
		Button button1 = (Button)my_view.findViewById(R.id.select_1);
		Button button2 = (Button)my_view.findViewById(R.id.select_2);
		
		button0.setText(this.text0);
		button1.setText(this.text1);
		button2.setText(this.text2);
		
		// The ints are stored as boxed Integer tags; this code gives the third button no tag.
		button0.setTag(tag0);
		button1.setTag(tag1);
	}
	
	public void set_up(String txt0,String txt1,String txt2,int tag0,int tag1){
		this.text0 = txt0;
		this.text1 = txt1;
		this.text2 = txt2;
		this.tag0 = tag0;
		this.tag1 = tag1;
		
		if(my_view != null){
			set_up();
		}
	}
}
