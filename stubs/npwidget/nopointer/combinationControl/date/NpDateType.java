// Stand-in for npwidget's NpDateType (not served): the date ranges NpDateTypeSelectView offers.
package npwidget.nopointer.combinationControl.date;

public enum NpDateType {DAY, WEEK, MONTH, YEAR}
