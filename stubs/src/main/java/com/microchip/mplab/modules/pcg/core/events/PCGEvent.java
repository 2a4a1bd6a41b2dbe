/*
 * Stand-in for the host: a change of the host's own settings, such as the clock.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

/**
 * A change of the host's settings, such as "clockChanged".
 */
public class PCGEvent extends EventObject {

    private final String eventType;

    /**
     * Creates an event of {@code eventType} from {@code source}.
     */
    public PCGEvent(Object source, String eventType) {
        super(source);
        this.eventType = eventType;
    }

    /**
     * @return what changed, such as "clockChanged"
     */
    public String getEventType() {
        return eventType;
    }
}
