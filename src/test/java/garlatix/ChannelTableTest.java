/*
 * Drives the channel table as a user would, through row selection and the cell editors, and checks
 * the options each action sets in the selected initializer. It also checks the index mapping of a
 * sorted view and the tool tip names built from custom names.
 */
package garlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The channel table, as a user clicks, ticks and renames its rows.
 */
public class ChannelTableTest extends HostFixture {

    @Test
    public void selectingARowSetsTheInputItsScanBitAndItsBandGap() throws Exception {
        host.execute("pin AN4");
        // Column 4 is the scan box; ticking it before the row is selected is what makes CSS4 read
        // enabled below.
        table.setValueAt(true, row("Channel_AN4"), 4);

        select(row("Channel_AN4"));
        assertEquals("AN4", option("CH0SA"));
        assertEquals("enabled", option("CSS4"));

        select(row("Channel VBG/2"));
        assertEquals("VBG/2", option("CH0SA"));
        // VBG/2 was never ticked, so selecting it sets the input but not its scan bit.
        assertEquals("disabled", option("CSS27"));
        assertEquals("enabled", option("VBG2EN"));
        assertEquals("disabled", option("VBGEN"));
    }

    @Test
    public void sortedTableScansAndNamesTheChannelOfTheRowShown() throws Exception {
        host.execute("pin AN4");
        host.execute("pin AN7");
        table.getRowSorter().toggleSortOrder(3);
        int row = row("Channel_AN7");
        // Sorting by name must move AN7's view row away from its model row, or the view-to-model
        // conversion goes untested.
        assertNotEquals(row, table.convertRowIndexToModel(row));

        tick(row, true);
        assertEquals("enabled", option("CSS7"));
        assertEquals("enabled", option("CSCNA"));
        assertEquals("ADC1_CHANNEL_AN7", toolTip(row));

        // AN7 is the only scanned channel here, so unticking it also clears CSCNA.
        tick(row, false);
        assertEquals("disabled", option("CSS7"));
        assertEquals("disabled", option("CSCNA"));
    }

    @Test
    public void renamingAPinRowCleansTheNameAndRejectsABadOne() throws Exception {
        host.execute("pin AN4");
        int row = row("Channel_AN4");

        rename(row, "  temp sense 1 ");
        assertEquals("tempsense1", pin("AN4").getCustomName());
        assertEquals("ADC1_TEMPSENSE1", toolTip(row));

        rename(row, "1adc");
        assertEquals("tempsense1", pin("AN4").getCustomName());
    }

    private void select(int row) {
        table.setRowSelectionInterval(row, row);
    }

    private void tick(int row, boolean scan) {
        select(row);
        // Goes through the cell editor and then stops editing, so the value is committed the way a
        // user's click commits it.
        table.editCellAt(row, 4);
        ((JCheckBox) table.getEditorComponent()).setSelected(scan);
        table.getCellEditor().stopCellEditing();
    }

    private void rename(int row, String name) {
        select(row);
        table.editCellAt(row, 3);
        ((JTextField) table.getEditorComponent()).setText(name);
        table.getCellEditor().stopCellEditing();
    }

    private String toolTip(int row) {
        Rectangle cell = table.getCellRect(row, 3, true);
        // Hovers one pixel inside the name cell of that row, so the tip comes from that cell.
        return table.getToolTipText(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 1, cell.y + 1, 0, false));
    }
}
