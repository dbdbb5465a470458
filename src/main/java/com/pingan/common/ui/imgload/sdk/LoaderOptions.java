package com.pingan.common.ui.imgload.sdk;

/**
 * What to load into an ImageView: a url (or, when it is empty, a local drawable), the default
 * image, the corner radius in dp and which corners (bit mask: 1 top left, 2 top right, 4 bottom
 * left, 8 bottom right), and a listener told of success or failure.
 */
public class LoaderOptions {

    private String url;
    private int defResId;
    private int errorResId;
    private int localResId;
    private int dp;
    private int coners = 15;
    private SDKImgLoaderListener loaderListener;

    private LoaderOptions(Builder builder) {
        this.url = builder.url;
        this.defResId = builder.defResId;
        this.errorResId = builder.errorResId;
        this.localResId = builder.localResId;
        this.dp = builder.dp;
        this.coners = builder.coners;
        this.loaderListener = builder.loaderListener;
    }

    public String getUrl() {
        return url;
    }

    public int getDefResId() {
        return defResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getLocalResId() {
        return localResId;
    }

    public int getDp() {
        return dp;
    }

    public int getConers() {
        return coners;
    }

    public SDKImgLoaderListener getLoaderListener() {
        return loaderListener;
    }

    public interface SDKImgLoaderListener {
        void onSuccess();

        void onFail();
    }

    public static class Builder {
        private String url;
        private int defResId;
        private int errorResId;
        private int localResId;
        private int dp;
        private int coners = 15;
        private SDKImgLoaderListener loaderListener;

        public Builder() {
        }

        public Builder(String url) {
            this.url = url;
        }

        public Builder addDefResId(int defResId) {
            this.defResId = defResId;
            return this;
        }

        public Builder addErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder addLocalResId(int localResId) {
            this.localResId = localResId;
            return this;
        }

        public Builder addRoundDp(int dp) {
            this.dp = dp;
            return this;
        }

        public Builder addConers(int coners) {
            this.coners = coners;
            return this;
        }

        public Builder addListener(SDKImgLoaderListener listener) {
            this.loaderListener = listener;
            return this;
        }

        public LoaderOptions build() {
            return new LoaderOptions(this);
        }
    }
}
