// Stand-in for npwidget's ViewLog (not served): the switch for the widgets' error logging.
package npwidget.nopointer.log;

public class ViewLog {
    public static boolean allowE = true;
}
