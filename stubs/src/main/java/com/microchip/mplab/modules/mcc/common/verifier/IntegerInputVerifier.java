/*
 * Stand-in for the host: checks a text field that takes a whole number.
 */
package com.microchip.mplab.modules.mcc.common.verifier;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Accepts a whole number from {@code min} to {@code max} in steps of {@code step}, and tells
 * the viewer whether the field's text was valid.
 */
public abstract class IntegerInputVerifier extends InputVerifier {

    private final int min;
    private final int max;
    private final int step;

    /**
     * Creates a verifier for the range {@code min} to {@code max}.
     */
    public IntegerInputVerifier(int min, int max, int step) {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    @Override
    public boolean verify(JComponent input) {
        boolean valid;
        try {
            int value = Integer.parseInt(((JTextComponent) input).getText());
            valid = value >= min && value <= max && (value - min) % step == 0;
        } catch (NumberFormatException e) {
            valid = false;
        }
        if (valid) {
            fireEventOnValidValue();
        } else {
            fireEventOnInvalidValue();
        }
        return valid;
    }

    /**
     * Called when the field holds a valid number.
     */
    public abstract void fireEventOnValidValue();

    /**
     * Called when the field holds anything else.
     */
    public abstract void fireEventOnInvalidValue();
}
