/*
 * Carries gender, height, weight and age as four plain ints, one field each.
 */
package com.melroRen.tjdmain.contr;

public class BrltUserParaSet {

    public static class UserParaSetData {
        public int mGender;//性别
        public int mHeight;//身高
        public int mWeight;//体重
        public int mAge;//年龄
    }
}
