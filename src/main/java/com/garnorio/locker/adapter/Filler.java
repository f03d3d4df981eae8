/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garnorio.locker.adapter;

class Filler {
}
