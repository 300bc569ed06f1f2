/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package cn.com.drasalor.mybody;

public class EmptyPlaceholder {

}
