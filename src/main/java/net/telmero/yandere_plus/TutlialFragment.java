/*
 * Shows a seven-page tutorial that the user swipes sideways, with a dot indicator showing the
 * current page. Page views are placed side by side in one RelativeLayout, each one screen wide and
 * offset by a left margin, inside a HorizontalScrollView. When the finger lifts, a delayed
 * runnable snaps the scroll to the nearest page and updates the indicator text. Setup runs only on
 * the first resume, because it appends to the page list and adds views.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TutlialFragment extends Fragment {

    HorizontalScrollView horizontalScrollView;
    RelativeLayout relativeLayout;

    private View my_view;
    /**
     * The fragment must be hosted by MainActivity, since this cast would otherwise fail in
     * onCreateView.
     */
    private MainActivity context = null;
	/**
	 * Guards against a second viewDidLoad, which would add the seven pages again on every resume.
	 */
	private boolean view_did_load = false;
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
        	@SuppressWarnings("unused")
			String command = intent.getStringExtra("command");
        }
    };
    
    private ArrayList<String> items = new ArrayList<String>();
    private Handler handler = new Handler();
    private final Runnable scroll_runnable = new Runnable(){
		public void run() {
			scroll_position_adjust();
		}
    };
    /**
     * Indexed by page number; the seven entries match the seven tuto_ images, so a page index
     * above 6 has no entry.
     */
    private final String page_indicator[] = {
    		"　●　○　○　○　○　○　○　",
    		"　○　●　○　○　○　○　○　",
    		"　○　○　●　○　○　○　○　",
    		"　○　○　○　●　○　○　○　",
    		"　○　○　○　○　●　○　○　",
    		"　○　○　○　○　○　●　○　",
    		"　○　○　○　○　○　○　●　"
    };
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = (MainActivity)getActivity();
		my_view = inflater.inflate(R.layout.tutlial_layout, container, false);
		return my_view;
	}
    
    @Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(context).registerReceiver(mCommandRecivier,
	        	new IntentFilter("store_fragment"));
		if(!view_did_load){
			viewDidLoad();
			view_did_load = true;
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommandRecivier);
	}
	
	public void onStop(){
		super.onStop();
	}
	
	@SuppressWarnings("deprecation")
	private void viewDidLoad(){
		ImageButton back = (ImageButton)my_view.findViewById(R.id.back_button);
		A_Util.set_image_size(context, back, 30, 0.37272727f);
		ImageView header = (ImageView)my_view.findViewById(R.id.header);
		A_Util.set_image_size(context, header, 100, 0.17578125f);
		init_tutlial();
	}

	@SuppressWarnings("deprecation")
	private void init_tutlial(){
        TextView indicator = (TextView)my_view.findViewById(R.id.indicator);
		indicator.setText(page_indicator[0]);
		
        horizontalScrollView = (HorizontalScrollView)my_view.findViewById(R.id.horizontalScrollView1);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setFillViewport(true);
        horizontalScrollView.setOnTouchListener(new MyOnTouch());
        
        relativeLayout = (RelativeLayout)my_view.findViewById(R.id.relativeayout);
		icon_set();
	}
	
	public class MyOnTouch implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return pageFlip(v, event);
		}

		public boolean pageFlip(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					startAutoScroll();
					break;
				default:
					MyLog.show(this, "OTHER");
					break;
			}

			// Returning false leaves the touch to the scroll view, so normal dragging still works
			// and only the snap is added.
			return false;
		}
	}
	
	public void startAutoScroll(){
		// The snap runs 100 ms after release and reads the scroll position at that moment.
		handler.postDelayed(scroll_runnable, 100);
	}
	
    private void scroll_position_adjust(){
    	int scroll_to;
    	int page;
        
    	// Drops any snap that is still pending, so only one adjustment runs at a time.
    	handler.removeCallbacks(scroll_runnable);
        
		float x = horizontalScrollView.getScrollX(); 
		Point point = A_Util.getDisplaySize(context);
		float scroll_vx = point.x;
		
		// Adding half a screen before truncating rounds to the nearest page. Example: with a width
		// of 1080, x 1700 gives 2240/1080 = 2.07, so page 2 and a scroll target of 2160; x 1600
		// gives 1.98, so page 1 and 1080.
		scroll_to = (int)((scroll_vx*0.5f + x)/scroll_vx)*point.x;
		page = (int)((scroll_vx*0.5f + x)/scroll_vx);
        TextView indicator = (TextView)my_view.findViewById(R.id.indicator);
		indicator.setText(page_indicator[page]);
		
		// The scroll only moves when it is not already on a page boundary.
		if((int)x != scroll_to){
			context.runOnUiThread(new Runnable(){
				public void run() {
					horizontalScrollView.smoothScrollTo(scroll_to,0);
				}
			});
		}
    }
    
	private void icon_set() {
		items.add("tuto_0");
		items.add("tuto_1");
		items.add("tuto_2");
		items.add("tuto_3");
		items.add("tuto_4");
		items.add("tuto_5");
		items.add("tuto_6");
		
		Point point = A_Util.getDisplaySize(context);
		int camera_width = point.x;
		int camera_height = point.y;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only the bounds of tuto_6 are decoded; its size stands for all seven images when the
		// scale is worked out.
		BitmapFactory.decodeResource(getResources(), R.drawable.tuto_6, options);

		int i = ImageResize(options, camera_width, camera_height);
		options.inSampleSize = i;
		options.inJustDecodeBounds = false;

		float width = options.outWidth;
		float height = options.outHeight;

		float x_per = (camera_width / width);
		float y_per = (camera_height / height);
		float per;

		// Taking the larger ratio scales the image to cover the screen on both axes.
		if (x_per > y_per)
			per = x_per;
		else
			per = y_per;

		float scaled_width = width * per;
		float scaled_height = height * per;

		for (i = 0; i < items.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.tutlial_page, null);
        	view.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams param_view = new RelativeLayout.LayoutParams(point.x,point.y);
            // Page i starts at i screen widths, which is the same grid that scroll_position_adjust
            // snaps to.
            param_view.setMargins(point.x*i, 0, 0, 0);
            
    		ImageView image = (ImageView)view.findViewById(R.id.page);
            // Each image is looked up by its drawable name from items, in list order.
            int image_res = getResources().getIdentifier(items.get(i),"drawable",context.getPackageName());
    		image.setImageResource(image_res);
    		A_Util.set_image_size(context, image, 100, 1.125f);
    		relativeLayout.addView(view,param_view);
		}
	}
	
	public void on_click_close(View v){
		// Only the scroll view is hidden; the header and indicator stay visible.
		horizontalScrollView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Returns 1 when the image fits, otherwise the ratio of its shorter side to the matching
	 * requested side, rounded. Example: a 2160x3840 image against 1080x1920 is taller than wide,
	 * so round(2160/1080) gives 2.
	 */
	public static int ImageResize(BitmapFactory.Options options, int reqWidth,int reqHeight){
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		
		if(height > reqHeight || width > reqWidth){
			if(width>height)inSampleSize = Math.round((float)height / (float)reqHeight);                                  
			else inSampleSize = Math.round((float)width / (float)reqWidth); 
		}
		
		return inSampleSize;
	}
}
