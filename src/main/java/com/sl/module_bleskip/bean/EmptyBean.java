/*
 * Declares a class with no fields or methods, only Java's implicit no-argument constructor.
 */
package com.sl.module_bleskip.bean;

public class EmptyBean {
}
