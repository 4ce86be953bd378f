/*
 * Callback that receives the beans matching the model's current search text.
 */
package com.dalralix.ui.components.search;

import java.util.List;

public interface ISearchListener<E extends SearchBean> {
    
    void itemsFound(List<E> results);
    
}
