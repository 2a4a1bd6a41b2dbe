/*
 * Stand-in for the host: the host's combo box, a plain JComboBox here.
 */
package com.microchip.mplab.modules.pcg.core.ui;

import javax.swing.JComboBox;

/**
 * The combo box the host's viewers use.
 */
public class WideComboBox extends JComboBox<String> {
}
