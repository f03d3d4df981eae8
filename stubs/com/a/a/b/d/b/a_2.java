// Stand-in for the shrunk uri scheme enum (ImageDownloader.Scheme of Universal Image Loader).
package com.a.a.b.d.b;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

public enum a_2 {
	ASSETS;

	/** Gives the uri of path in this scheme, e.g. assets://path. */
	public String b(String path) {
		return ImageDownloader.Scheme.valueOf(name()).wrap(path);
	}
}
