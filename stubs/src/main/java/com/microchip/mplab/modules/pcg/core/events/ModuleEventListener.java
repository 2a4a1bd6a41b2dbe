/*
 * Stand-in for the host: receives module events.
 */
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Receives changes of modules.
 */
public interface ModuleEventListener {

    /**
     * Called when a module changed.
     */
    void moduleChanged(ModuleEvent me);
}
