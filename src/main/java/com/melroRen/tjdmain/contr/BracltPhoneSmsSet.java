/*
 * Wraps one string setting, mPhoneSms, in a nested holder with no behavior.
 */
package com.melroRen.tjdmain.contr;

public class BracltPhoneSmsSet {


    public static class PhoneSmsSetData {

        public String mPhoneSms;

    }

}
