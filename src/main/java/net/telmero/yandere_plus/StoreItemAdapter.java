/*
 * Turns a list of `StoreItem` into store rows, each with an icon, a title, a detail button and a
 * purchase button. The icon comes from the first source that has it: a drawable resource, a ".png"
 * file on disk, or an asset. Decoded bitmaps are kept in `ImageCache`. Both buttons carry the row
 * position as their tag and share static click listeners from `StoreFragment`, so those listeners
 * find the item by position.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StoreItemAdapter extends ArrayAdapter<StoreItem> {
    private LayoutInflater inflater;
    private Context g_context;

    public StoreItemAdapter(Context context, int rid,
                            List<StoreItem> items) {
        super(context, rid, items);
        g_context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Every call inflates a new row, so nothing from an earlier position carries over into
        // this one.
        view = inflater.inflate(R.layout.store_item, null);

        StoreItem item = getItem(position);

        // 画像設定
        try {
            MyLog.show(this, position + item.imagePath.toLowerCase() + ".png");
            File imageFile = new File(item.imagePath.toLowerCase() + ".png");
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            // 内部画像ファイルがある場合
            int image_no = this.g_context.getResources().getIdentifier(item.imagePath.toLowerCase(), "drawable", this.g_context.getPackageName());
            if (image_no > 0) {
                icon.setImageResource(image_no);
            } else if (imageFile.exists()) {
                // The cache key is the lowercased path without ".png", and the file and asset
                // branches share it, so whichever branch loads first fills it for later rows.
                Bitmap bm = ImageCache.getImage(item.imagePath.toLowerCase());
                if (bm == null) {
                    //	外部ディレクトリから読み込む
                    FileInputStream str_image = new FileInputStream(imageFile);
                    bm = BitmapFactory.decodeStream(str_image);
                    str_image.close();
                    ImageCache.setImage(item.imagePath.toLowerCase(), bm);
                }
                if (bm != null)
                    icon.setImageBitmap(bm);

            } else {
                // assetsから持ってくる（リソース画像より下）
                String path = this.g_context.getFilesDir() + "/resources/image/icon/";
                Bitmap bm = ImageCache.getImage(item.imagePath.toLowerCase());
                if (bm == null) {
                    // The icon directory prefix is stripped before lowercasing, so it must match
                    // the path's case. For example, "<filesDir>/resources/image/icon/Heart" opens
                    // the asset "heart.png".
                    InputStream is = this.g_context.getResources().getAssets().open(item.imagePath.replace(path, "").toLowerCase() + ".png");
                    bm = BitmapFactory.decodeStream(is);
                    is.close();
                    ImageCache.setImage(item.imagePath.toLowerCase(), bm);
                }
                if (bm != null)
                    icon.setImageBitmap(bm);
            }
        } catch (FileNotFoundException e) {
            // If loading fails, the icon keeps its layout default and the rest of the row is still
            // filled in.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 　タイトル
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(item.title);

        // 詳細ボタン
        ImageButton help_button = (ImageButton) view.findViewById(R.id.help_button);
        // The position tag is how the shared listener knows which row was tapped.
        help_button.setTag(position); // タグを設定
        help_button.setOnClickListener(StoreFragment.help_click_listener);
        A_Util.set_image_size(this.g_context, help_button, 25, 0.285f);

        // 購入/再生/DL

        ImageButton purchase_button = (ImageButton) view.findViewById(R.id.purchase_button);

        // `getIdentifier` gives 0 when `imageName` matches no drawable.
        int iconBtnNo = g_context.getResources().getIdentifier(item.imageName, "drawable", g_context.getPackageName());
        purchase_button.setImageResource(iconBtnNo);
        purchase_button.setTag(position);
        A_Util.set_image_size(this.g_context, purchase_button, 25, 0.285f);
        purchase_button.setOnClickListener(StoreFragment.item_click_listener);


        // 「画像DL」みたいなラベル
        TextView status = (TextView) view.findViewById(R.id.status);

        // INVISIBLE rather than GONE keeps the label's space, so rows keep the same layout whether
        // or not the label shows.
        if (item.DLLabel_hidden) {
            status.setVisibility(View.INVISIBLE);
        } else {
            status.setVisibility(View.VISIBLE);
        }
        if (item.detailBtn_hidden) {
            help_button.setVisibility(View.INVISIBLE);
        } else {
            help_button.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
