/*
 * Wraps a subclass's compare in a java.util.Comparator after storing filter text that compare can
 * read via getText.
 */
package com.dalralix.ui.components.combobox;

import java.util.Comparator;

public abstract class FilterComparator<T> {

  private String text;
  

  private void setText(final String text) {
    this.text = text;
  }
  
  public String getText() {
    return text;
  }
  
  public abstract int compare(T o1, T o2);
  
  public static <U> Comparator<U> getComparator(final String text, final FilterComparator<U> filterComparator) {
    // The text is stored on the shared instance, so reusing that instance replaces the text that
    // earlier Comparators see.
    filterComparator.setText(text);
    return new Comparator<U>() {

      @Override
      public int compare(final U o1, final U o2) {
        return filterComparator.compare(o1, o2);
      }};
  }
  
}
