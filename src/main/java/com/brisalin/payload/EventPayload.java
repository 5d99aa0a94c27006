package com.brisalin.payload;

/**
 * The platform host. It holds nothing; the payload events only keep a reference to it.
 */
public class EventPayload {
}
