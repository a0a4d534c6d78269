/*
 * Builds one row view per clothing menu entry, loading its icon image and copying the entry's menu
 * data onto the button. getView looks for the icon in three places in a fixed order: app storage,
 * then a drawable resource, then an asset. It then transfers the item's menu type, number, lock
 * flag and state message to the MenuButton. Every icon shares the click listener held statically
 * by ClothFragment, which reads those copied fields.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * メニューアイテムに合わせて、画像を貼付け
 *
 */
public class ClothMenuItemAdapter extends ArrayAdapter<ClothMenuItem> {
    private LayoutInflater inflater;
    // コンストラクタ
    private Context g_context = null;
    /**
     * The context is kept so getView can reach app storage, resources and assets.
     */
    public ClothMenuItemAdapter(Context context, int rid, ArrayList<ClothMenuItem> menuAry) {
        super(context, rid, menuAry);
        this.g_context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ビューを受け取る
        View view = inflater.inflate(R.layout.cloth_menu_item, null);

        ClothMenuItem item = this.getItem(position);
        MenuButton icon = (MenuButton) view.findViewById(R.id.icon);

        // 画像
        MyLog.show(this, item.imagePath);
        //外部ファイルになければ、drawable、assetsの順に探しに行く
        //▼取得ファイル名
        String image_name = g_context.getFilesDir() +"/resources/image/icon/"+item.imagePath.toLowerCase() + ".png";
        //▼ファイル存在チェック
        Boolean resultAry = A_File.returnFile(image_name);
        //▼ファイルが存在したら、そこから読み込む
        if(resultAry){
            
              File imageFile = null;
              FileInputStream fis = null;
              Bitmap bmp = null;
              try {
                  imageFile = new File(image_name);
                  // Checked again here, so a file that vanished after the A_File check leaves the
                  // icon unset instead of throwing.
                  if (imageFile.exists()) {
                    fis = new FileInputStream(imageFile);
                    bmp = BitmapFactory.decodeStream(fis);
                    fis.close();
                    icon.setImageBitmap(bmp);
                  }
              } catch (IOException e1) {
                  e1.printStackTrace();
              }
          }else{
              // The drawable lookup uses imagePath in its original case; getIdentifier returns 0
              // when no such drawable exists, which sends control to the asset branch.
              int image_no = g_context.getResources().getIdentifier(item.imagePath, "drawable", g_context.getPackageName());
              if(image_no > 0){
                  icon.setImageResource(image_no);
              }else{
                  Bitmap bmp = null;
                  try {
                      // The asset name is lowercased like the storage path; a missing asset throws
                      // IOException, which is only printed, leaving the icon blank.
                      InputStream istr = g_context.getResources().getAssets().open(item.imagePath.toLowerCase()+".png");
                      bmp = BitmapFactory.decodeStream(istr);
                      istr.close();
                      icon.setImageBitmap(bmp);
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
              }
          }

        // These copies let the shared click listener act on the tapped button without looking the
        // item up again.
        icon.menu_type = item.menu_type;
        icon.menu_no = item.menu_no;
        icon.menu_lock = item.clothLockImg;
        icon.stateMsg = item.stateMsg;

        icon.setOnClickListener(ClothFragment.menu_click_listener);

        ImageView clothLockImg = (ImageView)view.findViewById(R.id.lock_image);
        if (item.clothLockImg) {
            clothLockImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the overlay's space, so locked and unlocked rows
            // keep the same layout.
            clothLockImg.setVisibility(View.INVISIBLE);
        }

        ImageView icon_frame = (ImageView)view.findViewById(R.id.icon_frame);
        if (item.iconFrame) {
            icon_frame.setVisibility(View.VISIBLE);
        } else {
            icon_frame.setVisibility(View.INVISIBLE);
        }
        
        return view;
    }
}
