/*
 * Stand-in for the host: receives a viewer's events.
 */
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Receives the changes a user makes in a viewer.
 */
public interface ViewerEventListener {

    /**
     * Called for each change made in the viewer.
     */
    void viewerChanged(ViewerEvent ve);
}
