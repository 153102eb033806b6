/*
 * Reads the five stored alarm slots for a device through ClockDaoImpl and shapes them for display.
 * GetTempClockAllData fills every slot at once, zero-padding hour and minute to two digits and
 * turning the switch into a boolean, with "00", "00" and false for an empty slot. GetTempClockData
 * copies one slot, chosen by ClockIndex 0 to 4, field by field without formatting. Both methods
 * are static and keep only the DAO in a static field, so the singleton instance holds no state.
 */
package com.melroRen.tjdmain.contr;

import android.content.Context;

import com.melroRen.tjdmain.db.database.ClockDaoImpl;
import com.melroRen.tjdmain.db.enity.ClockData;

import java.util.List;

public class Health_Clock {


    /**
     * Created eagerly at class load; the private constructor below keeps it the only instance.
     */
    private static Health_Clock intance = new Health_Clock();

    public  static Health_Clock getIntance() {
        return intance;
    }
    private Health_Clock(){

    }

    private static final String TAG = "Health_Clock";



    /**
     * Reassigned from ClockDaoImpl.getInstance on each call of either method.
     */
    static ClockDaoImpl mClockDaoImpl;

   /**
    * One alarm slot with values as stored: the strings are not padded, and mWeeks is the array
    * returned by getmWeeks.
    */
   public  static class ClockPageData {

       public String mIndex;
       public String mSW;
       public String mRepeat;
       public String mInterval;
       public String mHour;
       public String mMinute;
       public byte[] mWeeks;

    }

    /**
     * All five slots side by side; suffixes 0 to 4 match GetAlarmClock0_Data to
     * GetAlarmClock4_Data.
     */
    public static class ClockAllData {
        public String mHour0;
        public String mHour1;
        public String mHour2;
        public String mHour3;
        public String mHour4;

        public String mMinute0;
        public String mMinute1;
        public String mMinute2;
        public String mMinute3;
        public String mMinute4;
        public boolean mSW0;
        public boolean mSW1;
        public boolean mSW2;
        public boolean mSW3;
        public boolean mSW4;

    }

