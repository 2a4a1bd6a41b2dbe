/*
 * Stand-in for the host: one peripheral instance of the device, such as ADC1.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;

/**
 * A peripheral instance with its device data and the mode that configures it.
 */
public class Module {

    private final String moduleName;
    private final ModuleData moduleData;
    private ModuleMode mode;

    /**
     * Creates the module {@code moduleName} of the device.
     */
    public Module(String moduleName, ModuleData moduleData) {
        this.moduleName = moduleName;
        this.moduleData = moduleData;
    }

    /**
     * @return the module's name, such as "ADC1"
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * @return the module's registers, settings and properties
     */
    public ModuleData getModuleData() {
        return moduleData;
    }

    /**
     * @return the mode that configures the module
     */
    public ModuleMode getMode() {
        return mode;
    }

    void setMode(ModuleMode mode) {
        this.mode = mode;
    }
}
