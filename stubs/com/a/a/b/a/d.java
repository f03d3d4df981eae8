// Stand-in for the shrunk image scale type enum (ImageScaleType of Universal Image Loader).
package com.a.a.b.a;

public enum d {
	IN_SAMPLE_POWER_OF_2
}
