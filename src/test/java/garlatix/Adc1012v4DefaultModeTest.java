/*
 * Checks the state ADC1 starts in with no saved file: the six fixed channel rows and which of them
 * can be scanned, the single default initializer with its register list and first register value,
 * and the widgets that display that initializer.
 */
package garlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.elements.RegisterInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class Adc1012v4DefaultModeTest extends HostFixture {

    @Test
    public void enabledModeListsFixedChannelsAndShowsTheInitializer() throws Exception {
        List<String> names = new ArrayList<String>();
        List<Boolean> scannable = new ArrayList<Boolean>();
        // Reads every view row: column 3 holds the channel name, and whether column 4 can be
        // edited tells whether that channel has a scan bit.
        for (int row = 0; row < table.getRowCount(); row++) {
            names.add((String) table.getValueAt(row, 3));
            scannable.add(table.isCellEditable(row, 4));
        }
        assertEquals(Arrays.asList("Channel CTMU", "Channel VBG/6", "Channel VBG/2", "Channel VBG",
                "Channel AVSS", "Channel AVDD"), names);
        // CTMU's value 25 has no CSS25 bit on this device.
        assertEquals(Arrays.asList(false, true, true, true, true, true), scannable);

        assertEquals(1, model.getInitializers().size());
        assertEquals("Initialize", initializer(0).getName());
        List<String> registers = new ArrayList<String>();
        for (RegisterInterface register : initializer(0).getRegisters()) {
            registers.add(register.getName());
        }
        assertEquals(Arrays.asList("AD1CON1", "AD1CON2", "AD1CON3", "AD1CHS", "AD1CSSL", "AD1CSSH", "ANCFG"), registers);
        assertEquals("enabled", option("ADON"));
        // Register 0 is AD1CON1, the first name in the register list checked above.
        assertEquals(0x8000, initializer(0).getRegisters().get(0).getValue());
        assertEquals("4000000", initializer(0).getAdditionalSettings().get("samplingFrequency"));

        assertTrue(this.<JCheckBox>widget("adcEnable").isSelected());
        assertEquals("AVDD", this.<JComboBox<?>>widget("voltRefP").getSelectedItem());
        assertEquals("FOSC/2", this.<JComboBox<?>>widget("convClockSource").getSelectedItem());
        assertEquals("1", this.<JTextField>widget("conversionClock").getText());
        // Tad is the conversion clock divider over the system clock stored in samplingFrequency: 1
        // / 4000000 = 2.5E-7 s.
        assertEquals("2.5E-7s", this.<JLabel>widget("samplingFrequency").getText());
    }
}
