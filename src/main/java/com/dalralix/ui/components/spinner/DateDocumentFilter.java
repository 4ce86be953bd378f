/*
 * Keeps a date field in a fixed-width layout of two digits, a dot, two digits, a dot and four
 * digits by turning typing into overwriting. Single digits replace the character under the caret
 * and skip over dots, deletions turn digits into zeros instead of shortening the text, and longer
 * pastes are accepted only if the whole result still matches the layout.
 */
package com.dalralix.ui.components.spinner;

import java.util.Objects;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class DateDocumentFilter extends DocumentFilter {
    
    private Pattern pattern;
    
    public DateDocumentFilter() {
        pattern = Pattern.compile("[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}");
    }
    
    @Override
    public void insertString(FilterBypass fb, int offset, String string,
                             AttributeSet attr) throws BadLocationException {
        
        if (string == null || string.length() > 1) {
            return;
        }

        // Typing onto a dot writes the digit into the next position instead.
        String current = fb.getDocument().getText(offset, 1);
        if (Objects.equals(current, ".")) {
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
                sb.append("0");
            }
        }
        
        // Each removed digit becomes '0' and dots stay, so the length never changes; e.g. removing
        // the first two characters of "12.05.2024" gives "00.05.2024".
        super.replace(fb, offset, length, sb.toString(), null);
    }
    
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        
        if (offset == fb.getDocument().getLength() || text == null) {
            return;
        }
        
        String current = fb.getDocument().getText(0, fb.getDocument().getLength());
        
        if (text.length() == 1) {
            if (text.charAt(0) == '.' && current.charAt(offset) == '.') {
                super.replace(fb, offset, text.length(), text, attrs);
                return;
            }

            if (!Character.isDigit(text.charAt(0))) {
                return;
            }

            // A digit typed over a dot is prefixed with that dot and replaces two characters,
            // keeping the dot and overwriting the next digit; e.g. '7' at offset 2 of "12.05.2024"
            // gives "12.75.2024".
            if (!Character.isDigit(current.charAt(offset))) {
                text = "." + text;
            }
            super.replace(fb, offset, text.length(), text, attrs);
        } else {
            // Pastes overwrite text.length() characters from offset whatever the selection length,
            // and are dropped if they would run past the end or break the layout.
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
