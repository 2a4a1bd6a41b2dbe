/*
 * Works each viewer widget and the initializer bar's events, and checks the resulting options,
 * register values, alerts, requested peripherals, interrupt list and pin ownership. Widgets are
 * driven with doClick, setSelectedItem and postActionEvent so their listeners run as they would
 * for a user. Options are read from whichever initializer is selected.
 */
package garlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The jobs a user does in the viewer, as its widgets and the initializer bar fire them.
 */
public class ViewerJobsTest extends HostFixture {

    @Test
    public void conversionSettingsSetTheirBits() throws Exception {
        // The ADC starts enabled, so this click turns ADON off.
        this.<AbstractButton>widget("adcEnable").doClick(0);
        assertEquals("disabled", option("ADON"));
        // Automatic sampling sets ASAM and leaves the manual SAMP bit cleared.
        this.<AbstractButton>widget("automaticSampling").doClick(0);
        assertEquals("enabled", option("ASAM"));
        assertEquals("disabled", option("SAMP"));
        this.<AbstractButton>widget("twelveBitMode").doClick(0);
        assertEquals("enabled", option("MODE12"));
        this.<AbstractButton>widget("tenBitMode").doClick(0);
        assertEquals("disabled", option("MODE12"));
        this.<JComboBox<?>>widget("outputFormat").setSelectedItem("Signed_fractional");
        // This value combines every change above and is read from AD1CON1 of the only initializer.
        assertEquals(0x0304, initializer(0).getRegisters().get(0).getValue());

        JComboBox<?> clockSource = widget("convClockSource");
        JTextField conversionClock = widget("conversionClock");
        clockSource.setSelectedItem("FRC");
        assertEquals("FRC", option("ADRC"));
        assertFalse(conversionClock.isEnabled());
        clockSource.setSelectedItem("FOSC/2");
        assertTrue(conversionClock.isEnabled());
    }

    @Test
    public void sampleTimeAndConversionClockTakeOnlyValidNumbers() throws Exception {
        JComboBox<?> sampleTime = widget("autoSampleTime");
        sampleTime.setSelectedItem("31");
        assertEquals("31", option("SAMC"));
        // Both an out-of-range number and non-numeric text are refused: the option stays 31 and
        // the combo box shows 31 again.
        for (String rejected : new String[] {"32", "x"}) {
            sampleTime.setSelectedItem(rejected);
            assertEquals("31", option("SAMC"));
            assertEquals("31", sampleTime.getSelectedItem());
        }

        JTextField conversionClock = widget("conversionClock");
        conversionClock.setText("4");
        conversionClock.postActionEvent();
        // ADCS is the divider minus one, so 4 gives 3, and Tad = 4 / 4000000 = 1.0E-6 s.
        assertEquals("3", option("ADCS"));
        assertEquals("1.0E-6s", this.<JLabel>widget("samplingFrequency").getText());
        // Zero is refused, so ADCS keeps the 3 set by the divider of 4.
        conversionClock.setText("0");
        conversionClock.postActionEvent();
        assertEquals("3", option("ADCS"));
    }

    @Test
    public void tadWarningShowsBelowTheMinimumTad() throws Exception {
        JLabel tadAlert = widget("tadAlert");
        assertNull(tadAlert.getText());
        // At 100000000 Hz with divider 1, Tad = 1.0E-8 s, which is below the 7.5E-8 s minimum, so
        // the alert text appears.
        host.execute("clock 100000000");
        assertEquals(" (Tad < min Tad of 7.5E-8 s)", tadAlert.getText());
        JTextField conversionClock = widget("conversionClock");
        // Divider 8 gives Tad = 8 / 100000000 = 8.0E-8 s, which is not below the minimum, so the
        // alert clears to null.
        conversionClock.setText("8");
        conversionClock.postActionEvent();
        assertNull(tadAlert.getText());
    }

    @Test
    public void triggerRequestsAndReleasesItsPeripheral() throws Exception {
        JComboBox<?> trigger = widget("conversionTrigger");
        trigger.setSelectedItem("TMR3");
        assertEquals(Collections.singleton("TMR3"), mode.getRequestedModules());
        // Switching triggers releases TMR3 and requests EXT_INT, so only one peripheral stays
        // requested.
        trigger.setSelectedItem("INT0");
        assertEquals(Collections.singleton("EXT_INT"), mode.getRequestedModules());
        assertEquals("INT0", option("SSRC"));
    }

