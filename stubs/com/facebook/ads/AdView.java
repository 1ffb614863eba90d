// Stand-in for the ad service's SDK: there is no ad service here. Only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in: a plain view that takes no height, as it never has an ad to show; loading reports an
 * error, as there is no ad service to load from.
 */
public class AdView extends View implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void destroy() {
    }
}
