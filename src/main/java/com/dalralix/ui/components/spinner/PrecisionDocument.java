/*
 * Plain text document that holds a precision value, set on construction and replaceable through
 * setPrecision.
 */
package com.dalralix.ui.components.spinner;

import javax.swing.text.PlainDocument;

public class PrecisionDocument extends PlainDocument {
    
    protected int precision;
    
    public PrecisionDocument(int precision) {
        setPrecision(precision);
    }
    
    public void setPrecision(int precision) {
        this.precision  = precision;
    }
    

}