    @Test
    public void differentialInputHoldsItsPinOrIsRefused() throws Exception {
        JComboBox<?> diffSampling = widget("diffSampling");
        host.execute("pin AN3");
        pin("AN3").setCustomName("AN3");
        // AN3 was pinned as a channel above, so picking it as the differential input is refused
        // with an alert and CH0NA keeps AVSS.
        diffSampling.setSelectedItem("AN3");
        assertEquals(Adc1012v4DefaultMode.ALERT_NO_DIFF_PIN_MESSAGE, mode.getAlerts().get(Adc1012v4DefaultMode.ALERT_NO_DIFF_PIN_ID));
        assertEquals("AVSS", option("CH0NA"));

        diffSampling.setSelectedItem("AN2");
        assertEquals("AN2", option("CH0NA"));
        assertSame(host.module, pin("AN2").getModule());
        // The table has seven rows: six fixed plus AN3, because the differential pin AN2 adds no
        // channel row.
        assertEquals(7, table.getRowCount());
        JLabel message = widget("diffChannelMsg");
        assertTrue(message.isVisible());
        assertEquals("The selected differential channel is AN2", message.getText());
        assertTrue(mode.getAlerts().isEmpty());
        // A refused choice keeps the earlier differential pin and its option.
        diffSampling.setSelectedItem("AN3");
        assertEquals("AN2", option("CH0NA"));
        assertSame(host.module, pin("AN2").getModule());

        // Switching to another free pin gives AN2 back and claims AN1, with no alert.
        diffSampling.setSelectedItem("AN1");
        assertNull(pin("AN2").getModule());
        assertSame(host.module, pin("AN1").getModule());
        assertTrue(mode.getAlerts().isEmpty());

        // Losing the differential pin through the pin grid raises the other alert and leaves the
        // table unchanged.
        host.execute("unpin AN1");
        assertEquals(Adc1012v4DefaultMode.ALERT_DIFF_SAMP_MESSAGE, mode.getAlerts().get(Adc1012v4DefaultMode.ALERT_DIFF_SAMP_ID));
        assertEquals(7, table.getRowCount());
    }

    @Test
    public void interruptCheckboxFillsTheHostsInterruptList() throws Exception {
        AbstractButton interrupt = widget("ADCInterrupt");
        interrupt.doClick(0);
        // The interrupt is listed under the module's name in the host's manager.
        assertEquals("Conversion Finished", host.manager.getInterrupts("ADC1").get("ADI"));
        assertTrue(model.getUseInterrupt());
        interrupt.doClick(0);
        assertFalse(model.getUseInterrupt());
    }

    @Test
    public void initializerBarAddsSelectsRenamesAndRemoves() throws Exception {
        viewer.fireViewerEvent("action", "addInitializer", null);
        viewer.fireViewerEvent("action", "addInitializer", null);
        // The first new initializer is named InitializerNew and the next gets a number appended;
        // the newest one is selected.
        assertEquals("InitializerNew", initializer(1).getName());
        assertEquals("InitializerNew1", initializer(2).getName());
        assertEquals(2, model.getSelectedInitializerIndex());
        JComboBox<?> outputFormat = widget("outputFormat");
        outputFormat.setSelectedItem("Fractional");

        // The value is the index of the initializer to select, and the widgets then redisplay that
        // initializer, so the format follows the selection.
        viewer.fireViewerEvent("action", "initializerChanged", 0);
        assertEquals("Integer", outputFormat.getSelectedItem());
        viewer.fireViewerEvent("action", "initializerChanged", 2);
        assertEquals("Fractional", outputFormat.getSelectedItem());
        // Name and comment events apply to the selected initializer, index 2.
        viewer.fireViewerEvent("action", "initializerNameChanged", "Fast");
        viewer.fireViewerEvent("action", "initializerComment", "12-bit fractional");
        assertEquals("Fast", initializer(2).getName());
        assertEquals("12-bit fractional", initializer(2).getComment());

        viewer.fireViewerEvent("action", "initializerChanged", 0);
        for (int i = 0; i < 3; i++) {
            // Starting with index 0 selected, three removals of three initializers leave only
            // Fast, so the last one is not removed.
            viewer.fireViewerEvent("action", "removeInit", null);
        }
        assertEquals(1, model.getInitializers().size());
        assertEquals("Fast", initializer(0).getName());
        // The format widget now shows Fast's Fractional setting.
        assertEquals("Fractional", outputFormat.getSelectedItem());
    }

    @Test
    public void removedModuleLeavesNoListenerInterruptOrGenerateMark() throws Exception {
        this.<AbstractButton>widget("ADCInterrupt").doClick(0);
        host.execute("clock 8000000");
        assertTrue(mode.isInGenerateList());

        host.execute("quit");

        // Quit clears the module's interrupt list and the generate mark.
        assertTrue(host.manager.getInterrupts("ADC1").isEmpty());
        assertFalse(mode.isInGenerateList());
        // Would fail in the removed mode, whose initializers are gone, if it still listened.
        host.execute("clock 4000000");
        viewer.fireViewerEvent("setting", "FORM", "Fractional");
        assertFalse(mode.isInGenerateList());
    }
}