  /**
   * With a null curMac the DAO is still fetched but no slot is read, so every string stays null
   * and every switch false. A non-numeric hour, minute or switch makes Integer.parseInt throw
   * NumberFormatException out of this method.
   */
  public static ClockAllData GetTempClockAllData(Context context, String curMac) {

      ClockAllData clockAllData = new ClockAllData();
      mClockDaoImpl =  ClockDaoImpl.getInstance(context);
      List<ClockData>  lists = null;

        if (curMac != null  ){




           // Every row of slot 0 is applied in turn, so the last row in the list decides the
           // values.
           lists =   mClockDaoImpl.GetAlarmClock0_Data(curMac);

            if(lists != null && lists.size() > 0)
            {
                for (int i = 0; i < lists.size();i++){

                    ClockData   clockData = lists.get(i);
                    // %02d pads to two digits: a stored hour of 7 becomes "07", and 12 stays "12".
                    clockAllData.mHour0 = String.format("%02d", Integer.parseInt(clockData.getmHour())) ;
                    clockAllData.mMinute0 =  String.format("%02d", Integer.parseInt(clockData.getmMin())) ;
                    // Only a switch that parses to exactly 1 is on; 0, 2 or any other number gives
                    // false.
                    clockAllData.mSW0 = Integer.parseInt(clockData.getmSw()) == 1 ?  true : false ;

                 }
            }
            else
            {
                // An empty or missing slot is shown as 00:00, switched off.
                clockAllData.mHour0  ="00";
                clockAllData.mMinute0 ="00";
                clockAllData.mSW0 =false;
            }

            // Slot 1 reuses the local list; the same padding, last-row and default rules apply to
            // mHour1, mMinute1 and mSW1.
            lists =   mClockDaoImpl.GetAlarmClock1_Data(curMac);

            if(lists != null && lists.size() > 0)
            {
                for (int i = 0; i < lists.size();i++){

                    ClockData   clockData = lists.get(i);
                    clockAllData.mHour1 =String.format("%02d", Integer.parseInt(clockData.getmHour())) ;
                    clockAllData.mMinute1 =  String.format("%02d", Integer.parseInt(clockData.getmMin())) ;
                    clockAllData.mSW1 = Integer.parseInt(clockData.getmSw()) == 1 ?  true : false ;
                }
            }
            else
            {
                clockAllData.mHour1  ="00";
                clockAllData.mMinute1 ="00";
                clockAllData.mSW1 =false;
            }


            // Each slot is queried separately, so five DAO calls are made per invocation when
            // curMac is set.
            lists =   mClockDaoImpl.GetAlarmClock2_Data(curMac);

            if(lists != null && lists.size() > 0)
            {
                for (int i = 0; i < lists.size();i++){

                    ClockData   clockData = lists.get(i);
                    clockAllData.mHour2 =String.format("%02d", Integer.parseInt(clockData.getmHour())) ;
                    clockAllData.mMinute2 =  String.format("%02d", Integer.parseInt(clockData.getmMin())) ;
                    clockAllData.mSW2 = Integer.parseInt(clockData.getmSw()) == 1 ?  true : false ;
                }
            }
            else
            {
                clockAllData.mHour2  ="00";
                clockAllData.mMinute2 ="00";
                clockAllData.mSW2 =false;
            }


            // Slot 3 example: a stored minute of 5 with switch 1 yields "05" and true.
            lists =   mClockDaoImpl.GetAlarmClock3_Data(curMac);

            if(lists != null && lists.size() > 0)
            {
                for (int i = 0; i < lists.size();i++){

                    ClockData   clockData = lists.get(i);
                    clockAllData.mHour3 =String.format("%02d", Integer.parseInt(clockData.getmHour())) ;
                    clockAllData.mMinute3 =  String.format("%02d", Integer.parseInt(clockData.getmMin())) ;
                    clockAllData.mSW3 = Integer.parseInt(clockData.getmSw()) == 1 ?  true : false ;
                }
            }
            else
            {
                clockAllData.mHour3  ="00";
                clockAllData.mMinute3 ="00";
                clockAllData.mSW3 =false;
            }


            // Slot 4 is queried last; a parse failure in any earlier slot throws before this query
            // runs.
            lists =   mClockDaoImpl.GetAlarmClock4_Data(curMac);

            if(lists != null && lists.size() > 0)
            {
                for (int i = 0; i < lists.size();i++){

                    ClockData   clockData = lists.get(i);
                    clockAllData.mHour4 =String.format("%02d", Integer.parseInt(clockData.getmHour())) ;
                    clockAllData.mMinute4 =  String.format("%02d", Integer.parseInt(clockData.getmMin())) ;
                    clockAllData.mSW4 = Integer.parseInt(clockData.getmSw()) == 1 ?  true : false ;
                }
            }
            else { clockAllData.mHour4  ="00";
                clockAllData.mMinute4 ="00";
                clockAllData.mSW4 =false;

            }



        }







        // Never null, even when curMac was null.
        return clockAllData;


      }




