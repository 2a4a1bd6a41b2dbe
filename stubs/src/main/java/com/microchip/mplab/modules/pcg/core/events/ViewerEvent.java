/*
 * Stand-in for the host: what a mode's viewer reports to the mode.
 */
package com.microchip.mplab.modules.pcg.core.events;

/**
 * A change made in a viewer: its type ("action" or "setting"), the property and the new value.
 */
public class ViewerEvent {

    private final String type;
    private final String property;
    private final Object value;

    /**
     * Creates a viewer event.
     */
    public ViewerEvent(String type, String property, Object value) {
        this.type = type;
        this.property = property;
        this.value = value;
    }

    /**
     * @return "action" or "setting"
     */
    public String getType() {
        return type;
    }

    /**
     * @return the action or setting's name
     */
    public String getProperty() {
        return property;
    }

    /**
     * @return the new value
     */
    public Object getValue() {
        return value;
    }
}
