/*
 * Mutable holder read by PermissionService.request. The four texts fill the dialog's title,
 * message and two buttons, and permissionGroup is both checked and then asked of Android.
 */
package libs.tjd_module_base.permission.core;

/**
 * What the permission dialog shows before Android is asked, and the permissions it asks for.
 */
public class TJDPermissionInfo {
    private String title;
    private String message;
    private String agreeText;
    private String disAgreeText;
    /**
     * Must be set before a request, because the service reads it for the held check as well as for
     * the request.
     */
    private String[] permissionGroup;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAgreeText() {
        return agreeText;
    }

    public void setAgreeText(String agreeText) {
        this.agreeText = agreeText;
    }

    public String getDisAgreeText() {
        return disAgreeText;
    }

    public void setDisAgreeText(String disAgreeText) {
        this.disAgreeText = disAgreeText;
    }

    public String[] getPermissionGroup() {
        return permissionGroup;
    }

    /**
     * Varargs, so callers can pass a PermissionGroup array or single names. The array is stored as
     * given.
     */
    public void setPermissionGroup(String... permissionGroup) {
        this.permissionGroup = permissionGroup;
    }
}
