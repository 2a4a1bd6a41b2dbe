/*
 * Stand-in for the host: one named value of a setting, from the device data.
 */
package com.microchip.mplab.modules.pcg.core.elements;

/**
 * One option of a setting: its name and the value its field holds for it.
 */
public class Option {

    private final String name;
    private final int value;

    /**
     * Creates an option.
     */
    public Option(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * @return the option's name, as the viewer lists it
     */
    public String getName() {
        return name;
    }

    /**
     * @return the value of the setting's field for this option
     */
    public int getValue() {
        return value;
    }
}
