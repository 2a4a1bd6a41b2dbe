/*
 * Stand-in for the host: a device pin in the host's pin grid.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import com.microchip.mplab.modules.pcg.core.Module;

import java.util.List;

/**
 * A device pin, the functions it offers, and its set-up while a module holds it for one of them.
 */
public class Pin {

    /**
     * Direction of a pin that reads its level.
     */
    public static final int INPUT = 1;

    private final String name;
    private final int pinNumber;
    private final List<String> functions;
    private final boolean wpu;
    private Module module;
    private String functionName;
    private String customName;
    private int registerSelectValue;
    private boolean digital = true;
    private int direction;
    private boolean startingValue;
    private boolean wpuEnabled;

    /**
     * Creates a free pin.
     */
    public Pin(String name, int pinNumber, List<String> functions, boolean wpu) {
        this.name = name;
        this.pinNumber = pinNumber;
        this.functions = functions;
        this.wpu = wpu;
    }

    /**
     * @return the pin's name, such as RB2
     */
    public String getName() {
        return name;
    }

    /**
     * @return the pin's number on the package
     */
    public int getPinNumber() {
        return pinNumber;
    }

    /**
     * @return true when the pin offers {@code function}
     */
    public boolean offers(String function) {
        return functions.contains(function);
    }

    /**
     * @return the module that holds the pin, or null when it is free
     */
    public Module getModule() {
        return module;
    }

    /**
     * Gives the pin to {@code module} for {@code function}; a null module frees it.
     */
    public void hold(Module module, String function) {
        this.module = module;
        this.functionName = function;
        this.customName = function;
    }

    /**
     * @return the function the pin is held for
     */
    public String getFunctionName() {
        return functionName;
    }

    /**
     * @return true while the pin is held as VREF+ or VREF-
     */
    public boolean isExternalReference() {
        return "VREF+".equals(functionName) || "VREF-".equals(functionName);
    }

    /**
     * @return the name the user or the module gave the pin
     */
    public String getCustomName() {
        return customName;
    }

    /**
     * Names the pin.
     */
    public void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * Sets the value that selects this pin's input in the module's register.
     */
    public void setRegisterSelectValue(int registerSelectValue) {
        this.registerSelectValue = registerSelectValue;
    }

    /**
     * @return the register select value
     */
    public int getRegisterSelectValueInteger() {
        return registerSelectValue;
    }

    /**
     * @return the register select value as "0x" and at least two upper-case hex digits
     */
    public String getRegisterSelectValue() {
        return String.format("0x%02X", registerSelectValue);
    }

    /**
     * @return false when the pin is analog
     */
    public boolean isDigital() {
        return digital;
    }

    /**
     * Makes the pin digital, or analog.
     */
    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    /**
     * @return the pin's direction, {@link #INPUT} or output
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Sets the pin's direction.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Sets the level the pin starts with.
     */
    public void setStartingValue(boolean startingValue) {
        this.startingValue = startingValue;
    }

    /**
     * @return true when the pin has a weak pull-up
     */
    public boolean hasWpu() {
        return wpu;
    }

    /**
     * Turns the weak pull-up on or off.
     */
    public void enableWpu(boolean enable) {
        this.wpuEnabled = enable;
    }
}
