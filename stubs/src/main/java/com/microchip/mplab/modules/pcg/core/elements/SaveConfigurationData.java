/*
 * Stand-in for the host: what a mode saves, written as a java.util.Properties file.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A mode's saved state: its initializers, other settings and the pins it uses. ReloadModuleData
 * reads the file back.
 */
public class SaveConfigurationData {

    private final Properties properties = new Properties();
    private int pinCount;

    /**
     * Saves each initializer's name, comment, settings and additional settings.
     */
    public SaveConfigurationData(List<Initializer> initializers) {
        properties.setProperty("initializer.count", Integer.toString(initializers.size()));
        for (int i = 0; i < initializers.size(); i++) {
            Initializer initializer = initializers.get(i);
            String prefix = "initializer." + i + ".";
            properties.setProperty(prefix + "name", initializer.getName());
            properties.setProperty(prefix + "comment", initializer.getComment());
            for (RegisterInterface register : initializer.getRegisters()) {
                for (Setting setting : register.getSettings()) {
                    properties.setProperty(prefix + "setting." + setting.getName(), register.getOption(setting));
                }
            }
            for (Map.Entry<String, String> entry : initializer.getAdditionalSettings().entrySet()) {
                properties.setProperty(prefix + "additional." + entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Saves a setting that belongs to no initializer.
     */
    public void addSetting(String name, String value) {
        properties.setProperty("setting." + name, value);
    }

    /**
     * Saves a pin the mode uses, by its function and custom name.
     */
    public void addUsedPin(Pin pin, boolean locked) {
        String prefix = "pin." + pinCount++ + ".";
        properties.setProperty(prefix + "function", pin.getFunctionName());
        properties.setProperty(prefix + "customName", pin.getCustomName());
        properties.setProperty("pin.count", Integer.toString(pinCount));
    }

    /**
     * Writes the saved state to {@code file}.
     */
    public void save(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "ADC1 configuration");
        }
    }
}
