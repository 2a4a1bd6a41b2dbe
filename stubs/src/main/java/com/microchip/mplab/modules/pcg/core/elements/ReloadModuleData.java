/*
 * Stand-in for the host: a file written by SaveConfigurationData, read back for a mode.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * A mode's saved state: initializers, other settings and used pins.
 */
public class ReloadModuleData {

    private final Properties properties = new Properties();

    /**
     * Reads the saved state from {@code file}.
     */
    public ReloadModuleData(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
    }

    /**
     * @return the saved initializers, in their saved order
     */
    public Iterator<ReloadedInitializer> getInitializersIterator() {
        List<ReloadedInitializer> initializers = new ArrayList<ReloadedInitializer>();
        for (int i = 0; i < count("initializer"); i++) {
            initializers.add(new ReloadedInitializer("initializer." + i + "."));
        }
        return initializers.iterator();
    }

    /**
     * @return the saved value of a setting that belongs to no initializer, or null
     */
    public String getOtherSettingOption(String name) {
        return properties.getProperty("setting." + name);
    }

    /**
     * @return the saved pins
     */
    public Iterator<ReloadedPin> getReloadedPinsIterator() {
        List<ReloadedPin> pins = new ArrayList<ReloadedPin>();
        for (int i = 0; i < count("pin"); i++) {
            pins.add(new ReloadedPin("pin." + i + "."));
        }
        return pins.iterator();
    }

    private int count(String kind) {
        return Integer.parseInt(properties.getProperty(kind + ".count", "0"));
    }

    private Iterator<String> namesAfter(String prefix) {
        List<String> names = new ArrayList<String>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                names.add(key.substring(prefix.length()));
            }
        }
        return names.iterator();
    }

    /**
     * One saved initializer.
     */
    public class ReloadedInitializer {

        private final String prefix;

        ReloadedInitializer(String prefix) {
            this.prefix = prefix;
        }

        /**
         * @return the initializer's name
         */
        public String getName() {
            return properties.getProperty(prefix + "name");
        }

        /**
         * @return the initializer's comment
         */
        public String getComment() {
            return properties.getProperty(prefix + "comment");
        }

        /**
         * @return the names of its saved settings
         */
        public Iterator<String> getSettings() {
            return namesAfter(prefix + "setting.");
        }

        /**
         * @return the saved option of a setting
         */
        public String getOption(String settingName) {
            return properties.getProperty(prefix + "setting." + settingName);
        }

        /**
         * @return the names of its additional settings
         */
        public Iterator<String> getAdditionalSettings() {
            return namesAfter(prefix + "additional.");
        }

        /**
         * @return the saved value of an additional setting
         */
        public String getAdditionalSetting(String settingName) {
            return properties.getProperty(prefix + "additional." + settingName);
        }
    }

    /**
     * One saved pin.
     */
    public class ReloadedPin {

        private final String prefix;

        ReloadedPin(String prefix) {
            this.prefix = prefix;
        }

        /**
         * @return the function the pin was held for
         */
        public String getFunction() {
            return properties.getProperty(prefix + "function");
        }

        /**
         * @return the pin's custom name
         */
        public String getCustomName() {
            return properties.getProperty(prefix + "customName");
        }
    }
}
