/*
 * Wraps a single string setting, mEsim, in a nested holder with no behavior.
 */
package com.melroRen.tjdmain.contr;

public class BracltEsimSet {


    public static class EsimSetData {


        public String mEsim ;
    }

}
