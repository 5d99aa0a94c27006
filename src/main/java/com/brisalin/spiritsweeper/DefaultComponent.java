package com.brisalin.spiritsweeper;

import com.brisalin.event.EventPayload;

/**
 * Adds nothing to EventPayload. Game returns it as the platform host.
 */
public final class DefaultComponent extends EventPayload {

}
