package com.garnorio.locker.adapter;

/**
 * Declares no members. It is package-private, so only this package can refer to it.
 */
class Spacer {
}
