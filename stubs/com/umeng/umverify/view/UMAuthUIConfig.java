// Stand-in for the Umeng one-key login SDK (com.umeng.umverify): the look of the login page, which the
// stand-in never shows (it fails before the page), so the builder keeps nothing.
package com.umeng.umverify.view;

import android.graphics.drawable.Drawable;

public class UMAuthUIConfig {
    public static class Builder {
        public Builder setLightColor(boolean v) { return this; }
        public Builder setNavHidden(boolean v) { return this; }
        public Builder setNavText(String v) { return this; }
        public Builder setNavColor(int v) { return this; }
        public Builder setNavReturnImgDrawable(Drawable v) { return this; }
        public Builder setLogoImgDrawable(Drawable v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setSloganText(String v) { return this; }
        public Builder setSloganTextColor(int v) { return this; }
        public Builder setSloganTextSize(int v) { return this; }
        public Builder setSloganOffsetY(int v) { return this; }
        public Builder setLogBtnText(String v) { return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setAuthPageActIn(String in, String out) { return this; }
        public Builder setAuthPageActOut(String in, String out) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setScreenOrientation(int v) { return this; }
        public Builder setProtocolAction(String v) { return this; }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig();
        }
    }
}
