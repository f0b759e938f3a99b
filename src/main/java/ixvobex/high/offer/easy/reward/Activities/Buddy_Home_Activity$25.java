package ixvobex.high.offer.easy.reward.Activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class Buddy_Home_Activity$25 implements RequestListener<Drawable> {
    public final ProgressBar progressBar;

    public Buddy_Home_Activity$25(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Returning false lets Glide go on with its normal failure handling; the progress bar stays
     * visible on failure.
     */
    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    /**
     * The bar is hidden only when an image arrives, and false still lets Glide set the image.
     */
    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.progressBar.setVisibility(View.GONE);
        return false;
    }
}
