// Stand-in for the shrunk image loader class (ImageLoader of Universal Image Loader): a facade that
// hands on to Universal Image Loader 1.9.5.
package com.a.a.b;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class d_2 {

	private static final d_2 instance = new d_2();

	public static d_2 a() {
		return instance;
	}

	/** Initialises the loader with the configuration. */
	public void a(e_2 config) {
		ImageLoader.getInstance().init(config.configuration);
	}

	/**
	 * Displays the image at uri in imageView. A non-null ctx is the context whose assets an
	 * assets:// uri is read from; it reaches e_2's downloader as the options' extra.
	 */
	public void a(String uri, ImageView imageView, c_2 options, Context ctx) {
		DisplayImageOptions o = options.options;
		if (ctx != null) {
			o = new DisplayImageOptions.Builder().cloneFrom(o).extraForDownloader(ctx).build();
		}
		ImageLoader.getInstance().displayImage(uri, imageView, o);
	}
}
