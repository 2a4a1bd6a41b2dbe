/*
 * Stand-in for the host: a change of another module, told to the modes that listen.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

/**
 * A change of a module.
 */
public class ModuleEvent extends EventObject {

    /**
     * Creates an event from the module that changed.
     */
    public ModuleEvent(Object source) {
        super(source);
    }
}
