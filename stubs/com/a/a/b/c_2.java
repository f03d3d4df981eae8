// Stand-in for the shrunk display options class (DisplayImageOptions of Universal Image Loader):
// a facade that hands on to Universal Image Loader 1.9.5.
package com.a.a.b;

import android.graphics.Bitmap;

import com.a.a.b.a.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class c_2 {

	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	/** Builder of display options. */
	public static class a_2 {

		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		/** Image shown while loading. */
		public a_2 a(int resId) {
			builder.showImageOnLoading(resId);
			return this;
		}

		/** Image shown when loading fails. */
		public a_2 b(int resId) {
			builder.showImageOnFail(resId);
			return this;
		}

		/** Memory cache. */
		public a_2 a(boolean on) {
			builder.cacheInMemory(on);
			return this;
		}

		/** Disk cache. */
		public a_2 b(boolean on) {
			builder.cacheOnDisk(on);
			return this;
		}

		/** EXIF orientation. */
		public a_2 c(boolean on) {
			builder.considerExifParams(on);
			return this;
		}

		public a_2 a(Bitmap.Config config) {
			builder.bitmapConfig(config);
			return this;
		}

		public a_2 a(d scaleType) {
			builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
			return this;
		}

		public c_2 a() {
			return new c_2(builder.build());
		}
	}
}
