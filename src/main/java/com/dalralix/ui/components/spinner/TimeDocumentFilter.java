/*
 * Keeps a time field in a fixed layout of three two-digit groups separated by colons, making each
 * edit an overwrite. Single digits replace the character at the caret, deletions turn digits into
 * the default '0', and multi-character pastes must leave the whole text matching the pattern;
 * digit ranges are not checked here.
 */
package com.dalralix.ui.components.spinner;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class TimeDocumentFilter extends DocumentFilter {
    
    private Pattern pattern;
    
    private char    delimiter;
    private char    defaultCharacter;
    
    public TimeDocumentFilter() {
        pattern = Pattern.compile("[0-9]{2}:[0-9]{2}:[0-9]{2}");
        delimiter   = ':';
        defaultCharacter    = '0';
    }
    
    @Override
    public void insertString(FilterBypass fb, int offset, String string,
                             AttributeSet attr) throws BadLocationException {
        
        if (string == null || string.length() > 1) {
            return;
        }

        String current = fb.getDocument().getText(offset, 1);
        // When the caret sits on a colon, the digit goes into the position after it.
        if (current.charAt(0) == delimiter) {
            offset++;
        }
        
        if (!Character.isDigit(string.charAt(0))) {
            return;
        }
        
        super.replace(fb, offset, 1, string, attr);
    }
    
    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        String current = fb.getDocument().getText(0, fb.getDocument().getLength());
        
        StringBuilder sb    = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c  = current.charAt(i + offset);
            if (!Character.isDigit(c)) {
                sb.append(c);
            } else {
                sb.append(defaultCharacter);
            }
        }
        
        // The text keeps its length: removing all of "12:34:56" yields "00:00:00".
        super.replace(fb, offset, length, sb.toString(), null);
    }
    
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        
        if (text == null || offset == fb.getDocument().getLength()) {
            return;
        }
        
        String current = fb.getDocument().getText(0, fb.getDocument().getLength());
        
        if (text.length() == 1) {
            if (text.charAt(0) == delimiter && current.charAt(offset) == delimiter) {
                super.replace(fb, offset, text.length(), text, attrs);
                return;
            }

            if (!Character.isDigit(text.charAt(0))) {
                return;
            }

            // A digit typed over a colon replaces two characters with the colon plus the digit, so
            // '9' at offset 2 of "12:34:56" gives "12:94:56".
            if (!Character.isDigit(current.charAt(offset))) {
                text = delimiter + text;
            }
            super.replace(fb, offset, text.length(), text, attrs);
        } else {
            // The replaced span is text.length() characters, not the selection length; the paste
            // is dropped if it overruns the text or breaks the pattern.
            if (offset + text.length() > current.length()) {
                return;
            }
            
            String test = current.substring(0, offset) + text + current.substring(offset + text.length(), current.length());
            if (pattern != null && !pattern.matcher(test).matches()) {
                return;
            }
            
            super.replace(fb, offset, text.length(), text, attrs);
        }
    }
}
