/*
 * An empty package-private class with no fields or methods.
 */
package com.garnorio.locker.widget;

class SwipeMarker {
}
