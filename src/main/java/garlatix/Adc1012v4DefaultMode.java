package garlatix;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Option;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.ArrayList;
import java.util.Iterator;

public class Adc1012v4DefaultMode extends ModuleMode implements ViewerEventListener, ModuleEventListener {
    public static final String ADC_ENABLE = "ADON";
    public static final String AUTO_SAMPLING = "ASAM";
    public static final String MANUAL_SAMPLING = "SAMP";
    public static final String OPERATION_MODE = "MODE12";
    public static final String PVCFG = "PVCFG";
    public static final String NVCFG = "NVCFG0";
    public static final String CONVERSION_TRIGGER = "SSRC";
    public static final String OUTPUT_FORMAT = "FORM";
    public static final String ADC_SYSTEM_CLOCK = "FOSC/2";
    public static final String CLOCK_SOURCE = "ADRC";
    public static final String CONV_CLOCK = "ADCS";
    public static final String AUTO_SAMPLE_TIME = "SAMC";
    public static final String CHANNEL_BITS = "CH0SA";
    public static final String DIFF_SAMPLING = "CH0NA";
    public static final String ADC_INTERRUPT = "ADI";
    public static final String ADC_INTERRUPT_DISPLAY = "Conversion Finished";
    public static final String CHANNEL_SCANNING = "CSCNA";
	/**
	 * Overwritten by computeTad() on every call.
	 */
	private float operationFrequency;
	public static final String SAMP_FREQ_SETTING     = "samplingFrequency";
	public static final String DEFAULT_SAMP_FREQ = "4000000";
	public static final int ALERT_NO_DIFF_PIN_ID = 0;
	public static final String ALERT_NO_DIFF_PIN_MESSAGE = "The selected differential channel is already in use";
	public static final int ALERT_DIFF_SAMP_ID = 1;
	public static final String ALERT_DIFF_SAMP_MESSAGE = "Please choose the selected differential sampling channel from the Pin Manager";
    private ArrayList<ADCDefaultModel.Channel> allChannels;
    private Adc1012v4DefaultModeViewer viewer;
    private ADCDefaultModel model;
    private boolean codeGenerated;
    
	/**
	 * True while an AN input is selected as the negative channel.
	 */
	private boolean diffChannelMsg = false;
	/**
	 * Set only during channel selection in viewerAction().
	 */
	private boolean expected = false;
    String instanceNumber;
    // these pins can be ANx or VREFy+/-
    Pin vrefpPin;
    Pin vrefnPin;
    Pin diffPin;
    public String chName;
 
    
    public Adc1012v4DefaultMode(Module moduleBase) {
        super(moduleBase, "Read analog channels");
        codeGenerated = false;
        // Get the minimum value of Tad given in the product database
        float minimumTad = Float.parseFloat(super.getModuleData().getProperty("general", "minimumTad").getValue());
        // For example, "ADC1" gives "1".
        instanceNumber = moduleBase.getModuleName().replaceAll("ADC", "");
        
        model = new ADCDefaultModel("ADC", minimumTad, instanceNumber, true);
        // Get CHS settings and add the fixed (non-AN) channels
        Setting setting = super.getModuleData().getSetting("CH0SA");
        Iterator<Option> optionsIterator = setting.getOptionsIterator();
        while (optionsIterator.hasNext()) {
            Option next = optionsIterator.next();
            // Only non-AN CH0SA options become fixed channels here. AN channels are added as their
            // pins are allocated. Scanning is available when a "CSS<value>" setting exists; for
            // example, option value 13 needs "CSS13".
            if (!next.getName().contains("AN")) {
            	if (getModuleData().containsSettingByAlias("CSS" + Integer.toString(next.getValue()))) {
            		model.addFixedChannel("Channel " + next.getName(),                     // Ch name
                                          next.getValue());                            // set CH0SA register to
            	}
            	else {
            		model.addFixedChannel("Channel " + next.getName(), // Ch name
                                          next.getValue(),             // set CH0SA register to
            		                      false);                      // Channel scanning not available
            	}
            }
        }
    }

