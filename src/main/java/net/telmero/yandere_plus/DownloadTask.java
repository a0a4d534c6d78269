/*
 * Loads a bitmap for an ImageView off the UI thread, trying ImageCache first and HttpClient
 * second. It sets the image only if the view still carries the tag captured at construction, so
 * the view must already have a tag.
 */
package net.telmero.yandere_plus;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

public class DownloadTask extends AsyncTask<String, Void, Bitmap> {

    private ImageView imageView;
    private String tag;

    public DownloadTask(ImageView imageView) {
        this.imageView = imageView;
        this.tag = imageView.getTag().toString();
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        Bitmap image = ImageCache.getImage(urls[0]);
        if (image == null) {
            image = HttpClient.getImage(urls[0]);
        }
        return image;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A changed tag means the view now shows another item, so the late result is dropped.
        if (tag.equals(imageView.getTag()) && result != null) {
            imageView.setImageBitmap(result);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
