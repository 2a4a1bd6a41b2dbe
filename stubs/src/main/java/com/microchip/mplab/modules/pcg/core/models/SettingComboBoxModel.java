/*
 * Stand-in for the host: a combo-box model of a setting's options.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Option;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

/**
 * Lists the option names of a setting.
 */
public class SettingComboBoxModel extends DefaultComboBoxModel<String> {

    /**
     * Creates a model of {@code setting}'s option names, in the order of the device data.
     */
    public SettingComboBoxModel(Setting setting) {
        for (Iterator<Option> options = setting.getOptionsIterator(); options.hasNext();) {
            addElement(options.next().getName());
        }
    }
}