    public String pinAllocated(Pin pin) {
        /* responds to pin management */

        String name = pin.getFunctionName();

        // "AN" is tested before "VREF+" and "VREF-", so a function name containing both is handled
        // as an analog channel.
        if (name.contains("AN")) {
            // if this pin has been selected as the negative channel,
            // treat it as the differential pin
            Initializer initializer = model.getSelectedInitializer();
            // An AN pin whose function name equals the current CH0NA option is the differential
            // (negative) input. It gets a register select value but is not added to the channel
            // list.
            if (!initializer.getOptionByAlias(DIFF_SAMPLING).equals(name)) {
                addNewPin(pin);
                // make sure canSkipSetup() is called when generating code
                // when a pin is deallocated and allocated (e.g. dragged),
                // canSkipSetup will return true, but we don't want that
                // since we need to handle this change
                model.setSelectedChannel(model.getSelectedChannel());
                requestFocusAndGenerate(true);
            } else {
                addNewPin(pin, true);
                diffPin = pin;
                // get rid of the alert that requests the user to select a 
                // differential channel using a pin
                removeAlert(ALERT_DIFF_SAMP_ID);
            }
        } else if (name.contains("VREF+")) {
            vrefpPin = pin;
            setAnalogPin(pin, pin.getFunctionName());
            model.updateSelectedInitializerByAlias(PVCFG, "VREF+");
        } else if (name.contains("VREF-")) {
            vrefnPin = pin;
            setAnalogPin(pin, pin.getFunctionName());
            model.updateSelectedInitializerByAlias(NVCFG, "VREF-");
        }
        // Always returns null.
        return null;
    }

    public void pinDeallocated(Pin pin) {
        String name = pin.getFunctionName();

        if (name.contains("AN")) {
            // if this pin has been selected as the negative channel,
            // give a user alert
            Initializer initializer = model.getSelectedInitializer();
            // Removing an ordinary channel clears the "already in use" alert. Removing the
            // differential pin raises the alert asking for a new one.
            if (!initializer.getOptionByAlias(DIFF_SAMPLING).equals(name)) {
                removePin(pin);
                removeAlert(ALERT_NO_DIFF_PIN_ID);
            } else {
                diffPin = null;
                reportAlert(ALERT_DIFF_SAMP_ID, ALERT_DIFF_SAMP_MESSAGE);
            }
        } else if (pin.isExternalReference() && name.contains("+")) {
            vrefpPin = null;
        } else if (pin.isExternalReference() && name.contains("-")) {
            vrefnPin = null;
        }
        // Runs for every deallocation, including pins this mode does not recognise.
        requestFocusAndGenerate(true);
    }

    /**
     * Registers are added in a fixed order, and ADCSSH and ANCFG only on devices that have them.
     * reloadConfiguration() builds the same set and must be kept in step. The new initializer gets
     * the default sampling frequency and ADON enabled.
     */
    private void addNewInitializer(String name) {
        Initializer init = new Initializer(name);
        ModuleData moduleData = super.getModuleData();

        Register adcon1 = moduleData.getRegisterByAlias("ADCON1");   
        init.add(adcon1.getRegisterInterface());

        Register adcon2 = moduleData.getRegisterByAlias("ADCON2");
        init.add(adcon2.getRegisterInterface());

        Register adcon3 = moduleData.getRegisterByAlias("ADCON3");
        init.add(adcon3.getRegisterInterface());

        Register adchs = moduleData.getRegisterByAlias("ADCHS");
        init.add(adchs.getRegisterInterface());

        Register adcssl = moduleData.getRegisterByAlias("ADCSSL");
        init.add(adcssl.getRegisterInterface());

        if (moduleData.containsRegisterByAlias("ADCSSH")) {
            Register adcssh = moduleData.getRegisterByAlias("ADCSSH");
            init.add(adcssh.getRegisterInterface());
        }
        if (moduleData.containsRegisterByAlias("ANCFG")) {
            Register ancfg = moduleData.getRegisterByAlias("ANCFG");
            init.add(ancfg.getRegisterInterface());
        }

		init.setAdditionalSetting(SAMP_FREQ_SETTING, DEFAULT_SAMP_FREQ);
		
        // add new to model
        model.addInitializer(init);
        // assume the new one is also selected so MHC can display it
        model.setSelectedInitializer(model.getInitializers().size()-1);
        model.updateSelectedInitializerByAlias(ADC_ENABLE, "enabled");
    }

    public ModeContainer getViewer() {
        return viewer;
    }

    public void enableMode() {
        ModuleData data = super.getModuleData();
        codeGenerated = false;
        // add an initializer if none is present
        if (model.getInitializers().isEmpty()) {
            addNewInitializer("Initialize");
        }
        
        // The following code returns the max allowed conversion clock value.
        String convclkValue = super.getModuleData().getProperty("general", "ADCS_max").getValue();
		
        viewer = new Adc1012v4DefaultModeViewer(model.getNewTableModel(),
                model.getInitializers(),
                data.getSettingByAlias(PVCFG),
                data.getSettingByAlias(NVCFG),
                data.getSettingByAlias(CONVERSION_TRIGGER),
                data.getSettingByAlias(OUTPUT_FORMAT),
                data.getSettingByAlias(CLOCK_SOURCE),
                data.getSettingByAlias(DIFF_SAMPLING),
                data.getSettingByAlias(ADC_ENABLE),
                model.getMinimumTad(),
                convclkValue
                );
        viewer.setName(getModuleName());
        viewer.addViewerListener(this);
        viewer.setADCInterrupt(model.getUseInterrupt());
        displayCurrentInitializer();
        // Receives clock changes through pcgSettingChanged(). It is removed again in cleanUp().
        PCGManager.getManager().addPCGListener(this);
        
    }
    
