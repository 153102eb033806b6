/*
 * Holds one weather report: a city name plus five int values (type, current, hypothermia,
 * megathermal, average), with no behavior.
 */
package com.melroRen.tjdmain.contr;

public class BracltWeatherSet {


    public static class WeatherSetData {
        public String wCityName;
        public int wType;
        public int wCurrent;
        public int wHypothermia;
        public int wMegathermal;
        public int wAverage;

    }
}
