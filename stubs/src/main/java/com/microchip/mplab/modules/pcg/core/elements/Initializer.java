/*
 * Stand-in for the host: one initialization function of a module, with its register values.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named set of register values, generated as one function, with additional settings that live
 * outside the registers.
 */
public class Initializer {

    private String name;
    private String comment = "";
    private final List<RegisterInterface> registers = new ArrayList<RegisterInterface>();
    private final Map<String, String> additionalSettings = new LinkedHashMap<String, String>();

    /**
     * Creates an initializer holding no register.
     */
    public Initializer(String name) {
        this.name = name;
    }

    /**
     * @return a name for a new initializer: {@code base} if no initializer has it, else base
     * followed by the smallest number that makes it unique
     */
    public static String getInitializerUniqueName(String base, List<Initializer> initializers) {
        String candidate = base;
        for (int n = 1; isNameUsed(candidate, initializers); n++) {
            candidate = base + n;
        }
        return candidate;
    }

    private static boolean isNameUsed(String candidate, List<Initializer> initializers) {
        for (Initializer initializer : initializers) {
            if (initializer.getName().equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a register's value holder to this initializer.
     */
    public void add(RegisterInterface register) {
        registers.add(register);
    }

    /**
     * @return the registers this initializer writes, in the order they were added
     */
    public List<RegisterInterface> getRegisters() {
        return registers;
    }

    /**
     * @return the initializer's name
     */
    public String getName() {
        return name;
    }

    /**
     * Renames the initializer.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the initializer's comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the initializer's comment.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Sets a value that is kept with the initializer but held by no register.
     */
    public void setAdditionalSetting(String settingName, String value) {
        additionalSettings.put(settingName, value);
    }

    /**
     * @return the additional settings, by name
     */
    public Map<String, String> getAdditionalSettings() {
        return additionalSettings;
    }

    /**
     * Writes the setting of that name from {@code text}: one of its option names, else a whole
     * number (decimal or 0x hex). A setting this initializer does not hold is left alone.
     */
    public void setOption(String settingName, String text) {
        setOption(settingName, false, text);
    }

    /**
     * Like {@link #setOption(String, String)}, for the setting of that alias.
     */
    public void setOptionByAlias(String alias, String text) {
        setOption(alias, true, text);
    }

    /**
     * @return the name of the option that the setting of that name holds, else its value in
     * decimal; null when this initializer does not hold the setting
     */
    public String getOption(String settingName) {
        return getOption(settingName, false);
    }

    /**
     * Like {@link #getOption(String)}, for the setting of that alias.
     */
    public String getOptionByAlias(String alias) {
        return getOption(alias, true);
    }

    private void setOption(String key, boolean byAlias, String text) {
        for (RegisterInterface register : registers) {
            Setting setting = register.findSetting(key, byAlias);
            if (setting != null) {
                register.setOption(setting, text);
            }
        }
    }

    private String getOption(String key, boolean byAlias) {
        for (RegisterInterface register : registers) {
            Setting setting = register.findSetting(key, byAlias);
            if (setting != null) {
                return register.getOption(setting);
            }
        }
        return null;
    }
}
