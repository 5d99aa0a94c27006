/*
 * An EventPayload subclass that adds no members, so it keeps all inherited behaviour.
 */
package com.brisalin.spiritsweeper;

import com.brisalin.payload.EventPayload;

public final class DefaultComponent extends EventPayload {

}
