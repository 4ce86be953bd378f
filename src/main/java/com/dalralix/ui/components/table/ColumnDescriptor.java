/*
 * Runtime annotation on enum constants that gives a column's title, content class, width limits,
 * resizability and sortability, where a zero width means unset. The nested ValueGetter marks the
 * method that supplies cell values.
 */
package com.dalralix.ui.components.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnDescriptor {

    public String title();

    public Class<?> contentClass() default Object.class;

    int minWidth() default 0;

    int maxWidth() default 0;

    int preferredWidth() default 0;

    boolean resizable() default true;

    boolean sortable() default true;

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface ValueGetter {
    }

}