    /**
     * Add additional actions not related to module registers, such as
     * voltage or frequency changes.
     */
    public void additionalActions() {
        addToGenerateList();
        needsFocus();
    }

    /**
     * The pin fields are only cleared here, not released.
     */
    public void cleanUp() {
        if (viewer != null) {
            viewer.removeViewerListener(this);
            viewer.cleanUp();
            viewer = null;
        }
        if (model != null) {
            model.cleanUp();
        }
        vrefpPin = null;
        vrefnPin = null;
        diffPin = null;
        removeAllInterrupts();
        removeFromGenerateList();
        PCGManager.getManager().removePCGListener(this);
    }

    public SaveConfigurationData getSaveConfiguration() {
        SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());
        // The "ADI" setting and the per-channel entries keyed by custom name are read back by
        // reloadConfiguration().
        retVal.addSetting("ADI", Boolean.toString(model.getUseInterrupt()));

        // Indicate which pins the ADC is using
        ArrayList<ADCDefaultModel.PinChannel> pinchannels = model.getAllChannels();
        for (int i = 0; i < pinchannels.size(); i++) {
            Pin channel = pinchannels.get(i).getPin();
            retVal.addUsedPin(channel, false);
        }
        // Save all channel names and scan enabled  
        ArrayList<ADCDefaultModel.Channel> allChannels = model.getChannels(); 
        for (int i = 0; i < allChannels.size(); i++) {
        	retVal.addSetting(allChannels.get(i).getCustomName(),        
                              Boolean.toString(allChannels.get(i).getScanEnable()));
        }
        return retVal;
    }

    public String getConfigurationDescription() {
        return (getModeName());
    }

    public void codeGenerationSuccessful() {
        removeFromGenerateList();
        codeGenerated = true;
    }

    public void codeGenerationFailed() {
    }

    @Override
    public ModuleConfigurationModel getDataModel() {
        return model;
    }

    @Override
    public String reloadConfiguration(ReloadModuleData data) {

        Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();
        ModuleData moduleData = super.getModuleData();
        // reload initializers
        while (initializers.hasNext()) {
            ReloadModuleData.ReloadedInitializer next = initializers.next();

            Initializer init = new Initializer(next.getName());
            init.setComment(next.getComment());
            Register adcon1 = moduleData.getRegisterByAlias("ADCON1");   
            init.add(adcon1.getRegisterInterface());

            Register adcon2 = moduleData.getRegisterByAlias("ADCON2");
            init.add(adcon2.getRegisterInterface());

            Register adcon3 = moduleData.getRegisterByAlias("ADCON3");
            init.add(adcon3.getRegisterInterface());

            Register adchs = moduleData.getRegisterByAlias("ADCHS");
            init.add(adchs.getRegisterInterface());

            Register adcssl = moduleData.getRegisterByAlias("ADCSSL");
            init.add(adcssl.getRegisterInterface());

            if (moduleData.containsRegisterByAlias("ADCSSH")) {
                Register adcssh = moduleData.getRegisterByAlias("ADCSSH");
                init.add(adcssh.getRegisterInterface());
            }
            if (moduleData.containsRegisterByAlias("ANCFG")) {
                Register ancfg = moduleData.getRegisterByAlias("ANCFG");
                init.add(ancfg.getRegisterInterface());
            }


            // set the settings of this initializer
            Iterator<String> settings = next.getSettings();
            while (settings.hasNext()) {
                String settingName = settings.next();
                init.setOption(settingName, next.getOption(settingName));
            }
            
            Iterator<String> additionalSettings = next.getAdditionalSettings();
            while (additionalSettings.hasNext()) {
                String addSett = additionalSettings.next();
                init.setAdditionalSetting(addSett, next.getAdditionalSetting(addSett));
            }
            
            // add this new initializer to the model
            model.addInitializer(init);
        }        
        // set interrupt
        String otherSettingOption = data.getOtherSettingOption(ADC_INTERRUPT);
        // Only the exact string "true" restores the interrupt. getSaveConfiguration() writes it
        // with Boolean.toString, which is lowercase.
        if (otherSettingOption != null && otherSettingOption.equals("true")) {
            addToIntSrcList(ADC_INTERRUPT, ADC_INTERRUPT_DISPLAY, null);
        }

        // reload pins
        Iterator<ReloadModuleData.ReloadedPin> reloadedPins = data.getReloadedPinsIterator();
        while (reloadedPins.hasNext()) {
            ReloadModuleData.ReloadedPin reloadedPin = reloadedPins.next();
            // request pins from PcgResources
            Pin pin = PCGManager.getManager().requestPin(reloadedPin.getFunction(), moduleBase);
            // A pin that can no longer be obtained is skipped without an error.
            if (pin != null) {
                if (pin.getFunctionName().contains("AN")) {
                    addNewPin(pin);
                } else if (pin.getFunctionName().contains("+")) {
                    setAnalogPin(pin, pin.getFunctionName());
                    vrefpPin = pin;
                } else if (pin.getFunctionName().contains("-")) {
                    setAnalogPin(pin, pin.getFunctionName());
                    vrefnPin = pin;
                }
                // Applied after setAnalogPin()/addNewPin(), so the saved name replaces the default
                // "Channel_<function>" name.
                pin.setCustomName(reloadedPin.getCustomName());
            }
        }

        // set scan enabled
		ArrayList<ADCDefaultModel.Channel> allChannels = model.getChannels();
		for (int i = 0; i < allChannels.size(); i++) {
			String scanEnable = data.getOtherSettingOption(allChannels.get(i).getCustomName());
			if (scanEnable != null) {
				// Boolean.valueOf yields false for anything but "true", ignoring case.
				model.setScanEnabled(i, Boolean.valueOf(scanEnable));
			}
		}
        // Returns null because no error message is produced.
        return null;    // no error message
    }

    public String getCTemplate() {
        return ("/garlatix/templates/template_c.c");
    }

    public String getHTemplate() {
        return ("/garlatix/templates/template_h.h");
    }

    /**
     * Triggered when a setting is changed. Refreshes the displayed
     * initializer when the clock changes.
     * @param evt information on the setting changed
     */
    public void pcgSettingChanged(PCGEvent evt) {
        Object source = evt.getSource();
        String actionCommand = evt.getEventType();
        // Only "clockChanged" from the manager acts here, because Tad depends on the clock
        // frequency.
        if (source instanceof PCGManager) {
            if (!actionCommand.equals("pinSelected") && !actionCommand.equals("pinDeselected")) {
                if (actionCommand.equals("clockChanged")) {
                    // update minimum tad and possible error message
                    displayCurrentInitializer();
                    needsFocus();
                }
            }
        }
    }

    
    /**
     * Paste current initializer information onto the viewer
     */
    public void displayCurrentInitializer() {
        int selectedInitializerIndex = model.getSelectedInitializerIndex();
        Initializer initializer = model.getSelectedInitializer();
        ModuleData data = super.getModuleData();
        String modeOption;
        boolean modeOptionPresent = data.containsSettingByAlias(OPERATION_MODE);
        if (modeOptionPresent) {
            modeOption = initializer.getOptionByAlias(OPERATION_MODE);
        } else {
            modeOption = null;
        }
        
        float tAd = computeTad(initializer);
        viewer.displayCurrentInitializerSettings(selectedInitializerIndex,
                initializer.getOptionByAlias(ADC_ENABLE),
                initializer.getOptionByAlias(AUTO_SAMPLING),
                initializer.getOptionByAlias(MANUAL_SAMPLING),
                modeOption,
                initializer.getOptionByAlias(PVCFG),
                initializer.getOptionByAlias(NVCFG),
                initializer.getOptionByAlias(CONVERSION_TRIGGER),
                initializer.getOptionByAlias(OUTPUT_FORMAT),
                initializer.getOptionByAlias(CLOCK_SOURCE),
                initializer.getOptionByAlias(CONV_CLOCK),
                initializer.getOptionByAlias(AUTO_SAMPLE_TIME),
                Float.toString(tAd),
                tAd >= model.getMinimumTad(),
                diffChannelMsg,
                chName,
                initializer.getOptionByAlias(DIFF_SAMPLING));

    }

    public void viewerChanged(ViewerEvent ve) {
    	if (!expected) {
        	// Otherwise controls will cause all the actions to happen each time the window is opened!
    		String property = ve.getProperty();
    		String type	    = ve.getType();
    		if (type.equals("action")) {
    			viewerAction(ve);
    		} else if (type.equals("setting")) {
    			// The "interrupt" branch below reads the value as a Boolean and returns early, so
    			// it queues regeneration itself.
    			String option = ve.getValue().toString();
    			if (property.equals("interrupt")) {
    				boolean val = ((Boolean) ve.getValue()).booleanValue();
    				if (val) {
    					addToIntSrcList(ADC_INTERRUPT,
    							ADC_INTERRUPT_DISPLAY,
    							null);
    				} else {
    					removeFromIntSrcList(ADC_INTERRUPT);
    				}
    				if (codeGenerated) {
    					codeGenerated = false;
    					addToGenerateList();
    					needsFocus();
    				}
    				return;
    			}
    			// Request or release a timer  - we need an entry on this
    			// list for every time option. use the part before
    			// any _ or number but leave CCP and CLC alone
    			if (property.equals("SSRC")) {
    				String value    = ve.getValue().toString();
    				String oldValue = model.getSelectedInitializer().getOption("SSRC");
    				// If changing between different timers, release the current timer before
    				// requesting a new one
    				if (oldValue.contains("TMR")) {
    					// Keeps only the first four characters as the timer module name. For
    					// example, "TMR2..." releases "TMR2". The old trigger's module is released
    					// before the new one is requested, so switching between two timers never
    					// holds both.
    					oldValue = oldValue.substring(0,4);
    					super.releaseModule(oldValue, this);
    				}
    				else if (oldValue.contains("INT")) {
    					// Every trigger option containing "INT" maps to the single module
    					// "EXT_INT".
    					super.releaseModule("EXT_INT", this);
    				}
    				else if (oldValue.contains("CCP")  |  oldValue.contains("CLC")) {
    					super.releaseModule(oldValue, this);
    				}
    				
    				if (value.contains("TMR")) {
    					value = value.substring(0,4);
    					super.requestModule(value, null, null);
    				}
    				else if (value.contains("INT")) {
    					super.requestModule("EXT_INT", null, null);
    				}
    				else if (value.contains("CCP")  |  value.contains("CLC")) {
    					super.requestModule(value, null, null);
    				}
    				model.updateSelectedInitializer(property, option); // Make sure we update
    			}
    			// else checking register selecting setting
    			else if (property.equals(CHANNEL_BITS)) {
    				// select corresponding settings of CHnSA bits
    				Initializer selectedInitializer = model.getSelectedInitializer();
    				int selectedChannel = ((Integer) ve.getValue()).intValue();
    				String registerValue = model.getRegisterSelectValue(selectedChannel);
    				// The register select value is a hex string whose first two characters are a
    				// prefix. For example, "0x0D" becomes 13, and CH0SA is stored as the decimal
    				// string "13".
    				int decimalValue = Integer.parseInt(registerValue.substring(2), 16);
    				String channelName = model.getName(selectedChannel);
    				selectedInitializer.setOptionByAlias(CHANNEL_BITS, Integer.toString(decimalValue));

    				// "VBG/6" and "VBG/2" must be tested before plain "VBG", because "VBG" is
    				// contained in both names. Each enable bit is set only on devices that have
    				// that setting.
    				if (channelName.contains("VBG/6")) {
    					if (getModuleData().containsSettingByAlias("VBG6EN")) {
    						selectedInitializer.setOptionByAlias("VBG6EN", "enabled");

    					}
    				} else if (channelName.contains("VBG/2")) {
    					if (getModuleData().containsSettingByAlias("VBG2EN")) {
    						selectedInitializer.setOptionByAlias("VBG2EN", "enabled");
    					}
    				} else if (channelName.contains("VBG")) {
    					if (getModuleData().containsSettingByAlias("VBGEN")) {
    						selectedInitializer.setOptionByAlias("VBGEN", "enabled");
    					}
    				}
    				
    		        if (channelName.contains("AN")) {
    		            String oldValue = model.getSelectedInitializer().getOption("CH0NA");
    		            // Clears the request to pick the differential channel from the Pin Manager
    		            // when that same channel name is now the positive input.
    		            if (channelName.equals(oldValue)) {
    		                removeAlert(ALERT_DIFF_SAMP_ID);
    		            }
    		        }

    			}else if (property.equals(DIFF_SAMPLING)) {
    				boolean entry = false;

    				Initializer selectedInitializer = model.getSelectedInitializer();
    				String value    = ve.getValue().toString();
    				String oldValue = model.getSelectedInitializer().getOption("CH0NA");
    				// Check if user is trying to add a different channel that is used
    				allChannels = model.getChannels(); 
    				for (int c = 0; c < allChannels.size(); c++) {
    					// A match means the requested negative input already appears by custom
    					// name among the channels. The change is then rejected, CH0NA is rolled
    					// back to its old value and the old input keeps its pin.
    					if (value.contains("AN") && allChannels.get(c).getCustomName().equals(value)) {
    						entry = true;
    					}
    				}
    				// If changing one differential channel to another remove the old one first
    				if (oldValue.contains("AN") && !entry) {
    					if (diffPin != null) {
    						PCGManager.getManager().releasePin(diffPin);
    						// This calls pinDeallocated(), which raises the alert asking for a differential pin.
    						// The new choice below raises it again only where it still applies.
    						super.removeAlert(ALERT_DIFF_SAMP_ID);
    					}
    					else {
    						super.removeAlert(ALERT_DIFF_SAMP_MESSAGE);
    					}
    				}
    				if  (value.contains("AN")) {
    					// check if there is a custom name for this AN channel
    					// if yes, alert the user. Do not set differential channel
    					// name. Keep the old name
    					chName = value;
    					if (!entry) {
    						if (PCGManager.getManager().isPinAvailable(value, moduleBase)) {
    							// A pin is requested here only when it is available and not a PPS
    							// function. A PPS function is still accepted as the negative
    							// input, but no pin is requested for it.
    							if (!PCGManager.getManager().isPPSFunction(value, moduleBase)) {
    								Pin pin = PCGManager.getManager().requestPin(value, moduleBase);
    								addNewPin(pin, true);
    								diffPin = pin;
    							}
    						} else {
    							reportAlert(ALERT_DIFF_SAMP_ID, ALERT_DIFF_SAMP_MESSAGE);
    						}
    						// diffChannelMsg and chName are passed to the viewer by
    						// displayCurrentInitializer(). chName is set even when the change is
    						// rolled back.
    						diffChannelMsg = true;
    						removeAlert(ALERT_NO_DIFF_PIN_ID);
    						selectedInitializer.setOptionByAlias(DIFF_SAMPLING, value);
    						model.updateSelectedInitializer(property, option); // Make sure we update
    					} else {
    						reportAlert(ALERT_NO_DIFF_PIN_ID, ALERT_NO_DIFF_PIN_MESSAGE);
    						//Roll back the change
    						selectedInitializer.setOptionByAlias(DIFF_SAMPLING, oldValue);
    						model.updateSelectedInitializer(property, oldValue); // Make sure we update
    					}

    				} else {
    					model.updateSelectedInitializer(property, value); // Make sure we update
    					diffChannelMsg = false;
    				}
    			} else if  (property.equals(PVCFG)) {
    				// only update the function if we need to: handling a pin is fairly expensive
    				String oldValue = model.getSelectedInitializer().getOptionByAlias(PVCFG);
    				// Remove old vref pin
    				if (oldValue.contains("VREF")) {
    					vrefpPin = handlePin(vrefpPin, "VREF+", false);
    				}
    				if (option.contains("VREF")) {
    					vrefpPin = handlePin(vrefpPin, "VREF+", true);
    				}
    				model.updateSelectedInitializerByAlias(property, option);
    			} else if (property.equals(NVCFG)) {
    				String oldValue = model.getSelectedInitializer().getOptionByAlias(NVCFG);
    				if (oldValue.contains("VREF")) {
    					vrefnPin = handlePin(vrefnPin, "VREF-", false);
    				}
    				if (option.contains("VREF")) {
    					vrefnPin = handlePin(vrefnPin, "VREF-", true);
    				}
    				model.updateSelectedInitializerByAlias(property, option);
    			} else if (property.equals(CONV_CLOCK)){ 
    				// The viewer shows ADCS + 1, so the shown value is stored minus one. For
    				// example, "0x04" decodes to 4 and is stored as "3". Integer.decode accepts
    				// hex with a 0x prefix or decimal, and throws on anything else.
    				String value = ve.getValue().toString();
    				int intval = Integer.decode(value).intValue();
    				// adcs is actually set to the shown value minus 1
    				intval--;
    				value = Integer.toString(intval);
    				model.updateSelectedInitializer(property, value);
    			} else {
    				model.updateSelectedInitializerByAlias(property, option);
    			}    			
    			displayCurrentInitializer();
    		}    	
    		// Together with the check below, every property except "initializerChanged" queues
    		// regeneration once after a successful build. The first block skips "channelChanged"
    		// too, but the second block still catches it. Action events also reach this point
    		// after viewerAction().
    		if (!property.equals("channelChanged") && !property.equals("initializerChanged")) {
    			if (codeGenerated) {
    				codeGenerated = false;
    				addToGenerateList();
    			}
    		}
    		// other changes will require regeneration too
    		// but changing pins when a channel is selected for another one may
    		// need a fake property change
    		if (codeGenerated && !property.equals("initializerChanged")) {
    			codeGenerated = false;
    			addToGenerateList();
    		}
    	}
    }


    private void viewerAction(ViewerEvent ve) {
        String property = ve.getProperty();
        
        if (property.equals("channelChanged")) {
        	// While true, viewerChanged() ignores every event, so settings the viewer fires back
        	// while the channel selection is being applied are not treated as user edits. It must
        	// be reset before displayCurrentInitializer() below.
        	expected = true;
            int selectedChannel = ((Integer) ve.getValue()).intValue();
            model.setSelectedChannel(selectedChannel);
            viewer.setSelectedChannel(selectedChannel, model.isExternalReference());
            boolean value = model.getIsScanEnabled(selectedChannel);
            String registerValue = model.getRegisterSelectValue(selectedChannel);
            String channelName = model.getName(selectedChannel); 
            int decimalValue = Integer.parseInt(registerValue.substring(2), 16);
            String optionName = "CSS" + Integer.toString(decimalValue); 
            String optionValue; 
            // Keeps the CSS<n> bit of the selected initializer in step with the channel's scan
            // flag. For example, register value "0x0D" gives "CSS13". The bit is written only
            // where the device has it.
            if (value) {
            	optionValue = "enabled";
            } else {
            	optionValue = "disabled";
            }
            Initializer selectedInitializer = model.getSelectedInitializer();
            if (getModuleData().containsSettingByAlias(optionName)) {
            	selectedInitializer.setOptionByAlias(optionName, optionValue);
            }
            if (channelName.contains("VBG/6")) {
                if (getModuleData().containsSettingByAlias("VBG6EN")) {
                    selectedInitializer.setOptionByAlias("VBG6EN", "enabled");
                }
            } else if (channelName.contains("VBG/2")) {
                if (getModuleData().containsSettingByAlias("VBG2EN")) {
                    selectedInitializer.setOptionByAlias("VBG2EN", "enabled");
                }
            } else if (channelName.contains("VBG")) {
                if (getModuleData().containsSettingByAlias("VBGEN")) {
                    selectedInitializer.setOptionByAlias("VBGEN", "enabled");
                }
            }
            expected = false;
            displayCurrentInitializer();
        } else if (property.equals("addInitializer")) {
            addNewInitializer(Initializer.getInitializerUniqueName("InitializerNew", model.getInitializers()));
            // addInitializer is queued for generation even when no build has succeeded yet.
            if (!codeGenerated) {
                // in case initializerChanged is called immediately after updating
                // a register, codeGenerated needs to be reset
                addToGenerateList();
            }
            displayCurrentInitializer();
        } else if (property.equals("removeInit")) {
            model.removeSelectedInitializer();
            displayCurrentInitializer();
        } else if (property.equals("initializerChanged")) {
            int selectedInitializerIndex = ((Integer) ve.getValue()).intValue();
            model.setSelectedInitializer(selectedInitializerIndex);
            displayCurrentInitializer();
        } else if (property.equals("initializerNameChanged")) {
            model.setSelectedInitializerName(ve.getValue().toString());
        } else if (property.equals("initializerComment")) {
            model.setSelectedInitializerComment(ve.getValue().toString());
        } else if (property.equals("channelNameChanged")) {
            model.setSelectedPinName(ve.getValue().toString());
        } else if (property.equals("channelScanningEnabled")) {
        	int selectedChannel = ((Integer) ve.getValue()).intValue();
            model.setSelectedChannel(selectedChannel);
            viewer.setSelectedChannel(selectedChannel, model.isExternalReference());
            model.getIsScanEnabled(selectedChannel);
            String registerValue = model.getRegisterSelectValue(selectedChannel);
            model.getName(selectedChannel); 
            int decimalValue = Integer.parseInt(registerValue.substring(2), 16);
        	String optionName = "CSS" + Integer.toString(decimalValue); 
        	// The CSS<n> bit is written only where the device has it. CSCNA stays enabled while
        	// the scan count is above zero.
        	model.setScanEnabled(selectedChannel, true);
        	int scancount = model.getScanCount();
            Initializer selectedInitializer = model.getSelectedInitializer();
            if (getModuleData().containsSettingByAlias(optionName)) {
            	selectedInitializer.setOptionByAlias(optionName, "enabled");
            }
            if (scancount > 0) {
                selectedInitializer.setOptionByAlias(CHANNEL_SCANNING, "enabled");                    
            } else if (scancount == 0) {
                selectedInitializer.setOptionByAlias(CHANNEL_SCANNING,"disabled");                               	
            }
        } else if (property.equals("channelScanningDisabled")) {
        	int selectedChannel = ((Integer) ve.getValue()).intValue();
            model.setSelectedChannel(selectedChannel);
        	// Here the flag is cleared before the scan count is read.
        	model.setScanEnabled(selectedChannel, false);
            viewer.setSelectedChannel(selectedChannel, model.isExternalReference());
        	int scancount = model.getScanCount();
            model.getIsScanEnabled(selectedChannel);
            String registerValue = model.getRegisterSelectValue(selectedChannel);
            model.getName(selectedChannel); 
            int decimalValue = Integer.parseInt(registerValue.substring(2), 16);
        	String optionName = "CSS" + Integer.toString(decimalValue); 
            Initializer selectedInitializer = model.getSelectedInitializer();
            if (getModuleData().containsSettingByAlias(optionName)) {
            	selectedInitializer.setOptionByAlias(optionName, "disabled");
            }
            if (scancount > 0) {
                selectedInitializer.setOptionByAlias(CHANNEL_SCANNING, "enabled");                    
            } else if (scancount == 0) {
                selectedInitializer.setOptionByAlias(CHANNEL_SCANNING, "disabled");                        	
            }
        	
        }
        else if (property.equals("initializerComment")) {
            model.setSelectedInitializerComment(ve.getValue().toString());
            displayCurrentInitializer();
        }
    }

    /*
     * Handle a user changing a setting in the viewer
     */
    private void viewerSetting(ViewerEvent ve) {

        String property = ve.getProperty();
        String option = ve.getValue().toString();
        model.updateSelectedInitializer(property, option);
    }

    public void moduleChanged(ModuleEvent me) {
    }

    /*
     * If the pin requested can be used as an analog input, force it to be one
     * and change its name so the user will be able to read in the pin manager
     * which pins have been set as analog inputs
     */
    private void addNewPin(Pin modifiedPin) {
       addNewPin(modifiedPin,false);
    }
    /**
     * The custom name is set first, so the VREF test checks "Channel_<function>". The function
     * name must match a CH0SA option name. Differential pins get the CH0SA value but are not added
     * as channels.
     */
    private void addNewPin(Pin modifiedPin,boolean differentialSampling ) {
        setAnalogPin(modifiedPin, "Channel_" + modifiedPin.getFunctionName());
        if (!modifiedPin.getCustomName().contains("VREF")) {
	        // Record the CH0SA value for this pin selected as a channel only
	        int value = super.getModuleData().getSetting(CHANNEL_BITS).getOption(modifiedPin.getFunctionName()).getValue();
	        modifiedPin.setRegisterSelectValue(value);
	        if (!differentialSampling) {
	           model.addNewChannel(modifiedPin);  
	        }
        }
    }

    /**
     * Makes the pin an analog input with a low starting value and its weak pull-up off, where it
     * has one.
     */
    private void setAnalogPin(Pin modifiedPin, String customName) {
        modifiedPin.setDigital(false);
        modifiedPin.setDirection(Pin.INPUT);
        modifiedPin.setStartingValue(false);
        if (modifiedPin.hasWpu()) {
            modifiedPin.enableWpu(false);
        }
        modifiedPin.setCustomName(customName);
    }

    /**
     * Remove pin as a channel
     * @param modifiedPin
     */
    private void removePin(Pin modifiedPin) {
        // Requires the viewer to exist. The external reference flag is refreshed because the
        // removed channel may have changed it.
        model.removeChannel(modifiedPin);
        viewer.setIsExternalReference(model.isExternalReference());
    }

    /**
     * Queues regeneration only once after a successful build. Later calls just request focus.
     */
    private void requestFocusAndGenerate(boolean generate) {
        needsFocus();
        if (generate && codeGenerated) {
            codeGenerated = false;
            addToGenerateList();
        }
    }

    private String computeSamplingFrequency(float tAd) {
        float samplingFrequency;
        if (tAd == 1) {
            return("-");
        }
        else {
            samplingFrequency = 1 / (11500 * tAd);
            return(Float.toString(samplingFrequency) + " kHz");
        }
    }
    
    /**
     * Compute tad based on current initializer settings and current clock frequency
     * @param initializer The initializer to use to compute tAd
     * @return float value of tAd
     */
    private float computeTad(Initializer initializer) {
        float tAd;
        
        operationFrequency = PCGManager.getManager().getClockFrequency();
        
    	if (initializer.getOptionByAlias(CLOCK_SOURCE).equalsIgnoreCase(ADC_SYSTEM_CLOCK)) {
            // use this initializer's setting of ADCS to compute tad
            long convClk = Long.parseLong(initializer.getOptionByAlias(CONV_CLOCK));
        	// The stored ADCS is one less than the divider, hence + 1. For example, ADCS 3 with a
        	// clock frequency of 8000000 gives 4 / 8000000 = 5.0E-7.
        	tAd = (convClk + 1) / operationFrequency;
    	}
    	else {
    		// Fosc/2 not in use. Set default message
    		tAd = model.getMinimumTad();
    	}
        return (tAd);
    }
    
    private void setPin(String name, Pin pin ) {
        pin.setDigital(false);
        pin.setDirection(Pin.INPUT);
        pin.setStartingValue(false);
        if (pin.hasWpu()) {
            pin.enableWpu(false);
        }
        // note that PCG doesn't allow + and - in .asm files
        if (name.contains("+")) {
            // For example, "VREF+" becomes "VREFp" and "VREF-" becomes "VREFn".
            name = name.replace("+", "p");
        }
        if (name.contains("-")) {
            name = name.replace("-", "n");
        }
        pin.setCustomName(name);
    }

     /**Handle enabling or disabling a pin, based on whether the new 
     * option is a vref+/-. Will enable and disable present pin if needed
     * @param pin
     * @param pinName
     * @param enabled
     * @return the vref pin, or null if it is removed (disabled)
     */
    private Pin handlePin(Pin pin, String pinName, boolean enabled) {
        if (enabled) {
            if (pin == null) {
                pin = PCGManager.getManager().requestPin(pinName, moduleBase);
                if (pin != null) {
                    setPin(pinName, pin);
                }
             }
        } else {
            if (pin!= null) {
                PCGManager.getManager().releasePin(pin);
            }
            pin = null;
        }
        return(pin);
    }
    
}
