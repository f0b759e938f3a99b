// Stand-in for the Pubscale offerwall SDK's config (not served here): holds nothing.
package com.pubscale.sdkone.offerwall;

import android.content.Context;
import android.graphics.Bitmap;

public final class OfferWallConfig {

    public static final class Builder {

        /**
         * Arguments are ignored here; Pubscale's builder carries them into the config.
         */
        public Builder(Context context, String appId) {
        }

        public Builder setUniqueId(String uniqueId) {
            return this;
        }

        public Builder setLoaderBackgroundBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setLoaderForegroundBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setFullscreenEnabled(boolean enabled) {
            return this;
        }

        public OfferWallConfig build() {
            return new OfferWallConfig();
        }
    }
}
