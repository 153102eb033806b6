/*
 * Declares an empty class with no fields or methods.
 */
package com.evdeno.tjdmain.icentre;

public class IC_Health {
}
