/*
 * Pages through the book with one ImageView per entry of pages. Each entry is read from a URL or
 * from a local file path, depending on online. instantiateItem adds the empty view at once and
 * loads the image on its own thread, then sets it on the UI thread; that is why the context must
 * be an Activity.
 */
package quran.taj.tajquran13linetajweedLearn.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ViewPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final String[] pages;
    private final boolean online;

    public ViewPagerAdapter(Context context, String[] pages, boolean online) {
        this.activity = (Activity) context;
        this.pages = pages;
        this.online = online;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        container.addView(imageView);
        String page = pages[position];
        new Thread(() -> {
            // The file names hold spaces, which a request must encode.
            try (InputStream in = online ? new URL(page.replace(" ", "%20")).openStream()
                    : new FileInputStream(page)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                // A failed load leaves the page blank; a stream that is not an image makes
                // decodeStream return null, which also leaves it blank.
                e.printStackTrace();
            }
        }).start();
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
