/*
 * Keeps the channel list of an ADC module for a configuration table and shows it through a Swing
 * table model. Fixed channels, added by name and value, come first, and channels backed by pins
 * follow, kept sorted by pin name. Table rows, the selection and every index-based getter use one
 * combined numbering: fixed channels fill rows 0 to fixedCount-1, and pin channels follow them.
 * The inner table model reads the outer lists directly, so addNewChannel, addFixedChannel and
 * removeChannel fire insert or delete events to keep it in step. The selection set by
 * setSelectedChannel, setValueAt or removeChannel drives setSelectedPinName and
 * isExternalReference.
 */
package garlatix;

import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ADCDefaultModel extends DefaultModuleModel {

    /**
     * Column indexes used by every table accessor. Scan-enable is the last column, so
     * getColumnCount can hide it by reporting only 4 columns.
     */
    private static final int PIN_NAME_COL = 0;
    private static final int PIN_NUMBER_COL = 1;
    private static final int CHANNEL_NUMBER_COL = 2;
    public static final int CUSTOM_NAME_COL = 3;
    private static final int SCAN_ENABLE_COL = 4;
    public final static boolean ALIGN_RIGHT = true;
    public final static boolean ALIGN_LEFT = false;
    private static final float DEFAULT_MINIMUM_TAD = 1.6E-6F;
    /**
     * Pin-backed channels, kept sorted by pin name. Their table rows start after the fixed
     * channels.
     */
    private ArrayList<PinChannel> channelsConfigurations;
    /**
     * Channels with no pin. They fill the first rows of the table.
     */
    private ArrayList<Channel> fixedChannels;
    /**
     * Pin of the selected row. It is null when a fixed row is selected or nothing is selected.
     */
    private Pin selectedChannel;
    private final float minimumTad;
    private AdcTableModel model;
    private Comparator<PinChannel> comp;
    private final boolean scanChannels;
    /**
     * Combined row index of the selection, where -1 means nothing is selected.
     */
    private int selectedChannelIndex = -1;

    public ADCDefaultModel(String modeName, float minimumTad) {
        this(modeName, minimumTad, null);
    }

    public ADCDefaultModel(String modeName, float minimumTad, String instanceNumber) {
        this(modeName, minimumTad, instanceNumber, false);
    }

    /**
     * scanChannels decides whether the table shows its fifth column, the scan-enable column.
     */
    public ADCDefaultModel(String modeName, float minimumTad, String instanceNumber, boolean scanChannels) {
        super(modeName, instanceNumber);
        this.minimumTad = minimumTad;
        this.channelsConfigurations = new ArrayList<PinChannel>();
        this.fixedChannels = new ArrayList<Channel>();
        this.scanChannels = scanChannels;
        this.model = new AdcTableModel(scanChannels, modeName);
        this.comp = new ComparatorImpl();
    }

    public float getMinimumTad() {
        return minimumTad;
    }

    /**
     * @return the fixed channels followed by one channel per configured pin
     */
    public ArrayList<ADCDefaultModel.Channel> getChannels() {
        // Builds a new list on each call. The fixed Channel objects are the same ones this model
        // holds, but each pin channel becomes a new Channel, so changing the scan flag on one of
        // those does not change this model.
        ArrayList<ADCDefaultModel.Channel> ret = new ArrayList<ADCDefaultModel.Channel>(fixedChannels);

        for (int i = 0; i < this.channelsConfigurations.size(); i++) {
            Pin p = channelsConfigurations.get(i).getPin();
            // Channel is an inner class, so its source name is built from this model's mode name
            // and instance number.
            Channel newChan = new Channel(p.getCustomName(), p.getRegisterSelectValueInteger(), channelsConfigurations.get(i).getScanEnable());
            ret.add(newChan);
        }
        return ret;
    }

    public void addNewChannel(Pin pin) {
        PinChannel newChannel = new PinChannel(pin);
        this.channelsConfigurations.add(newChannel);
        // Because the list is sorted after the add, the new pin can land mid-list, so its position
        // is looked up afterwards. Example: with pins "AN0" and "AN2" and 2 fixed channels, adding
        // "AN1" puts it at list index 1, so row 3 is reported as inserted.
        Collections.sort(this.channelsConfigurations, comp);
        // table rows list the fixed channels first
        int index = this.channelsConfigurations.indexOf(newChannel) + (this.fixedChannels == null ? 0 : this.fixedChannels.size());
        this.model.fireTableRowsInserted(index, index);
    }

    public int getSelectedChannel() {
        return this.selectedChannelIndex;
    }

    /**
     * Fixed channels added this way are marked as scanning, which makes their scan-enable cell
     * editable.
     */
    public void addFixedChannel(String name, int value) {
        addFixedChannel(name, value, true);
    }

    public void addFixedChannel(String name, int value, boolean isScanning) {
        if (this.fixedChannels == null) {
            this.fixedChannels = new ArrayList<Channel>();
        }
        // The new fixed channel starts with scan disabled. It goes at the end of the fixed block,
        // just before the first pin row, and that row index is the one reported as inserted.
        this.fixedChannels.add(new ADCDefaultModel.Channel(name, value, false, isScanning));
        // The model is null after cleanUp. In that case no event is fired, and the next
        // getNewTableModel call builds a model that already counts this row.
        if (this.model != null) {
            this.model.fireTableRowsInserted(this.fixedChannels.size() - 1, this.fixedChannels.size() - 1);
        }

    }

    public boolean isChannelEditable() {

        // True only when a pin row is selected. With 2 fixed channels, index 2 and above count as
        // editable, while 0, 1 and -1 do not.
        return (this.selectedChannelIndex > (this.fixedChannels.size() - 1));

    }

    @Override
    public void cleanUp() {
        // Fixed channels survive cleanUp; only pin channels are cleared. addNewChannel and
        // removeChannel use the model without a null check, so getNewTableModel must be called
        // after cleanUp and before either of them.
        super.cleanUp();
        this.channelsConfigurations.clear();
        this.model = null;
    }

    /**
     * Removes the first pin channel whose pin equals the given one and returns the combined index
     * of the row that is selected afterwards. Example: with 2 fixed channels and pins A, B, C,
     * removing C (list index 2) selects B and returns 3, and removing A selects B and returns 2.
     */
    public int removeChannel(Pin pin) {
        int returnValue = -1;
        int indexOf;
        // If no pin matches, the loop ends with indexOf equal to the list size and nothing is
        // removed.
        for (indexOf = 0; indexOf < this.channelsConfigurations.size(); indexOf++) {
            if (this.channelsConfigurations.get(indexOf).getPin().equals(pin)) {
                this.channelsConfigurations.remove(indexOf);
                break;
            }
        }
        if (this.fixedChannels != null) {
            this.model.fireTableRowsDeleted(indexOf + this.fixedChannels.size(), indexOf + this.fixedChannels.size());
        } else {
            this.model.fireTableRowsDeleted(indexOf, indexOf);
        }
        // With no selection before the call, nothing new is selected and -1 is returned.
        if (selectedChannel == null && selectedChannelIndex == -1) {
            return -1;
        }
        // Once the last pin channel is gone, the selection moves to the last fixed row, or stays
        // -1 when there are no fixed channels.
        if (this.channelsConfigurations.isEmpty() || indexOf > this.channelsConfigurations.size()) {
            if (this.fixedChannels != null) {
                returnValue = (this.fixedChannels.size() - 1);
            }
            this.selectedChannel = null;
        } else {
            // When the removed pin was the last in the list, its successor does not exist, so the
            // previous pin is selected instead.
            if (indexOf == this.channelsConfigurations.size()) {
                indexOf--;
            }
            this.selectedChannel = channelsConfigurations.get(indexOf).getPin();
            returnValue = indexOf + (this.fixedChannels == null ? 0 : this.fixedChannels.size());
        }
        this.selectedChannelIndex = returnValue;
        return returnValue;
    }

    public void setSelectedPinName(String name) {
        if (this.selectedChannel != null) {
            // Renames the Pin object itself. The table reads names from the Pin, so the new name
            // shows on the next repaint. With a fixed row selected, or nothing selected, nothing
            // is renamed.
            this.selectedChannel.setCustomName(name);
        }
    }

    /**
     * userSelectedChannel is a combined row index and must be below the row count. Rows at or past
     * the fixed count map to pin index row minus fixedCount, so with 2 fixed channels, row 3
     * selects the pin at list index 1.
     */
    public void setSelectedChannel(int userSelectedChannel) {
        this.selectedChannelIndex = userSelectedChannel;

        if (this.fixedChannels != null && (userSelectedChannel >= this.fixedChannels.size())) {
            this.selectedChannel = this.channelsConfigurations.get(userSelectedChannel - this.fixedChannels.size()).getPin();
        } else {
            this.selectedChannel = null;
        }
    }

    public boolean isExternalReference() {
        // False when a fixed row is selected or nothing is selected, because there is no pin to
        // ask.
        return this.selectedChannel != null && this.selectedChannel.isExternalReference();
    }

    /**
     * @return the numberOfChannels
     */
    public int getNumberOfChannels() {
        // Counts pin channels only; fixed channels are not included.
        return this.channelsConfigurations.size();
    }

    /**
     * @return return the number of scanning channels
     */
    public int getScanCount() {
        // Counts enabled scan flags across both lists, fixed channels included. The result can
        // therefore be larger than getNumberOfChannels.
        int scanCount = 0;
        boolean scanVal;
        PinChannel next;

        for (Iterator<PinChannel> pcIterator = channelsConfigurations.iterator(); pcIterator.hasNext();) {
            next = pcIterator.next();
            scanVal = next.getScanEnable();
            if (scanVal) {
                scanCount++;
            }
        }

        for (Iterator<Channel> cIterator = fixedChannels.iterator(); cIterator.hasNext();) {
            Channel fixedChannel = cIterator.next();
            scanVal = fixedChannel.getScanEnable();
            if (scanVal) {
                scanCount++;
            }
        }

        return scanCount;
    }

    public ArrayList<PinChannel> getAllChannels() {
        // Returns the live list. Adding to it or removing from it changes the table rows without
        // firing any event.
        return this.channelsConfigurations;
    }

    public void setChannelAcqTime(String channel) {
    }

    /**
     * Takes a combined row index. Indexes past the last pin row give false.
     */
    public boolean getIsScanEnabled(int channelIndex) {
        if (this.fixedChannels != null && channelIndex < this.fixedChannels.size()) {
            return this.fixedChannels.get(channelIndex).getScanEnable();
        }
        if (this.fixedChannels != null) {
            channelIndex -= this.fixedChannels.size();
        }
        if (channelIndex < this.channelsConfigurations.size()) {
            return this.channelsConfigurations.get(channelIndex).getScanEnable();
        }
        return false;
    }
    
    /**
     * Pin rows always report true here without looking at the PinChannel. Fixed rows report the
     * flag given to addFixedChannel.
     */
    public boolean getIsScanning(int channelIndex) {
        if (this.fixedChannels != null && channelIndex < this.fixedChannels.size()) {
            return this.fixedChannels.get(channelIndex).getIsScanning();
        }
        if (this.fixedChannels != null) {
            channelIndex -= this.fixedChannels.size();
        }
        if (channelIndex < this.channelsConfigurations.size()) {
            return true;
        }
        return false;
    }
    
    /**
     * Indexes past the last pin row are ignored. No table event is fired, so a visible table only
     * shows the change when it next repaints.
     */
    public void setScanEnabled(int channelIndex, boolean enable) {
        if (this.fixedChannels != null && channelIndex < this.fixedChannels.size()) {
            this.fixedChannels.get(channelIndex).setScanEnable(enable);
            return;
        }
        if (this.fixedChannels != null) {
            channelIndex -= this.fixedChannels.size();
        }
        if (channelIndex < this.channelsConfigurations.size()) {
            this.channelsConfigurations.get(channelIndex).setScanEnable(enable);
            return;
        }
    }

    public String getRegisterSelectValue(int channelIndex) {
        if (this.fixedChannels != null && channelIndex < this.fixedChannels.size()) {
            // Fixed channels format their int value as "0x" followed by two or more uppercase hex
            // digits, so 10 becomes "0x0A". Pin rows use the Pin's own string, and indexes past
            // the end give null.
            return this.fixedChannels.get(channelIndex).getRegisterSelectValue();
        }
        if (this.fixedChannels != null) {
            channelIndex -= this.fixedChannels.size();
        }

        if (channelIndex < this.channelsConfigurations.size()) {
            return this.channelsConfigurations.get(channelIndex).getPin().getRegisterSelectValue();
        }
        return null;
    }

    public String getName(int channelIndex) {
        if (this.fixedChannels != null && channelIndex < this.fixedChannels.size()) {
            // Fixed rows give the name passed to addFixedChannel, pin rows give the pin's current
            // custom name, and indexes past the end give null.
            return this.fixedChannels.get(channelIndex).getCustomName();
        }
        if (this.fixedChannels != null) {
            channelIndex -= this.fixedChannels.size();
        }

        if (channelIndex < this.channelsConfigurations.size()) {
            return this.channelsConfigurations.get(channelIndex).getPin().getCustomName();
        }
        return null;
    }

    public TableModel getNewTableModel() {
        if (model == null) {
            // A model rebuilt after cleanUp shows the scan-enable column as the constructor was
            // given.
            this.model = new AdcTableModel(scanChannels, this.getModeName());
        }
        return this.model;
    }

    /**
     * Slashes and spaces become underscores and the name is upper-cased, then prefixed with the
     * mode name, the instance number and an underscore. Example: if getModeName is "ADC" and
     * getInstanceNumber is "1", "an0/ra0 x" becomes "ADC1_AN0_RA0_X". A null name gives just the
     * prefix and the underscore.
     */
    public String convertToSourceName(String s) {
        String name = "";
        if (s != null) {
            name = s.replaceAll("/", "_");
        }
        return (getModeName() + getInstanceNumber() + "_" + name.replaceAll(" ", "_").toUpperCase());
    }

    /**
     * Inner table model that overrides row count, cell values and editability to read the outer
     * model's two lists, rather than data stored in the DefaultTableModel itself.
     */
    public class AdcTableModel extends DefaultTableModel {

        /**
         * Headers are indexed by the column constants. "Scan Enable" is only requested when
         * getColumnCount reports 5.
         */
        private final String[] tableHeader = {"Pin", "Pin No.", "Channel", "Custom Name", "Scan Enable"};

        private boolean scanningEnable = false;
        private String modeName;

        public AdcTableModel(boolean scanningEnable, String modeName) {
            this.scanningEnable = scanningEnable;
            this.modeName = modeName;
        }

        public AdcTableModel(String modeName) {
            this(false, modeName);
        }

        /**
         * Only the Custom Name column gives a name. Fixed rows return the source name computed
         * when the Channel was built, while pin rows rebuild it from the pin's current custom name
         * on each call, so renames show up. Other known columns give "", and an unknown column
         * gives null.
         */
        public String getSourceNameAt(int row, int column) {
            if (ADCDefaultModel.this.fixedChannels != null && row < ADCDefaultModel.this.fixedChannels.size()) {
                if (column == PIN_NAME_COL) {
                    return "";
                }
                if (column == PIN_NUMBER_COL) {
                    return "";
                }
                if (column == CHANNEL_NUMBER_COL) {
                    return "";
                }
                if (column == SCAN_ENABLE_COL){
                    return "";
                }
                if (column == CUSTOM_NAME_COL) {
                    return ADCDefaultModel.this.fixedChannels.get(row).getSourceName();
                }
                return null;
            }
            if (ADCDefaultModel.this.fixedChannels != null) {
                row -= ADCDefaultModel.this.fixedChannels.size();
            }
            if (row < ADCDefaultModel.this.channelsConfigurations.size()) {
                if (column == PIN_NAME_COL) {
                    return "";
                }
                if (column == PIN_NUMBER_COL) {
                    return "";
                }
                if (column == CHANNEL_NUMBER_COL) {
                    return "";
                }
                if (column == SCAN_ENABLE_COL){
                    return "";
                }
                if (column == CUSTOM_NAME_COL) {
                    return ADCDefaultModel.this.convertToSourceName(ADCDefaultModel.this.channelsConfigurations.get(row).getPin().getCustomName());
                }
            }
            return null;
        }

        @Override
        public String getColumnName(int index) {
            return tableHeader[index];
        }

        @Override
        public int getRowCount() {
            int retVal = ADCDefaultModel.this.fixedChannels != null ? ADCDefaultModel.this.fixedChannels.size() : 0;
            retVal += ADCDefaultModel.this.channelsConfigurations.size();
            return retVal;
        }

        @Override
        public int getColumnCount() {
            int retVal = 0;
            // The constructor flag decides whether the scan-enable column at index 4 exists.
            if (this.scanningEnable) {
                retVal = 5;
            } else {
                retVal = 4;
            }
            return retVal;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int mColIndex) {
            // Custom names are editable only on pin rows. With 2 fixed channels, row 1 becomes -1
            // and is rejected, while row 2 becomes 0 and is accepted.
            if (mColIndex == CUSTOM_NAME_COL && rowIndex > -1) {
                rowIndex -= ADCDefaultModel.this.fixedChannels.size();
                if (rowIndex > -1 && rowIndex < ADCDefaultModel.this.channelsConfigurations.size()) {
                    return true;
                }
            }
            // Scan-enable is editable only when the channel's scanning flag is set. Fixed channels
            // take that flag from addFixedChannel, and pin channels always have it set.
            if (mColIndex == SCAN_ENABLE_COL){
                if (ADCDefaultModel.this.fixedChannels != null && rowIndex < ADCDefaultModel.this.fixedChannels.size()) {
                    return ADCDefaultModel.this.fixedChannels.get(rowIndex).getIsScanning();
                }
                if (ADCDefaultModel.this.fixedChannels != null) {
                    rowIndex -= ADCDefaultModel.this.fixedChannels.size();
                }
                
                if (rowIndex < ADCDefaultModel.this.channelsConfigurations.size()) {
                    return ADCDefaultModel.this.channelsConfigurations.get(rowIndex).getIsScanning();
                }
            }
            return false;
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Fixed rows leave the pin columns blank and show only their name and scan flag.
            if (ADCDefaultModel.this.fixedChannels != null && row < ADCDefaultModel.this.fixedChannels.size()) {
                if (column == PIN_NAME_COL) {
                    return "";
                }
                if (column == PIN_NUMBER_COL) {
                    return "";
                }
                if (column == CHANNEL_NUMBER_COL) {
                    return "";
                }
                if (column == SCAN_ENABLE_COL){
                    return ADCDefaultModel.this.fixedChannels.get(row).getScanEnable();
                }
                if (column == CUSTOM_NAME_COL) {
                    return ADCDefaultModel.this.fixedChannels.get(row).getCustomName();
                }
                return null;
            }
            if (ADCDefaultModel.this.fixedChannels != null) {
                row -= ADCDefaultModel.this.fixedChannels.size();
            }
            if (row < ADCDefaultModel.this.channelsConfigurations.size()) {
                if (column == PIN_NAME_COL) {
                    return ADCDefaultModel.this.channelsConfigurations.get(row).getPin().getName();
                }
                if (column == PIN_NUMBER_COL) {
                    return ADCDefaultModel.this.channelsConfigurations.get(row).getPin().getPinNumber();
                }
                if (column == CHANNEL_NUMBER_COL) {
                    // The Channel column shows the pin's function name.
                    return ADCDefaultModel.this.channelsConfigurations.get(row).getPin().getFunctionName();
                }
                if (column == SCAN_ENABLE_COL){
                    return ADCDefaultModel.this.channelsConfigurations.get(row).getScanEnable();
                }
                if (column == CUSTOM_NAME_COL) {
                    return ADCDefaultModel.this.channelsConfigurations.get(row).getPin().getCustomName();
                }
            }
            return null;
        }

        /**
         * Tooltips appear only in the Custom Name column. Fixed rows show the generated source
         * name, and pin rows show the custom name.
         */
        public Object getToolTipAt(int row, int column) {
            if (ADCDefaultModel.this.fixedChannels != null && row < ADCDefaultModel.this.fixedChannels.size()) {
                if (column == PIN_NAME_COL) {
                    return "";
                }
                if (column == PIN_NUMBER_COL) {
                    return "";
                }
                if (column == CHANNEL_NUMBER_COL) {
                    return "";
                }
                if (column == SCAN_ENABLE_COL){
                    return "";
                }
                if (column == CUSTOM_NAME_COL) {
                    return ADCDefaultModel.this.fixedChannels.get(row).getSourceName();
                }
                return null;
            }
            if (ADCDefaultModel.this.fixedChannels != null) {
                row -= ADCDefaultModel.this.fixedChannels.size();
            }
            if (row < ADCDefaultModel.this.channelsConfigurations.size()) {
                if (column == PIN_NAME_COL) {
                    return "";
                }
                if (column == PIN_NUMBER_COL) {
                    return "";
                }
                if (column == CHANNEL_NUMBER_COL) {
                    return "";
                }
                if (column == SCAN_ENABLE_COL){
                    return "";
                }
                if (column == CUSTOM_NAME_COL) {
                    return ADCDefaultModel.this.channelsConfigurations.get(row).getPin().getCustomName();
                }
            }
            return null;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            // Every edit first moves the selection to the edited row, so the selected pin follows
            // the cell the user touched.
            ADCDefaultModel.this.setSelectedChannel(row);

            // Only the scan-enable column is written back here. A value for any other column
            // changes just the selection. The value is cast to Boolean and then unboxed.
            if (ADCDefaultModel.this.fixedChannels != null && row < ADCDefaultModel.this.fixedChannels.size() && col == SCAN_ENABLE_COL) {
                ADCDefaultModel.this.fixedChannels.get(row).setScanEnable((Boolean) value);
                return;
            }
            if (ADCDefaultModel.this.fixedChannels != null) {
                row -= ADCDefaultModel.this.fixedChannels.size();
            }
            if (row < ADCDefaultModel.this.channelsConfigurations.size()) {
                if (col == SCAN_ENABLE_COL) {
                    ADCDefaultModel.this.channelsConfigurations.get(row).setScanEnable((Boolean) value);
                }
            }
        }

        @Override
        public Class getColumnClass(int i) {
            Class<?> c;

            // Reporting Boolean for the scan column makes a JTable draw it with its default
            // check-box renderer and editor.
            if (i == SCAN_ENABLE_COL) {
                c = Boolean.class;
            } else {
                c = String.class;
            }
            return c;
        }
    }

    /**
     * Pairs a Pin with its scan flag. Both constructors set isScanning to true, so the scan cell
     * of every pin row is editable.
     */
    public static class PinChannel {

        private boolean scanEnable;
        private Pin pin;
        private boolean isScanning;

        public PinChannel(Pin pin, boolean scanEnable) {
            this.pin = pin;
            this.scanEnable = scanEnable;
            isScanning = true;
        }

        public PinChannel(Pin pin) {
            this(pin, false);
        }

        public boolean getScanEnable() {
            return scanEnable;
        }

        public void setScanEnable(boolean value) {
            scanEnable = value;
        }

        public Pin getPin() {
            return pin;
        }

        /**
         * Private, but the outer class can still read it because this is a nested class.
         */
        private boolean getIsScanning() {
            return this.isScanning;
        }
    }

    /**
     * Inner class, so each Channel is tied to the ADCDefaultModel that created it, and its source
     * name uses that model's prefix.
     */
    public class Channel {

        private String customName;
        private String sourceName;
        private int registerSelectValue;
        private boolean scanEnable;
        private boolean isScanning;

        public Channel(String customName, int registerSelectValue) {
            this(customName, registerSelectValue, false);
        }

        public Channel(String customName, int registerSelectValue, boolean scanEnable) {
            this(customName, registerSelectValue, scanEnable, true);
        }

        public Channel(String customName, int registerSelectValue, boolean scanEnable, boolean isScanning) {
            this.customName = customName;
            this.registerSelectValue = registerSelectValue;
            // The source name is computed once here and is not updated if the names it was built
            // from change later.
            this.sourceName = ADCDefaultModel.this.convertToSourceName(customName);
            this.scanEnable = scanEnable;
            this.isScanning = isScanning;
        }

        public String getCustomName() {
            return customName;
        }

        public String getSourceName() {
            return sourceName;
        }

        public boolean getScanEnable() {
            return scanEnable;
        }

        public void setScanEnable(boolean value) {
            scanEnable = value;
        }

        public String getRegisterSelectValue() {
            return "0x" + String.format("%02X", registerSelectValue);
        }

        private boolean getIsScanning() {
            return isScanning;
        }
    }

    /**
     * Orders pins by case-sensitive String.compareTo on pin names, so "AN10" sorts before "AN2",
     * because '1' comes before '2'.
     */
    private static class ComparatorImpl implements Comparator<ADCDefaultModel.PinChannel> {

        public ComparatorImpl() {
        }

        @Override
        public int compare(PinChannel t, PinChannel t1) {
            return t.getPin().getName().compareTo(t1.getPin().getName());
        }
    }
}
