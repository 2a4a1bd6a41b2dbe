/*
 * Stand-in for the host: what the host reads of a mode's data model.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.List;

/**
 * A mode's data model, as the host reads it to generate code.
 */
public interface ModuleConfigurationModel {

    /**
     * @return the mode's initializers
     */
    List<Initializer> getInitializers();
}
