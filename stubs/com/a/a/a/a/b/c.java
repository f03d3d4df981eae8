// Stand-in for the shrunk disk-cache file name generator of Universal Image Loader (MD5 names).
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
