package com.ralnoro.mkt.mobile.sdk.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for applying a MIME media type string to a class or subclass.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MediaType {

    /**
     * Classes annotated without a value get plain JSON.
     */
    String mediaType() default "application/json";

}
