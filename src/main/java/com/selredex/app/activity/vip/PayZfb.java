/*
 * Declares an empty public class in the vip package, with no fields or methods.
 */
package com.selredex.app.activity.vip;

public class PayZfb {

}
