/*
 * Stand-in for LitePal's annotation of the same name (LitePal is not served by the registries
 * here): only the member that the app uses. A field with nullable = false gets a NOT NULL column.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean nullable() default true;
}
