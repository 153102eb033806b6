/*
 * Holds a sleep period as start and end time strings, with no parsing.
 */
package com.melroRen.tjdmain.contr;

public class BracltSleepSet  {


    public static class SleepSetData{
        public String endTime;
        public String startTime;
    }}
