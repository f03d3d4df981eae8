package com.garnorio.locker.base;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads assets:// uris from the assets of the context given as the display options' extra for the
 * downloader, if any: theme packages keep their thumbnails in their own assets.
 */
class ThemeAssetDownloader extends BaseImageDownloader {

    ThemeAssetDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromAssets(String imageUri, Object extra) throws IOException {
        if (extra instanceof Context) {
            return ((Context) extra).getAssets().open(Scheme.ASSETS.crop(imageUri));
        }
        return super.getStreamFromAssets(imageUri, extra);
    }
}
