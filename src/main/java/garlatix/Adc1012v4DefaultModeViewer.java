/*
 * A Swing panel for configuring an ADC. It has checkboxes, radio buttons, combo boxes, a
 * clock-count text field and a table of channels. Each user action becomes a fireViewerEvent call,
 * mostly a ("setting", key, value) triple; channel selection, renaming and scan toggling send
 * "action" events instead. The owner pushes state back in through
 * displayCurrentInitializerSettings, which sets the controls from plain strings and flags. The
 * constructor first builds placeholder controls through initComponents, then installs the real
 * table model, Setting-backed combo models, the verifier, the cell-editor listeners and the column
 * sizing.
 */
package garlatix;

import com.microchip.mplab.modules.mcc.common.verifier.IntegerInputVerifier;
import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.models.SettingComboBoxModel;
import com.microchip.mplab.modules.pcg.core.ui.WideComboBox;
import com.microchip.mplab.modules.pcg.core.ui.utils.BooleanRenderer;
import com.microchip.mplab.modules.pcg.core.ui.utils.PCGIconProvider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Viewer for ADC default project
 */

public class Adc1012v4DefaultModeViewer extends ModeContainer {

    public static final String CHANNEL_CHANGED = "channelChanged";
    /**
     * Model column index of the editable channel-name column, the only column that shows a
     * tooltip. Columns 0 to 2 before it are narrowed and centered in the constructor, and column 4
     * right after it holds the scan Boolean.
     */
    private static final int CUSTOM_NAME_COL = 3;
    public static final String CHANNEL_NAME_CHANGED = "channelNameChanged";
    public static final String CHANNEL_SCANNING_ENABLED = "channelScanningEnabled";
    public static final String CHANNEL_SCANNING_DISABLED = "channelScanningDisabled";
    /**
     * Built once in the constructor from minTad. Shown next to the warning icon whenever
     * displayCurrentInitializerSettings gets respects == false.
     */
    private String warning;
    /**
     * Holds the last differential-channel message, rebuilt on each call to
     * displayCurrentInitializerSettings.
     */
    public String name;
    public Boolean isScan =false;
    /**
     * The acquisition-time value last pushed by the owner. autoSampleTimeItemStateChanged restores
     * it when the user enters text that is not a number from 0 to 31.
     */
    String oldAutoSampTime;

    private JCheckBox ADCInterrupt;
    private JTable adcChannelsTable;
    private JCheckBox adcEnable;
    private JComboBox autoSampleTime;
    private JCheckBox automaticSampling;
    private WideComboBox convClockSource;
    private JTextField conversionClock;
    private WideComboBox conversionTrigger;
    private JLabel diffChannelMsg;
    private JComboBox diffSampling;
    private JLabel jLabel;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private ButtonGroup operationMode;
    private WideComboBox outputFormat;
    private JLabel samplingFrequency;
    private JPanel settings;
    private JLabel tadAlert;
    private JRadioButton tenBitMode;
    private JRadioButton twelveBitMode;
    private WideComboBox voltRefN;
    private WideComboBox voltRefP;


