/*
 * Stand-in for the host: the data model of a mode, its initializers with one selected.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.ArrayList;
import java.util.List;

/**
 * A mode's initializers, one of them selected.
 */
public class DefaultModuleModel implements ModuleConfigurationModel {

    private final String modeName;
    private final String instanceNumber;
    private final List<Initializer> initializers = new ArrayList<Initializer>();
    private int selectedInitializer = -1;

    /**
     * Creates a model with no initializer.
     */
    public DefaultModuleModel(String modeName, String instanceNumber) {
        this.modeName = modeName;
        this.instanceNumber = instanceNumber;
    }

    /**
     * @return the mode name given to the constructor
     */
    public String getModeName() {
        return modeName;
    }

    /**
     * @return the instance number given to the constructor
     */
    public String getInstanceNumber() {
        return instanceNumber;
    }

    /**
     * Adds an initializer; the first one added is selected.
     */
    public void addInitializer(Initializer initializer) {
        initializers.add(initializer);
        if (selectedInitializer < 0) {
            selectedInitializer = 0;
        }
    }

    @Override
    public List<Initializer> getInitializers() {
        return initializers;
    }

    /**
     * @return the selected initializer
     */
    public Initializer getSelectedInitializer() {
        return initializers.get(selectedInitializer);
    }

    /**
     * @return the index of the selected initializer
     */
    public int getSelectedInitializerIndex() {
        return selectedInitializer;
    }

    /**
     * Selects the initializer at {@code index}.
     */
    public void setSelectedInitializer(int index) {
        selectedInitializer = index;
    }

    /**
     * Removes the selected initializer, unless it is the last one; the selection moves to the one
     * that took its place, or to the new last one.
     */
    public void removeSelectedInitializer() {
        if (initializers.size() > 1) {
            initializers.remove(selectedInitializer);
            selectedInitializer = Math.min(selectedInitializer, initializers.size() - 1);
        }
    }

    /**
     * Renames the selected initializer.
     */
    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setName(name);
    }

    /**
     * Sets the selected initializer's comment.
     */
    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    /**
     * Writes the setting of that name in the selected initializer.
     */
    public void updateSelectedInitializer(String settingName, String text) {
        getSelectedInitializer().setOption(settingName, text);
    }

    /**
     * Writes the setting of that alias in the selected initializer.
     */
    public void updateSelectedInitializerByAlias(String alias, String text) {
        getSelectedInitializer().setOptionByAlias(alias, text);
    }

    /**
     * @return true while the mode's interrupt is in the host's interrupt list
     */
    public boolean getUseInterrupt() {
        return !PCGManager.getManager().getInterrupts(modeName + instanceNumber).isEmpty();
    }

    /**
     * Drops the initializers of a removed mode.
     */
    public void cleanUp() {
        initializers.clear();
        selectedInitializer = -1;
    }
}
