/*
 * Declares an empty request class with no fields or methods.
 */
package com.evdeno.lefun.netMoudle.requestBean;

public class DialRequestBean {
}
