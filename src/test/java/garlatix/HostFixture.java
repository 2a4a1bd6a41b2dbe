/*
 * Base class of the tests. Before each test it builds a fresh host with no saved file and caches
 * the mode, model, viewer and channel table. It also provides helpers that read viewer widgets,
 * options of the selected initializer, pins and view rows.
 */
package garlatix;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Pin;

import host.Main;

import java.lang.reflect.Field;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts module ADC1 as host.Main does, without a window, and reaches into the viewer's widgets
 * the way a user would.
 */
public abstract class HostFixture {

    protected Main host;
    protected Adc1012v4DefaultMode mode;
    protected ADCDefaultModel model;
    protected Adc1012v4DefaultModeViewer viewer;
    protected JTable table;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startHost() throws Exception {
        start(null);
    }

    /**
     * Calling this again, as the reload test does, replaces every cached field with the new host's
     * objects.
     */
    protected void start(String savedFile) throws Exception {
        host = new Main(savedFile);
        mode = host.mode;
        model = (ADCDefaultModel) mode.getDataModel();
        viewer = (Adc1012v4DefaultModeViewer) mode.getViewer();
        table = widget("adcChannelsTable");
    }

    @SuppressWarnings("unchecked")
    protected <T> T widget(String name) throws Exception {
        Field field = Adc1012v4DefaultModeViewer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(viewer);
    }

    protected String option(String alias) {
        // Reads from the selected initializer, so results follow whichever initializer the viewer
        // has selected.
        return model.getSelectedInitializer().getOptionByAlias(alias);
    }

    protected Initializer initializer(int index) {
        return model.getInitializers().get(index);
    }

    protected Pin pin(String function) {
        for (Pin pin : host.manager.getPins()) {
            if (pin.offers(function)) {
                return pin;
            }
        }
        throw new AssertionError("no pin offers " + function);
    }

    /**
     * @return the view row whose custom name is {@code name}
     */
    protected int row(String name) {
        // Scans view rows, so the result is a view index even when the table is sorted.
        for (int row = 0; row < table.getRowCount(); row++) {
            if (name.equals(table.getValueAt(row, ADCDefaultModel.CUSTOM_NAME_COL))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
