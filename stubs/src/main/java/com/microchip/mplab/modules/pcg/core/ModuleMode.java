/*
 * Stand-in for the host: the base of a module's mode, and what the host does for it (alerts,
 * the generate mark, interrupts and the peripherals it uses).
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One way of configuring a module. The host calls the abstract methods; the others are the
 * host's services to the mode.
 */
public abstract class ModuleMode {

    protected Module moduleBase;
    private final String modeName;
    private final Map<Integer, String> alerts = new LinkedHashMap<Integer, String>();
    private final Set<String> requestedModules = new LinkedHashSet<String>();
    private boolean inGenerateList;

    /**
     * Creates the mode {@code modeName} of {@code moduleBase}.
     */
    public ModuleMode(Module moduleBase, String modeName) {
        this.moduleBase = moduleBase;
        this.modeName = modeName;
        moduleBase.setMode(this);
    }

    /**
     * @return the module's registers, settings and properties
     */
    public ModuleData getModuleData() {
        return moduleBase.getModuleData();
    }

    /**
     * @return the module's name, such as "ADC1"
     */
    public String getModuleName() {
        return moduleBase.getModuleName();
    }

    /**
     * @return the mode's name
     */
    public String getModeName() {
        return modeName;
    }

    /**
     * Shows an alert to the user; a new message for the same id replaces the old one.
     */
    public void reportAlert(int id, String message) {
        alerts.put(id, message);
    }

    /**
     * Takes the alert of that id away.
     */
    public void removeAlert(int id) {
        alerts.remove(id);
    }

    /**
     * Takes every alert with that message away.
     */
    public void removeAlert(String message) {
        alerts.values().removeIf(message::equals);
    }

    /**
     * @return the alerts shown, by id
     */
    public Map<Integer, String> getAlerts() {
        return alerts;
    }

    /**
     * Marks the module for code generation.
     */
    public void addToGenerateList() {
        inGenerateList = true;
    }

    /**
     * Takes the generate mark away.
     */
    public void removeFromGenerateList() {
        inGenerateList = false;
    }

    /**
     * @return true while the module is marked for code generation
     */
    public boolean isInGenerateList() {
        return inGenerateList;
    }

    /**
     * Puts an interrupt of the module into the host's interrupt list.
     */
    public void addToIntSrcList(String name, String description, Object handler) {
        PCGManager.getManager().getInterrupts(getModuleName()).put(name, description);
    }

    /**
     * Takes an interrupt of the module out of the host's interrupt list.
     */
    public void removeFromIntSrcList(String name) {
        PCGManager.getManager().getInterrupts(getModuleName()).remove(name);
    }

    /**
     * Takes all of the module's interrupts out of the host's interrupt list.
     */
    public void removeAllInterrupts() {
        PCGManager.getManager().getInterrupts(getModuleName()).clear();
    }

    /**
     * Records that the mode uses the peripheral {@code name}, such as TMR3 or EXT_INT.
     */
    public void requestModule(String name, Object mode, Object setting) {
        requestedModules.add(name);
    }

    /**
     * Records that the mode no longer uses the peripheral {@code name}.
     */
    public void releaseModule(String name, ModuleMode mode) {
        requestedModules.remove(name);
    }

    /**
     * @return the peripherals the mode uses
     */
    public Set<String> getRequestedModules() {
        return requestedModules;
    }

    /**
     * Asks the host to show the mode; the stand-in shows one mode only, so it is always shown.
     */
    public void needsFocus() {
    }

    /**
     * Called when the host shows the mode.
     */
    public abstract void enableMode();

    /**
     * @return the mode's viewer
     */
    public abstract ModeContainer getViewer();

    /**
     * @return the mode's data model
     */
    public abstract ModuleConfigurationModel getDataModel();

    /**
     * Called when the module is removed.
     */
    public abstract void cleanUp();

    /**
     * @return the mode's state, to save
     */
    public abstract SaveConfigurationData getSaveConfiguration();

    /**
     * Restores a saved state, before the mode is enabled.
     * @return an error message, or null
     */
    public abstract String reloadConfiguration(ReloadModuleData data);

    /**
     * @return the title of the mode's viewer
     */
    public abstract String getConfigurationDescription();

    /**
     * @return the class-path resource of the C file's template
     */
    public abstract String getCTemplate();

    /**
     * @return the class-path resource of the header's template
     */
    public abstract String getHTemplate();

    /**
     * Called when the mode's code was generated.
     */
    public abstract void codeGenerationSuccessful();

    /**
     * Called when the mode's code could not be generated.
     */
    public abstract void codeGenerationFailed();

    /**
     * Called when a setting of the host, such as the clock, changed.
     */
    public abstract void additionalActions();

    /**
     * Called when the user gives the module a pin in the pin grid.
     * @return a message for the user, or null
     */
    public abstract String pinAllocated(Pin pin);

    /**
     * Called when a pin of the module is taken back.
     */
    public abstract void pinDeallocated(Pin pin);

    /**
     * Called for each change of the host's settings, while the mode listens.
     */
    public abstract void pcgSettingChanged(PCGEvent evt);
}
