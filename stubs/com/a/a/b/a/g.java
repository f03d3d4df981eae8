// Stand-in for the shrunk task order enum (QueueProcessingType of Universal Image Loader).
package com.a.a.b.a;

public enum g {
	LIFO
}
