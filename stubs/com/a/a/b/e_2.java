// Stand-in for the shrunk loader configuration class (ImageLoaderConfiguration of Universal Image
// Loader): a facade that hands on to Universal Image Loader 1.9.5.
package com.a.a.b;

import android.content.Context;

import com.a.a.a.a.b.c;
import com.a.a.a.b.a.b;
import com.a.a.b.a.g;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public final class e_2 {

	final ImageLoaderConfiguration configuration;

	e_2(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	/** Builder of the configuration. */
	public static class a_2 {

		private final ImageLoaderConfiguration.Builder builder;

		public a_2(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context).imageDownloader(new Downloader(context));
		}

		/** Thread priority. */
		public a_2 a(int priority) {
			builder.threadPriority(priority);
			return this;
		}

		/** Thread pool size. */
		public a_2 b(int size) {
			builder.threadPoolSize(size);
			return this;
		}

		/** Disk cache size in bytes. */
		public a_2 c(int bytes) {
			builder.diskCacheSize(bytes);
			return this;
		}

		/** Disk cache file count. */
		public a_2 d(int count) {
			builder.diskCacheFileCount(count);
			return this;
		}

		/** Disk cache file names. */
		public a_2 a(c generator) {
			builder.diskCacheFileNameGenerator(generator);
			return this;
		}

		public a_2 a(g order) {
			builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
			return this;
		}

		/** Default display options. */
		public a_2 a(c_2 options) {
			builder.defaultDisplayImageOptions(options.options);
			return this;
		}

		/** Memory cache. */
		public a_2 a(b memoryCache) {
			builder.memoryCache(memoryCache);
			return this;
		}

		public e_2 a() {
			return new e_2(builder.build());
		}
	}

	/** Reads assets:// uris from the assets of the context given as the options' extra, if any. */
	private static class Downloader extends BaseImageDownloader {

		Downloader(Context context) {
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
}
