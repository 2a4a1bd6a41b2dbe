/*
 * Generates code into a temporary folder after choosing a channel, setting the conversion clock,
 * ticking the interrupt and adding an initializer. It then checks that adc1.c holds one function
 * per initializer with its registers in order, that adc1.h holds the channel enum and prototypes,
 * and how generation affects the generate mark.
 */
package garlatix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.RegisterInterface;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class CodeGenerationTest extends HostFixture {

    @Test
    public void generatesEachInitializersRegistersAndTheChannelEnum() throws Exception {
        host.execute("pin AN4");
        table.setRowSelectionInterval(row("Channel_AN4"), row("Channel_AN4"));
        JTextField conversionClock = widget("conversionClock");
        conversionClock.setText("4");
        conversionClock.postActionEvent();
        this.<AbstractButton>widget("ADCInterrupt").doClick(0);
        viewer.fireViewerEvent("action", "addInitializer", null);
        File dir = folder.getRoot();

        host.execute("generate " + dir);

        String c = new String(Files.readAllBytes(new File(dir, "adc1.c").toPath()), "UTF-8");
        for (Initializer initializer : model.getInitializers()) {
            StringBuilder function = new StringBuilder("void ADC1_" + initializer.getName() + "(void)\n{\n");
            for (RegisterInterface register : initializer.getRegisters()) {
                // Each register is written as four upper-case hex digits, in the initializer's
                // register order; the interrupt lines follow because the interrupt box was
                // clicked.
                function.append(String.format("    %s = 0x%04X;\n", register.getName(), register.getValue()));
            }
            function.append("    IFS0bits.AD1IF = 0;\n    IEC0bits.AD1IE = 1;\n}");
            assertTrue(c, c.contains(function));
        }
        // A conversion clock of 4 is written as ADCS = 4 - 1 = 3.
        assertTrue(c, c.contains("AD1CON3 = 0x0003;"));
        assertTrue(c, c.contains("AD1CHS = 0x0004;"));
        String h = new String(Files.readAllBytes(new File(dir, "adc1.h").toPath()), "UTF-8");
        // 0x1B is 27, the same number as the CSS27 bit of VBG/2.
        assertTrue(h, h.contains("    ADC1_CHANNEL_VBG_2 = 0x1B,\n"));
        assertTrue(h, h.contains("    ADC1_CHANNEL_AN4 = 0x04,\n"));
        assertTrue(h, h.contains("void ADC1_InitializerNew(void);"));

        // Generating leaves the module unmarked, and a later setting change marks it again.
        assertFalse(mode.isInGenerateList());
        this.<JComboBox<?>>widget("outputFormat").setSelectedItem("Fractional");
        assertTrue(mode.isInGenerateList());
    }
}
