/*
 * Stand-in for the host: draws a Boolean table cell as a check box.
 */
package com.microchip.mplab.modules.pcg.core.ui.utils;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a Boolean cell as a check box, greyed out where the cell cannot be edited.
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {

    /**
     * Creates a centered check-box renderer.
     */
    public BooleanRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setSelected(Boolean.TRUE.equals(value));
        setEnabled(table.isCellEditable(row, column));
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