    /**
     * Creates the viewer for the ADC default mode.
     */
    public Adc1012v4DefaultModeViewer(TableModel channelTableModel, List<Initializer> allInitializers,
            Setting PVCFG, Setting NVCFG, Setting ConvTrigger, Setting outputForm, Setting clkSrc, Setting diffSamp, 
            Setting adcenable, float minTad, final String convClkValue) {
        UIManager.getDefaults().getColor("PCG.warningColor");
        Color pluginColor = UIManager.getDefaults().getColor("PCG.backgroundColor");

        this.setPreferredSize(null);

        // initComponents creates every component field, and every later step here dereferences
        // those fields, so this call has to come first.
        initComponents();
        super.relayout();
        super.setInitializers(allInitializers);
        this.setBackground(pluginColor);
        settings.setBackground(pluginColor);

        // The upper bound comes from convClkValue, parsed as a decimal integer, so a non-numeric
        // string throws NumberFormatException here. Only a valid value is sent, as the raw field
        // text under the "ADCS" key. An invalid value sends nothing, and the field text stays as
        // typed.
        conversionClock.setInputVerifier(new IntegerInputVerifier(1, Integer.parseInt(convClkValue), 1) {
            @Override public void fireEventOnValidValue() {
                Adc1012v4DefaultModeViewer.this.fireViewerEvent("setting","ADCS",conversionClock.getText());
            }
            @Override public void fireEventOnInvalidValue() {

            }
        });

        // Replaces the 4x4 placeholder model from initComponents. Because a row sorter is
        // installed, view and model row indices can differ, so every listener below and the
        // tooltip convert view rows with convertRowIndexToModel.
        adcChannelsTable.setModel(channelTableModel);
        adcChannelsTable.setRowSorter(new TableRowSorter<TableModel>(channelTableModel));

        // Hooks the table's shared String editor, so any String column edit goes through
        // checkString. Only a name that passes checkString is sent, as the cleaned text. The
        // cleaned text is not written back into the table cell.
        adcChannelsTable.getDefaultEditor(String.class).addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                TableCellEditor editor = (TableCellEditor) e.getSource();
                String text = (String) editor.getCellEditorValue();
                text = checkString(text);
                if (text != null) {
                    fireViewerEvent("action", CHANNEL_NAME_CHANGED, text);
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });
        adcChannelsTable.getDefaultEditor(Boolean.class).addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                TableCellEditor editor = (TableCellEditor) e.getSource();
                Boolean value = (Boolean) editor.getCellEditorValue();
                if (value != null) {
                    // getSelectedRow and setValueAt both take view indices. The Boolean from the
                    // editor is written into column 4 before the scanning event is sent with the
                    // model row, as the row sorter can reorder rows.
                    int newSelectedChannel = adcChannelsTable.getSelectedRow();
                    adcChannelsTable.setValueAt(value, newSelectedChannel, 4);
                    newSelectedChannel = adcChannelsTable.convertRowIndexToModel(newSelectedChannel);
                    // The boxed Boolean is auto-unboxed here; the null case was already excluded
                    // above.
                    if (value)
                        fireViewerEvent("action",CHANNEL_SCANNING_ENABLED,newSelectedChannel);
                    else 
                        fireViewerEvent("action",CHANNEL_SCANNING_DISABLED,newSelectedChannel);
                    
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });        


        
        // Check-box columns are drawn with BooleanRenderer rather than the table's default Boolean
        // renderer.
        adcChannelsTable.setDefaultRenderer(Boolean.class, new BooleanRenderer());

        // Each selection change with a selected row sends two events with the same model row: a
        // CHANNEL_CHANGED action and a CH0SA setting. For example, if sorting has moved model row
        // 5 to view row 2, clicking view row 2 sends 5 twice. When the selection is cleared,
        // getSelectedRow returns -1 and nothing is sent.
        adcChannelsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                int newSelectedChannel = adcChannelsTable.getSelectedRow();


                newSelectedChannel = newSelectedChannel > -1 ? adcChannelsTable.convertRowIndexToModel(newSelectedChannel) : -1;

                if (newSelectedChannel != -1) {
                    fireViewerEvent("action", CHANNEL_CHANGED, newSelectedChannel);
                    fireViewerEvent("setting", "CH0SA", newSelectedChannel);
                }
            }
        });

        // Keeps view column indices equal to model column indices. The tooltip compares
        // columnAtPoint, a view index, directly with CUSTOM_NAME_COL, and the loop below addresses
        // columns by fixed position.
        adcChannelsTable.getTableHeader().setReorderingAllowed(false);
        DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) adcChannelsTable.getTableHeader().getDefaultRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);

        // Columns 0 to 2 are capped at their preferred width so the spare width goes elsewhere.
        // Renderers are looked up by column class and shared per class, so centering here also
        // centers any other column of the same class.
        for (int i = 0; i < CUSTOM_NAME_COL; i++) {
            TableColumn col = adcChannelsTable.getColumnModel().getColumn(i);
            col.setMaxWidth(col.getPreferredWidth());

            renderer = (DefaultTableCellRenderer) adcChannelsTable.getDefaultRenderer(adcChannelsTable.getColumnClass(i));
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
        }
        
        // Caps column 4, the scan check-box column that the Boolean editor listener writes to. The
        // model must therefore have at least five columns, or getColumn throws.
        TableColumn col = adcChannelsTable.getColumnModel().getColumn(CUSTOM_NAME_COL+1);
        col.setMaxWidth(col.getPreferredWidth());

        // Swaps the placeholder "Item 1".."Item 4" models for models built from the Setting
        // objects. The combo action listeners added in initComponents stay attached and send the
        // selected item under each setting's key.
        voltRefP.setModel(new SettingComboBoxModel(PVCFG));
        voltRefN.setModel(new SettingComboBoxModel(NVCFG));
        conversionTrigger.setModel(new SettingComboBoxModel(ConvTrigger));
        outputFormat.setModel(new SettingComboBoxModel(outputForm));
        convClockSource.setModel(new SettingComboBoxModel(clkSrc));
        diffSampling.setModel(new SettingComboBoxModel(diffSamp)); 
        

        // For example, minTad = 7.5E-8f yields " (Tad < min Tad of 7.5E-8 s)", since float
        // concatenation uses Float.toString.
        warning = " (Tad < min Tad of " + minTad + " s)";

        // The viewport, scroll pane and table all take the panel background, so no default
        // background shows around or under short tables.
        jScrollPane1.getViewport().setBackground(this.getBackground());
        jScrollPane1.setBackground(this.getBackground());
        adcChannelsTable.setBackground(this.getBackground());

        // Re-lays out after the models and column widths changed, because the table's preferred
        // size depends on the new model.
        settings.revalidate();
        this.revalidate();
        this.relayout();

    }

    /**
     * Runs the base cleanup first, then detaches all child components from this panel.
     */
    @Override
    public void cleanUp() {
        super.cleanUp();
        this.removeAll();
    }

    /**
     * AbstractButton.setSelected does not fire an ActionEvent. The owner can therefore set the
     * checkbox without an "interrupt" event coming back.
     */
    public void setADCInterrupt(boolean state) {
        ADCInterrupt.setSelected(state);
    }

    /**
     * Cleans up a typed channel name and returns it, or returns null if the name is rejected.
     * Trailing and leading whitespace of any kind is stripped, but inside the name only plain
     * spaces are removed. For example, "  my chan_1 " becomes "mychan_1", while "a\tb" is rejected
     * because the tab remains. Character.isLetter also accepts non-ASCII letters.
     */
    private String checkString(String newChannelName){
        
        //If the user provided a string with any white space at the back
        newChannelName = newChannelName.replaceAll("\\s+$", ""); 
        
        //If the user provided a string with white space in the front of the string
        newChannelName = newChannelName.replaceAll("^\\s+", ""); 
        
        //If the user provided any whitespace in the middle (i.e. Beware of pesky spaces)
        newChannelName = newChannelName.replaceAll(" ",""); 
        
        //New channel name was only whitespace
        if (newChannelName.isEmpty()) {
            return null;
        }

        //Name must start with a letter and end with a letter or digit
        if (!Character.isLetter(newChannelName.charAt(0)) || !Character.isLetterOrDigit(newChannelName.charAt(newChannelName.length()-1))){
            // A one-character name is tested twice by this check, so "a" is accepted and "1" or
            // "_" is rejected.
            return null;
        }   

        // Checks only the characters between the first and the last. Each of them must be a
        // letter, a digit or an underscore, so "ch_1" passes and "ch-1" returns null.
        for( int i = 1; i < (newChannelName.length() - 1); i++){
            char x = newChannelName.charAt(i);
            if(!Character.isLetterOrDigit(x)) {
                if(x != '_') {
                    return null;
                }
            }    
        }
        
        return newChannelName;
        
    }
    
    /**
     * Called by the owner to show one initializer's state. The string flags are compared with
     * "enabled", and manualSamp is not read. Checkboxes and radio buttons are set with
     * setSelected, which does not fire their ActionListeners, so those updates do not send events
     * back. For example, adcen = "disabled" just unticks Enable ADC.
     */
    public void displayCurrentInitializerSettings(int selectedInitializerIndex, String adcen, String autoSamp, String manualSamp,
            String bitMode, String posVolt, String negVolt, String convTrigger, String opFormat, String clkSource,
            String convClk, String autoSampT, String tad, boolean respects, boolean dsMsg, String chName,String diffSamp) {

        super.setSelectedInitializer(selectedInitializerIndex);
       

        if (adcen.equals("enabled")) {
            adcEnable.setSelected(true);
        } else {
            adcEnable.setSelected(false);
        }

        automaticSampling.setSelected(autoSamp.equals("enabled"));

        // A null bitMode hides the whole resolution row. This happens when only one resolution
        // applies, so there is nothing to choose.
        if (bitMode == null) {
            jLabel.setVisible(false);
            twelveBitMode.setVisible(false);
            tenBitMode.setVisible(false);
        } else {
            jLabel.setVisible(true);
            twelveBitMode.setVisible(true);
            tenBitMode.setVisible(true);
            // The two radio buttons share the operationMode ButtonGroup, so selecting one clears
            // the other.
            if (bitMode.equals("enabled")) {
                twelveBitMode.setSelected(true);
            } else {
                tenBitMode.setSelected(true);
            }
        }

        voltRefP.setSelectedItem(posVolt);
        voltRefN.setSelectedItem(negVolt);
        conversionTrigger.setSelectedItem(convTrigger);
        outputFormat.setSelectedItem(opFormat);
        convClockSource.setSelectedItem(clkSource);

        // The stored clock field is shown plus one. Integer.decode accepts decimal, "0x" or "#"
        // hex, and leading-zero octal, so "0x03" shows as "4" and "7" shows as "8". A non-numeric
        // string throws NumberFormatException.
        convClk = String.valueOf(Integer.decode(convClk) + 1);
        conversionClock.setText(convClk);

        // The combo is set before oldAutoSampTime is updated. If autoSampT is not a number from 0
        // to 31, the item listener that setSelectedItem triggers reverts to the value from the
        // previous call.
        autoSampleTime.setSelectedItem(autoSampT);

        oldAutoSampTime = autoSampT;
        
        // The Tad text, for example "1.25E-6" shown as "1.25E-6s". The warning icon and text
        // appear only when respects is false and are cleared otherwise.
        String toDisplay = tad + "s";
        if (!respects) {
            tadAlert.setIcon(PCGIconProvider.WARNING_ICON);
            tadAlert.setText(warning);
        } else {
            tadAlert.setIcon(null);
            tadAlert.setText(null);
        }
        
        samplingFrequency.setText(toDisplay);
        
        // The message is always rebuilt, but it is visible only when dsMsg is true.
        name = "The selected differential channel is "+chName;
        diffChannelMsg.setText(name);
        diffChannelMsg.setVisible(dsMsg);

        // The conversion clock count is editable only when the clock source is FOSC/2, compared
        // without regard to case. For any other source, the label, the field and the TCY label are
        // greyed out.
        if(clkSource.equalsIgnoreCase("FOSC/2"))
        {
            setConversionClockDisplay(true);
        }
        else
        {
            setConversionClockDisplay(false);
        }
        
        diffSampling.setSelectedItem(diffSamp);
        
    }

    public void setSelectedChannel(int channel, boolean isExternalReference) {
    }

    public void setIsExternalReference(boolean isExternalReference) {
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every control with placeholder content and lays it out. The channel table model
        // and the Setting-backed combo models set here are replaced in the constructor.
        operationMode = new ButtonGroup();
        jLabel13 = new JLabel();
        settings = new JPanel();
        jLabel2 = new JLabel();
        jLabel9 = new JLabel();
        jPanel1 = new JPanel();
        jLabel6 = new JLabel();
        jLabel4 = new JLabel();
        jLabel7 = new JLabel();
        jLabel10 = new JLabel();
        jLabel5 = new JLabel();
        samplingFrequency = new JLabel();
        convClockSource = new WideComboBox();
        tadAlert = new JLabel();
        jLabel15 = new JLabel();
        autoSampleTime = new JComboBox<String>();
        conversionClock = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        conversionTrigger = new WideComboBox();
        jLabel = new JLabel();
        tenBitMode = new JRadioButton();
        twelveBitMode = new JRadioButton();
        automaticSampling = new JCheckBox();
        outputFormat = new WideComboBox();
        voltRefP = new WideComboBox();
        voltRefN = new WideComboBox();
        adcEnable = new JCheckBox();
        diffSampling = new JComboBox<String>();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        // The anonymous JTable subclass exists only to provide a tooltip for the custom-name
        // column.
        adcChannelsTable = new JTable() {
            @Override
            public String getToolTipText(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                // The model given to the constructor must be an ADCDefaultModel.AdcTableModel, or
                // hovering over the table throws ClassCastException. Only column 3, the
                // custom-name column, gets a tooltip. rowAtPoint gives the view row, which is
                // mapped to the model row, and -1 below the last row.
                ADCDefaultModel.AdcTableModel model = (ADCDefaultModel.AdcTableModel) this.getModel();
                String value = null;
                if(column == CUSTOM_NAME_COL) {
                    value = model.getSourceNameAt(convertRowIndexToModel(row), column);
                }
                return value;
            }
        };
        diffChannelMsg = new JLabel();
        ADCInterrupt = new JCheckBox();

        jLabel13.setText("jLabel13");

        // A black matte border on the left, right and bottom edges only, with no top edge.
        settings.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(0, 0, 0)));
        settings.setMaximumSize(new Dimension(370, 376));

        jLabel2.setText("Output Format");

        jLabel9.setText("Conversion Trigger");

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "ADC Clock "));
        jPanel1.setName("Clock"); // NOI18N

        jLabel6.setText("Conversion Clock");

        jLabel4.setText("TCY");

        jLabel7.setText("Acquisition Time");

        jLabel10.setText("TAD");

        jLabel5.setText("Conversion Clock Source");

        // Every ActionListener here forwards to a private handler further down, which turns the
        // control's state into a fireViewerEvent call.
        convClockSource.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                convClockSourceActionPerformed(evt);
            }
        });

        tadAlert.setText("Sampling freq:                    xxxx Hz");

        jLabel15.setText("TAD: ");

        // The combo is editable, so the user can type a value as well as pick one. The preset
        // items 0 to 31 match the range accepted by autoSampleTimeItemStateChanged.
        autoSampleTime.setEditable(true);
        autoSampleTime.setModel(new DefaultComboBoxModel<String>(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        autoSampleTime.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoSampleTimeItemStateChanged(evt);
            }
        });

        // This ActionListener calls an empty handler; acquisition-time changes are sent only
        // through the ItemListener above.
        autoSampleTime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoSampleTimeActionPerformed(evt);
            }
        });

        // Pressing Enter in the field runs its InputVerifier explicitly, in addition to the usual
        // check on focus loss.
        conversionClock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                conversionClockActionPerformed(evt);
            }
        });

        // The clock sub-panel. The labels are on the left; the clock source, the count field with
        // TCY, and the acquisition time with TAD are on the right; the Tad readout and the warning
        // sit below.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(tadAlert, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6)
                            .addComponent(jLabel15))
                        .addGap(5, 5, 5)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(samplingFrequency, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                            .addComponent(conversionClock, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                                            .addGap(26, 26, 26)
                                            .addComponent(jLabel4))
                                        .addComponent(convClockSource, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(autoSampleTime, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                                        .addGap(26, 26, 26)
                                        .addComponent(jLabel10)))
                                .addGap(10, 10, 10))))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(convClockSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jLabel4)
                    .addComponent(conversionClock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel10)
                    .addComponent(autoSampleTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(samplingFrequency, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addComponent(tadAlert, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                .addGap(6, 6, 6))
        );

        jLabel11.setText("Positive Voltage Ref");
        jLabel11.setPreferredSize(null);

        jLabel12.setText("Negative Voltage Ref");
        jLabel12.setPreferredSize(null);

        // Placeholder items, replaced in the constructor by a SettingComboBoxModel for the trigger
        // setting.
        conversionTrigger.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        conversionTrigger.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                conversionTriggerActionPerformed(evt);
            }
        });

        jLabel.setText("Sampling Resolution");

        // The group makes the 10-bit and 12-bit radio buttons mutually exclusive.
        operationMode.add(tenBitMode);
        tenBitMode.setText("10-bit");
        tenBitMode.setBorder(null);
        tenBitMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tenBitModeActionPerformed(evt);
            }
        });

        operationMode.add(twelveBitMode);
        twelveBitMode.setText("12-bit ");
        twelveBitMode.setBorder(null);
        twelveBitMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                twelveBitModeActionPerformed(evt);
            }
        });

        automaticSampling.setText("Enable Auto Sampling");
        automaticSampling.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        automaticSampling.setHorizontalAlignment(SwingConstants.TRAILING);
        automaticSampling.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                automaticSamplingActionPerformed(evt);
            }
        });

        outputFormat.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputFormatActionPerformed(evt);
            }
        });

        voltRefP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                voltRefPActionPerformed(evt);
            }
        });

        voltRefN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                voltRefNActionPerformed(evt);
            }
        });

        adcEnable.setText("Enable ADC");
        adcEnable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        adcEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adcEnableActionPerformed(evt);
            }
        });

        diffSampling.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        diffSampling.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                diffSamplingActionPerformed(evt);
            }
        });

        jLabel1.setText("Differential Sampling");

        jScrollPane1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("")), " Selected Channels"));
        jScrollPane1.setPreferredSize(new Dimension(288, 402));

        // A 4x4 placeholder model. The constructor replaces it with the real channel model and
        // adds a row sorter.
        adcChannelsTable.setModel(new DefaultTableModel(
            new Object [][] {
                { null, null, null, null},
                { null, null, null, null},
                { null, null, null, null},
                { null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        adcChannelsTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        adcChannelsTable.setGridColor(new Color(153, 153, 153));
        adcChannelsTable.setMaximumSize(null);
        adcChannelsTable.setMinimumSize(null);
        adcChannelsTable.setPreferredSize(null);
        // Single selection means getSelectedRow in the editor and selection listeners always
        // identifies the one chosen channel.
        adcChannelsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(adcChannelsTable);

        diffChannelMsg.setText("The selected differential channel is");

        // The settings panel. The enable checkboxes and the clock sub-panel are on the left, the
        // resolution, differential and reference controls on the right, and the channel table
        // spans the bottom.
        GroupLayout settingsLayout = new GroupLayout(settings);
        settings.setLayout(settingsLayout);
        settingsLayout.setHorizontalGroup(
            settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(adcEnable)
                            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(automaticSampling))
                        .addGap(34, 34, 34)
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel)
                                    .addComponent(jLabel1))
                                .addGap(38, 38, 38)
                                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(settingsLayout.createSequentialGroup()
                                        .addComponent(tenBitMode)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(twelveBitMode))
                                    .addComponent(diffSampling, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel9)
                                    .addComponent(jLabel2)
                                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(34, 34, 34)
                                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(conversionTrigger, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                                    .addComponent(outputFormat, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(voltRefP, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(voltRefN, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addComponent(diffChannelMsg))
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, settingsLayout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
                        .addGap(10, 10, 10))))
        );
        settingsLayout.setVerticalGroup(
            settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel)
                            .addComponent(tenBitMode)
                            .addComponent(twelveBitMode)
                            .addComponent(adcEnable))
                        .addGap(6, 6, 6)
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(diffSampling, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(automaticSampling))
                .addGap(6, 6, 6)
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel9)
                            .addComponent(conversionTrigger, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(6, 6, 6)
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(outputFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(6, 6, 6)
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(voltRefP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(voltRefN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(diffChannelMsg))
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel1.getAccessibleContext().setAccessibleName("ADC Clock Setting");

        jScrollPane1.getAccessibleContext().setAccessibleName(" Selected Channels: 1");

        ADCInterrupt.setText("Enable ADC Interrupt");
        ADCInterrupt.setBorder(null);
        ADCInterrupt.setHorizontalAlignment(SwingConstants.TRAILING);
        ADCInterrupt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCInterruptActionPerformed(evt);
            }
        });

        // The outer layout goes on the container returned by getIt(), not on this panel directly.
        // It stacks the settings panel above the interrupt checkbox.
        GroupLayout layout = new GroupLayout(getIt());
        this.getIt().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(settings, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ADCInterrupt)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(settings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(ADCInterrupt, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void ADCInterruptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ADCInterruptActionPerformed
        // Sends the checkbox state as a boolean, not as the "enabled"/"disabled" strings the other
        // toggles use.
        fireViewerEvent("setting","interrupt",ADCInterrupt.isSelected());

    }//GEN-LAST:event_ADCInterruptActionPerformed

    private void diffSamplingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_diffSamplingActionPerformed
        // Sends the selected item of the Setting-backed model under the CH0NA key.
        fireViewerEvent("setting", "CH0NA", diffSampling.getSelectedItem());
    }//GEN-LAST:event_diffSamplingActionPerformed

    private void adcEnableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_adcEnableActionPerformed
        // The ADC enable checkbox maps to ADON as "enabled" or "disabled".
        if (adcEnable.isSelected()) {
            fireViewerEvent("setting", "ADON", "enabled");
        } else {
            fireViewerEvent("setting", "ADON", "disabled");
        }

    }//GEN-LAST:event_adcEnableActionPerformed

    private void voltRefNActionPerformed(ActionEvent evt) {//GEN-FIRST:event_voltRefNActionPerformed
        fireViewerEvent("setting", "NVCFG0", voltRefN.getSelectedItem());
    }//GEN-LAST:event_voltRefNActionPerformed

    private void voltRefPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_voltRefPActionPerformed
        fireViewerEvent("setting", "PVCFG", voltRefP.getSelectedItem());
    }//GEN-LAST:event_voltRefPActionPerformed

    private void outputFormatActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputFormatActionPerformed
        fireViewerEvent("setting", "FORM", outputFormat.getSelectedItem());
    }//GEN-LAST:event_outputFormatActionPerformed

    private void automaticSamplingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_automaticSamplingActionPerformed
        // Automatic and manual sampling are always sent as a pair of opposite values. Ticking the
        // box sends ASAM enabled and SAMP disabled; unticking sends the reverse.
        if (automaticSampling.isSelected()) {
            fireViewerEvent("setting", "ASAM", "enabled");
            fireViewerEvent("setting", "SAMP", "disabled");
        } else {
            fireViewerEvent("setting", "ASAM", "disabled");
            fireViewerEvent("setting", "SAMP", "enabled");
        }
    }//GEN-LAST:event_automaticSamplingActionPerformed

    private void twelveBitModeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_twelveBitModeActionPerformed
        // The radio buttons fire only when the user clicks them, so MODE12 is sent as "enabled"
        // for 12-bit and "disabled" for 10-bit.
        fireViewerEvent("setting", "MODE12", "enabled");
    }//GEN-LAST:event_twelveBitModeActionPerformed

    private void tenBitModeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tenBitModeActionPerformed
        fireViewerEvent("setting", "MODE12", "disabled");
    }//GEN-LAST:event_tenBitModeActionPerformed

    private void conversionTriggerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_conversionTriggerActionPerformed
        fireViewerEvent("setting", "SSRC", conversionTrigger.getSelectedItem());
    }//GEN-LAST:event_conversionTriggerActionPerformed

    private void convClockSourceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_convClockSourceActionPerformed
        // The clock source choice is sent under ADRC. Enabling or disabling the count field
        // follows only when the owner calls displayCurrentInitializerSettings again.
        fireViewerEvent("setting", "ADRC", convClockSource.getSelectedItem());
    }//GEN-LAST:event_convClockSourceActionPerformed

    private void autoSampleTimeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoSampleTimeActionPerformed

    }//GEN-LAST:event_autoSampleTimeActionPerformed

    private void autoSampleTimeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_autoSampleTimeItemStateChanged
        // Only SELECTED events are handled, so the DESELECTED half of each change is ignored.
        // Long.parseLong rejects surrounding spaces, so " 5" reverts just as "abc" or "40" do. A
        // valid entry such as "12" is sent as the typed string under SAMC.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            String newAutoSampTime = (String) autoSampleTime.getSelectedItem();
            try {
                long parseLong = Long.parseLong(newAutoSampTime);
                if (parseLong >= 0 && parseLong < 32) {
                    fireViewerEvent("setting", "SAMC", newAutoSampTime);
                } else {
                    // Restoring the old value fires another SELECTED item event. That event runs
                    // this method again and resends the old value if it is valid.
                    autoSampleTime.setSelectedItem(oldAutoSampTime);
                }
            } catch (NumberFormatException e) {
                autoSampleTime.setSelectedItem(oldAutoSampTime);
            }
        }

    }//GEN-LAST:event_autoSampleTimeItemStateChanged

    private void conversionClockActionPerformed(ActionEvent evt) {//GEN-FIRST:event_conversionClockActionPerformed
        // Calls the verifier directly so that Enter can send ADCS through fireEventOnValidValue
        // without moving focus.
        conversionClock.getInputVerifier().verify(conversionClock);
    }//GEN-LAST:event_conversionClockActionPerformed

    /**
     * Enables or disables, as one unit, the conversion-clock label, its text field and the TCY
     * label next to it.
     */
    private void setConversionClockDisplay(boolean state)
    {
        jLabel6.setEnabled(state);
        conversionClock.setEnabled(state);
        jLabel4.setEnabled(state);
    }

}
