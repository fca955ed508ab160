/*
 * Runtime-visible annotation holding one required string, inherited by subclasses of an annotated
 * class.
 */
package com.welvatia.automation.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Description {
	String value();
}
