/*
 * Stand-in for the host: the module's registers, settings and properties, read from the device
 * data file in stubs/src/main/resources/devices.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registers, settings and properties of one module of a device.
 */
public class ModuleData {

    private final Map<String, Register> registersByAlias = new HashMap<String, Register>();
    private final Map<String, Setting> settingsByName = new HashMap<String, Setting>();
    private final Map<String, Setting> settingsByAlias = new HashMap<String, Setting>();
    private final Map<String, Property> properties = new HashMap<String, Property>();

    /**
     * Reads the module's data from the device's data file.
     */
    public ModuleData(String device) {
        Register register = null;
        for (String[] words : readDeviceData(device)) {
            if (words[0].equals("register")) {
                register = new Register(words[1], words[2], Integer.decode(words[3]));
                registersByAlias.put(register.getAlias(), register);
            } else if (words[0].equals("setting")) {
                Setting setting = new Setting(words[1], words[2], Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                for (int i = 5; i < words.length; i++) {
                    int split = words[i].lastIndexOf('=');
                    setting.addOption(new Option(words[i].substring(0, split), Integer.parseInt(words[i].substring(split + 1))));
                }
                register.getSettings().add(setting);
                settingsByName.put(setting.getName(), setting);
                settingsByAlias.put(setting.getAlias(), setting);
            } else if (words[0].equals("property")) {
                properties.put(words[1] + "/" + words[2], new Property(words[3]));
            }
        }
    }

    /**
     * @return the lines of the device's data file, split into words, without blank lines and
     * comments
     */
    public static List<String[]> readDeviceData(String device) {
        List<String[]> lines = new ArrayList<String[]>();
        InputStream stream = ModuleData.class.getResourceAsStream("/devices/" + device + ".txt");
        if (stream == null) {
            throw new IllegalArgumentException("No data for device " + device);
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    lines.add(line.split("\\s+"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lines;
    }

    /**
     * @return the setting of that name, or null
     */
    public Setting getSetting(String name) {
        return settingsByName.get(name);
    }

    /**
     * @return the setting of that alias, or null
     */
    public Setting getSettingByAlias(String alias) {
        return settingsByAlias.get(alias);
    }

    /**
     * @return true when the module has a setting of that alias
     */
    public boolean containsSettingByAlias(String alias) {
        return settingsByAlias.containsKey(alias);
    }

    /**
     * @return the register of that alias, or null
     */
    public Register getRegisterByAlias(String alias) {
        return registersByAlias.get(alias);
    }

    /**
     * @return true when the module has a register of that alias
     */
    public boolean containsRegisterByAlias(String alias) {
        return registersByAlias.containsKey(alias);
    }

    /**
     * @return the property {@code name} of group {@code group}, or null
     */
    public Property getProperty(String group, String name) {
        return properties.get(group + "/" + name);
    }

    /**
     * A named value of the device data, such as general/minimumTad.
     */
    public static class Property {

        private final String value;

        /**
         * Creates a property holding {@code value}.
         */
        public Property(String value) {
            this.value = value;
        }

        /**
         * @return the property's value as written in the device data
         */
        public String getValue() {
            return value;
        }
    }
}