   /**
    * An index outside 0 to 4, a null curMac or an empty slot leaves every field null, so callers
    * must check the fields rather than the returned object.
    */
   public  static ClockPageData GetTempClockData(Context context, String curMac,  int ClockIndex) {

        ClockPageData clockPageData = new ClockPageData();

        if (curMac != null  ){

            List<ClockData>  lists = null;
            mClockDaoImpl =  ClockDaoImpl.getInstance(context) ;

            if( ClockIndex == 0 ) {

                // As in GetTempClockAllData, every row overwrites the fields, so the last row
                // wins.
                lists =   mClockDaoImpl.GetAlarmClock0_Data(curMac);

                if(lists != null && lists.size() > 0)
                {
                    for (int i = 0; i < lists.size();i++){

                        ClockData   clockData = lists.get(i);

                        // Values are copied as stored, so mHour and mMinute are not zero-padded
                        // and mSW stays a string; formatting is left to the caller.
                        clockPageData.mIndex      = clockData.getmIndex();
                        clockPageData.mSW  = clockData.getmSw();
                        clockPageData.mRepeat = clockData.getmRepeat();
                        clockPageData.mInterval    = clockData.getmInterval();

                        clockPageData.mWeeks     = clockData.getmWeeks();
                        clockPageData.mHour     = clockData.getmHour();
                        clockPageData.mMinute      = clockData.getmMin();

                    }
                }

            }
            else if(ClockIndex == 1) {

                // Unlike GetTempClockAllData, no default values are filled in when the list is
                // empty.
                lists =   mClockDaoImpl.GetAlarmClock1_Data(curMac);

                if(lists != null && lists.size() > 0)
                {
                    for (int i = 0; i < lists.size();i++){


                        ClockData   clockData = lists.get(i);

                        clockPageData.mIndex      = clockData.getmIndex();
                        clockPageData.mSW  = clockData.getmSw();
                        clockPageData.mRepeat = clockData.getmRepeat();
                        clockPageData.mInterval    = clockData.getmInterval();

                        clockPageData.mWeeks     = clockData.getmWeeks();
                        clockPageData.mHour     = clockData.getmHour();
                        clockPageData.mMinute      = clockData.getmMin();


                    }
                }

            }


            else if(ClockIndex == 2) {

                // Only the requested slot is queried, so one DAO call is made per invocation.
                lists =   mClockDaoImpl.GetAlarmClock2_Data(curMac);

                if(lists != null && lists.size() > 0)
                {
                    for (int i = 0; i < lists.size();i++){


                        ClockData   clockData = lists.get(i);

                        clockPageData.mIndex      = clockData.getmIndex();
                        clockPageData.mSW  = clockData.getmSw();
                        clockPageData.mRepeat = clockData.getmRepeat();
                        clockPageData.mInterval    = clockData.getmInterval();

                        clockPageData.mWeeks     = clockData.getmWeeks();
                        clockPageData.mHour     = clockData.getmHour();
                        clockPageData.mMinute      = clockData.getmMin();


                    }
                }

            }
            else if(ClockIndex == 3) {

                // mIndex comes from the row itself, so it reflects what the DAO stored rather than
                // ClockIndex.
                lists =   mClockDaoImpl.GetAlarmClock3_Data(curMac);

                if(lists != null && lists.size() > 0)
                {
                    for (int i = 0; i < lists.size();i++){


                        ClockData   clockData = lists.get(i);

                        clockPageData.mIndex      = clockData.getmIndex();
                        clockPageData.mSW  = clockData.getmSw();
                        clockPageData.mRepeat = clockData.getmRepeat();
                        clockPageData.mInterval    = clockData.getmInterval();

                        clockPageData.mWeeks     = clockData.getmWeeks();
                        clockPageData.mHour     = clockData.getmHour();
                        clockPageData.mMinute      = clockData.getmMin();


                    }
                }

            }



            else if(ClockIndex == 4) {

                // Index 4 is the highest slot; larger values, like negative ones, match no branch.
                lists =   mClockDaoImpl.GetAlarmClock4_Data(curMac);

                if(lists != null && lists.size() > 0)
                {
                    for (int i = 0; i < lists.size();i++){


                        ClockData   clockData = lists.get(i);

                        clockPageData.mIndex      = clockData.getmIndex();
                        clockPageData.mSW  = clockData.getmSw();
                        clockPageData.mRepeat = clockData.getmRepeat();
                        clockPageData.mInterval    = clockData.getmInterval();

                        clockPageData.mWeeks     = clockData.getmWeeks();
                        clockPageData.mHour     = clockData.getmHour();
                        clockPageData.mMinute      = clockData.getmMin();


                    }
                }

            }




        }


        // Never null, even when nothing matched.
        return clockPageData;

    }

}
