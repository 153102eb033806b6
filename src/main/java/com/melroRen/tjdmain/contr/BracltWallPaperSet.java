/*
 * Holds wallpaper display settings as int fields for time placement, color, dial style and
 * background; all default to zero except timeTop (one) and timeBottom (three).
 */
package com.melroRen.tjdmain.contr;

public class BracltWallPaperSet  {


    public static class WallPaperSetData {

        public  int timePosition = 0;                  //时间位置
        public  int timeTop = 1;                  //时间上部
        public  int timeBottom = 3;                  //时间下部
        public  int ContentColor = 0;                  //颜色
        public  int DialSelect = 0;                  //样式
        public  int DefaultBg = 0;                  //背景图片

    }
}
