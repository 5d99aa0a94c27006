/*
 * Declares an empty final class with no members or behaviour.
 */
package com.brisalin.android;

public final class Placeholder {
}
