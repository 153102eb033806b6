// Stand-in for the maker's repackaged MPAndroidChart XAxis (not served): the com.github XAxis stand-in.
package com.tjdChat.mikephil.charting.components;

public class XAxis extends com.github.mikephil.charting.components.XAxis {
}
