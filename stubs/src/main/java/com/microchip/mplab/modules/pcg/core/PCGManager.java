/*
 * Stand-in for the host: the device's pins, the clock, the interrupt list and the modes that are
 * enabled, one manager a run.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host's view of the device: who holds which pin, the clock frequency, and the modules'
 * interrupts.
 */
public class PCGManager {

    private static PCGManager manager;
    private final List<Pin> pins = new ArrayList<Pin>();
    private final Set<String> remappableFunctions = new HashSet<String>();
    private final List<ModuleMode> listeners = new ArrayList<ModuleMode>();
    private final List<ModuleMode> enabledModes = new ArrayList<ModuleMode>();
    private final Map<String, Map<String, String>> interrupts = new HashMap<String, Map<String, String>>();
    /**
     * The instruction clock in Hz: the 8 MHz FRC oscillator divided by two after reset.
     */
    private float clockFrequency = 4000000f;

    private PCGManager(String device) {
        for (String[] words : ModuleData.readDeviceData(device)) {
            if (words[0].equals("pin")) {
                List<String> functions = Arrays.asList(words).subList(4, words.length);
                pins.add(new Pin(words[1], Integer.parseInt(words[2]), functions, words[3].equals("wpu")));
            } else if (words[0].equals("remappable")) {
                remappableFunctions.addAll(Arrays.asList(words).subList(1, words.length));
            }
        }
    }

    /**
     * Starts the run's manager for {@code device}, with every pin free.
     */
    public static PCGManager newManager(String device) {
        manager = new PCGManager(device);
        return manager;
    }

    /**
     * @return the run's manager
     */
    public static PCGManager getManager() {
        return manager;
    }

    /**
     * @return the device's pins
     */
    public List<Pin> getPins() {
        return pins;
    }

    /**
     * @return the clock frequency in Hz
     */
    public float getClockFrequency() {
        return clockFrequency;
    }

    /**
     * Changes the clock; each listener gets "clockChanged", then each enabled mode's
     * additionalActions() runs.
     */
    public void setClockFrequency(float clockFrequency) {
        this.clockFrequency = clockFrequency;
        for (ModuleMode listener : new ArrayList<ModuleMode>(listeners)) {
            listener.pcgSettingChanged(new PCGEvent(this, "clockChanged"));
        }
        for (ModuleMode mode : new ArrayList<ModuleMode>(enabledModes)) {
            mode.additionalActions();
        }
    }

    /**
     * Gives the free pin that offers {@code function} to {@code module}; the caller sets it up.
     * @return the pin, or null when no free pin offers the function
     */
    public Pin requestPin(String function, Module module) {
        Pin pin = findFreePin(function);
        if (pin != null) {
            pin.hold(module, function);
        }
        return pin;
    }

    private Pin findFreePin(String function) {
        for (Pin pin : pins) {
            if (pin.getModule() == null && pin.offers(function)) {
                return pin;
            }
        }
        return null;
    }

    /**
     * Frees a pin after telling the mode that held it.
     */
    public void releasePin(Pin pin) {
        pin.getModule().getMode().pinDeallocated(pin);
        pin.hold(null, null);
    }

    /**
     * @return true when a free pin offers {@code function}
     */
    public boolean isPinAvailable(String function, Module module) {
        return findFreePin(function) != null;
    }

    /**
     * @return true when {@code function} can be mapped to a remappable pin
     */
    public boolean isPPSFunction(String function, Module module) {
        return remappableFunctions.contains(function);
    }

    /**
     * What a user does in the pin grid: gives the pin that offers {@code function} to the module
     * and tells its mode.
     * @return the pin, or null when no free pin offers the function
     */
    public Pin selectPin(String function, Module module) {
        Pin pin = requestPin(function, module);
        if (pin != null) {
            module.getMode().pinAllocated(pin);
        }
        return pin;
    }

    /**
     * What a user does in the pin grid: takes back the pin the module holds as {@code function}.
     * @return the pin, or null when the module holds none as that function
     */
    public Pin deselectPin(String function, Module module) {
        for (Pin pin : pins) {
            if (pin.getModule() == module && function.equals(pin.getFunctionName())) {
                releasePin(pin);
                return pin;
            }
        }
        return null;
    }

    /**
     * Adds a mode that is told of changes of the host's settings.
     */
    public void addPCGListener(ModuleMode listener) {
        listeners.add(listener);
    }

    /**
     * Removes a mode added by addPCGListener.
     */
    public void removePCGListener(ModuleMode listener) {
        listeners.remove(listener);
    }

    /**
     * Enables a mode: the host shows it, and it takes part in clock changes.
     */
    public void enableMode(ModuleMode mode) {
        enabledModes.add(mode);
        mode.enableMode();
    }

    /**
     * Removes a module's mode.
     */
    public void removeMode(ModuleMode mode) {
        enabledModes.remove(mode);
        mode.cleanUp();
    }

    /**
     * @return the interrupt list of {@code moduleName}: each interrupt's name and description
     */
    public Map<String, String> getInterrupts(String moduleName) {
        if (!interrupts.containsKey(moduleName)) {
            interrupts.put(moduleName, new LinkedHashMap<String, String>());
        }
        return interrupts.get(moduleName);
    }
}
