/*
 * Stand-in for the host: the host's icons, taken from the look and feel here.
 */
package com.microchip.mplab.modules.pcg.core.ui.utils;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icons the host's viewers show.
 */
public class PCGIconProvider {

    /**
     * The icon shown beside a warning.
     */
    public static final Icon WARNING_ICON = UIManager.getIcon("OptionPane.warningIcon");
}
