/*
 * Stand-in for the host: a bit field of a register, from the device data.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bit field of a register, with its options; a field without options holds a plain number.
 */
public class Setting {

    private final String name;
    private final String alias;
    private final int position;
    private final int width;
    private final Map<String, Option> options = new LinkedHashMap<String, Option>();

    /**
     * Creates a setting of {@code width} bits starting at bit {@code position}.
     */
    public Setting(String name, String alias, int position, int width) {
        this.name = name;
        this.alias = alias;
        this.position = position;
        this.width = width;
    }

    /**
     * @return the setting's name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the setting's alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Adds an option to the setting.
     */
    public void addOption(Option option) {
        options.put(option.getName(), option);
    }

    /**
     * @return the options in the order of the device data
     */
    public Iterator<Option> getOptionsIterator() {
        return options.values().iterator();
    }

    /**
     * @return the option of that name, or null
     */
    public Option getOption(String optionName) {
        return options.get(optionName);
    }

    /**
     * @return the register value with this field set from {@code text}: an option name, else a
     * whole number (decimal or 0x hex)
     */
    public int write(int registerValue, String text) {
        Option option = options.get(text);
        int fieldValue = option != null ? option.getValue() : Integer.decode(text);
        int mask = ((1 << width) - 1) << position;
        return (registerValue & ~mask) | ((fieldValue << position) & mask);
    }

    /**
     * @return the name of the option whose value this field holds in {@code registerValue}, else
     * the field's value in decimal
     */
    public String read(int registerValue) {
        int fieldValue = (registerValue >> position) & ((1 << width) - 1);
        for (Option option : options.values()) {
            if (option.getValue() == fieldValue) {
                return option.getName();
            }
        }
        return Integer.toString(fieldValue);
    }
}
