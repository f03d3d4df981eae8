// Stand-in for the shrunk memory cache of Universal Image Loader (LruMemoryCache).
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b extends LruMemoryCache {

	/** A memory cache of maxSize bytes. */
	public b(int maxSize) {
		super(maxSize);
	}
}
