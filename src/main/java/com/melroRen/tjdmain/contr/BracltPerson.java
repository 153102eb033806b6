/*
 * Holds a contact's name and telephone number as private strings behind plain getters and setters,
 * with no validation or formatting.
 */
package com.melroRen.tjdmain.contr;

public class BracltPerson  {

    private String mName;
    private String mTelPhone;


    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmTelPhone() {
        return mTelPhone;
    }

    public void setmTelPhone(String mTelPhone) {
        this.mTelPhone = mTelPhone;
    }



}
