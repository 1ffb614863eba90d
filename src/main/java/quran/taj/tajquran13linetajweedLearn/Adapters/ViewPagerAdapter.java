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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One page image an item: from its URL when online, else from its file. */
public class ViewPagerAdapter extends PagerAdapter {

    private static final ExecutorService loader = Executors.newFixedThreadPool(2);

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
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView);
        final String page = pages[position];
        loader.execute(() -> {
            // The file names hold spaces, which a request must encode.
            try (InputStream in = online ? new URL(page.replace(" ", "%20")).openStream()
                    : new FileInputStream(page)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
