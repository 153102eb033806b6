// Stand-in for the maker's repackaged MPAndroidChart ValueFormatter (not served): the com.github
// ValueFormatter stand-in.
package com.tjdChat.mikephil.charting.formatter;

public abstract class ValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
}
