/*
 * Runs text commands through the host for pins, clock, save and quit, and checks that the channel
 * table, pin ownership, the positive reference, the Tad label and the generate mark follow them.
 * The save-and-reload round trip is compared through a text summary of the initializers, the
 * channels and the interrupt flag.
 */
package garlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.RegisterInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * The host's part as host.Main does it: the pin grid, the clock, save and reload.
 */
public class HostTest extends HostFixture {

    @Test
    public void pinGridAddsAndRemovesChannelRowsInPinNameOrder() throws Exception {
        host.execute("pin AN4");
        host.execute("pin AN7");

        // There are six fixed channel rows plus one per pinned input: 6 + 2 = 8.
        assertEquals(8, table.getRowCount());
        // Plain text order of the pin names: RB13 before RB2.
        assertEquals("RB13", table.getValueAt(6, 0));
        assertEquals("Channel_AN7", table.getValueAt(6, 3));
        // The select value is the AN number as two hex digits: AN7 gives 0x07.
        assertEquals("0x07", model.getRegisterSelectValue(6));
        assertEquals("RB2", table.getValueAt(7, 0));
        assertEquals("Channel_AN4", table.getValueAt(7, 3));
        assertEquals("0x04", model.getRegisterSelectValue(7));
        for (String function : new String[] {"AN4", "AN7"}) {
            // A pinned channel leaves its pin analog and set as an input.
            assertFalse(pin(function).isDigital());
            assertEquals(Pin.INPUT, pin(function).getDirection());
        }

        host.execute("unpin AN7");
        // Unpinning drops the row, so RB2 moves up from row 7 to row 6, and the pin no longer
        // belongs to any module.
        assertEquals(7, table.getRowCount());
        assertEquals("RB2", table.getValueAt(6, 0));
        assertNull(pin("AN7").getModule());
    }

    @Test
    public void vrefPinAndPositiveReferenceChoiceFollowEachOther() throws Exception {
        host.execute("pin VREF+");
        assertEquals("VREF+", option("PVCFG"));
        host.execute("unpin VREF+");
        assertNull(pin("VREF+").getModule());

        JComboBox<?> voltRefP = widget("voltRefP");
        // Choosing VREF+ in the widget claims the pin for the module, and choosing AVDD gives it
        // back, so the pin and the option follow each other in both directions.
        voltRefP.setSelectedItem("VREF+");
        assertSame(host.module, pin("VREF+").getModule());
        assertEquals("VREF+", pin("VREF+").getFunctionName());
        voltRefP.setSelectedItem("AVDD");
        assertNull(pin("VREF+").getModule());
        assertEquals("AVDD", option("PVCFG"));
    }

    @Test
    public void clockChangeUpdatesTadAndMarksForGeneration() throws Exception {
        JLabel tad = widget("samplingFrequency");
        assertEquals("2.5E-7s", tad.getText());
        assertFalse(mode.isInGenerateList());

        host.execute("clock 8000000");

        // Tad = 1 / clock: 1 / 8000000 = 1.25E-7 s.
        assertEquals("1.25E-7s", tad.getText());
        assertTrue(mode.isInGenerateList());
    }

    @Test
    public void savedFileRestoresInitializersInterruptAndChannels() throws Exception {
        host.execute("pin AN4");
        host.execute("pin AN7");
        pin("AN4").setCustomName("vin");
        // The channel is found by its new custom name, so the rename must reach the table.
        table.setValueAt(true, row("vin"), 4);
        table.setValueAt(true, row("Channel VBG"), 4);
        this.<AbstractButton>widget("ADCInterrupt").doClick(0);
        viewer.fireViewerEvent("action", "addInitializer", null);
        // This sets the format of the initializer just added, which is the selected one, so the
        // saved state differs between initializers.
        this.<JComboBox<?>>widget("outputFormat").setSelectedItem("Fractional");
        File file = folder.newFile("x.properties");
        host.execute("save " + file);
        String saved = describe();

        // Builds a whole new host from the file and replaces the fixture's fields, so describe
        // reads the reloaded model.
        start(file.getPath());

        assertEquals(saved, describe());
        assertTrue(model.getUseInterrupt());
    }

    private String describe() {
        // Writes one line per initializer with its name and each register's name and value in
        // order, then the channels' names and scan flags, then the interrupt flag.
        StringBuilder text = new StringBuilder();
        for (Initializer initializer : model.getInitializers()) {
            text.append(initializer.getName()).append(':');
            for (RegisterInterface register : initializer.getRegisters()) {
                text.append(' ').append(register.getName()).append('=').append(register.getValue());
            }
            text.append('\n');
        }
        List<String> channels = new ArrayList<String>();
        for (ADCDefaultModel.Channel channel : model.getChannels()) {
            channels.add(channel.getCustomName() + "=" + channel.getScanEnable());
        }
        return text.append(channels).append(" interrupt=").append(model.getUseInterrupt()).toString();
    }
}
