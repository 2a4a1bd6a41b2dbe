/*
 * Stand-in for the host: a special function register of the module, from the device data.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.List;

/**
 * A register with its reset value and the settings it holds.
 */
public class Register {

    private final String name;
    private final String alias;
    private final int resetValue;
    private final List<Setting> settings = new ArrayList<Setting>();

    /**
     * Creates a register.
     */
    public Register(String name, String alias, int resetValue) {
        this.name = name;
        this.alias = alias;
        this.resetValue = resetValue;
    }

    /**
     * @return the register's name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the register's alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     * @return the register's value after reset
     */
    public int getResetValue() {
        return resetValue;
    }

    /**
     * @return the settings this register holds
     */
    public List<Setting> getSettings() {
        return settings;
    }

    /**
     * @return a new value holder for this register, at its reset value
     */
    public RegisterInterface getRegisterInterface() {
        return new RegisterInterface(this);
    }
}
