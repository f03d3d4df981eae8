package com.garnorio.locker.adapter;

/**
 * Declares no members. It is package-private and usable only inside this package.
 */
class Marker {
}
