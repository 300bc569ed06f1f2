/*
 * Declares an empty bean class with no fields or methods.
 */
package com.sl.module_mother.bean;

public class MotherBean {
}
