/*
 * Stand-in for the host: the value one initializer gives one register.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;

/**
 * The value of a register in one initializer; it starts at the register's reset value.
 */
public class RegisterInterface {

    private final Register register;
    private int value;

    /**
     * Creates a value holder for {@code register}.
     */
    public RegisterInterface(Register register) {
        this.register = register;
        this.value = register.getResetValue();
    }

    /**
     * @return the register's name
     */
    public String getName() {
        return register.getName();
    }

    /**
     * @return the settings of the register
     */
    public List<Setting> getSettings() {
        return register.getSettings();
    }

    /**
     * @return the register's value
     */
    public int getValue() {
        return value;
    }

    /**
     * @return the register's value as "0x" and four upper-case hex digits, for generated code
     */
    public String getHexValue() {
        return String.format("0x%04X", value);
    }

    /**
     * @return the setting of that name (or alias), or null when this register does not hold it
     */
    public Setting findSetting(String key, boolean byAlias) {
        for (Setting setting : register.getSettings()) {
            if (key.equals(byAlias ? setting.getAlias() : setting.getName())) {
                return setting;
            }
        }
        return null;
    }

    /**
     * Writes {@code setting}'s bits from {@code text}, an option name or a whole number.
     */
    public void setOption(Setting setting, String text) {
        value = setting.write(value, text);
    }

    /**
     * @return the option name, or the number, that {@code setting}'s bits hold
     */
    public String getOption(Setting setting) {
        return setting.read(value);
    }
}
