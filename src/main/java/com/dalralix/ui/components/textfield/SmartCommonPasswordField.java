package com.dalralix.ui.components.textfield;

import com.dalralix.ui.components.CommonUIConstants;

import java.util.Arrays;

/**
 * A text field dedicated to password entering.<br>
 * The component looks the same as a CommonTextField<br>
 * and its initial text is empty.<br>
 * <br>
 * The component also introduces for its password text field <br>
 * an auxiliary setter method which accepts also the flag<br>  
 * "passwordEncoded".<br>
 * The matter is, the project's password approach requires the ability <br>
 * to detect that password to be set is already encoded.
 */
public class SmartCommonPasswordField extends CommonPasswordField {
    private boolean passwordEncoded;
    private char[] specifiedEncodedPassword;

    public SmartCommonPasswordField() {
        this.passwordEncoded = false;
        this.specifiedEncodedPassword = null;

        setMargin(CommonUIConstants.DEFAULT_COMPONENT_INSETS);
        setAllSizes(DEFAULT_SIZE);
    }

    /**
     * Returns true only while the field still holds exactly the text set with the encoded flag.
     * Any edit by the user makes the stored snapshot differ, and the result becomes false.
     */
    public boolean isPasswordEncoded() {
        if (passwordEncoded) {
            return Arrays.equals(specifiedEncodedPassword, getPassword());
        } else {
            return false;
        }
    }

    /**
     * It is depricated, use the <<setPassword(String password)>> method for entering a text. 
     */
    @Deprecated
    @Override
    public void setText(String password) {
        // Only null or empty text is accepted here. Clearing the field still works through this
        // method, while any real text must go through setPassword.
        if ((password != null) && (password.length() != 0)) {
            throw new IllegalStateException(
                    "<< setText >> method is depricated, use the << setPassword(String password) >> method instead.");
        }

        super.setText(password);

        this.specifiedEncodedPassword = null;
        this.passwordEncoded = false;
    }

    /**
     * Password setter, equivalent to the <code>setText</code> method of the text field.<br>
     * The only addition is the <i>passwordEncoded</i> flag whose heading is <i>true</i> <br> 
     * for already encoded passwords or <i>false</i> for non-encoded one.
     * @param password        password
     * @param passwordEncoded flag whose heading is <i>true</i>||<i>false</i> 
     *                        for already encoded||non-encoded passwords
     */
    public void setPassword(String password, boolean passwordEncoded) {
        // An encoded password must be non-empty. The check runs before the text is replaced, so a
        // rejected call leaves the field unchanged.
        if ((passwordEncoded) && ((password == null) || (password.length() == 0))) {
            throw new IllegalStateException(
                    "The TRUE value of passwordEncoded parameter cannot be set for the empty password.");
        }

        super.setText(password);
        this.passwordEncoded = passwordEncoded;

        if (this.passwordEncoded) {
            // Snapshot of the field content taken after it was set. isPasswordEncoded compares the
            // current text against it.
            this.specifiedEncodedPassword = getPassword();
        } else {
            this.specifiedEncodedPassword = null;
        }
    }
}
