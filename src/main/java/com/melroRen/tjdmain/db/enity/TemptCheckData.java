/*
 * Holds one device entry read from the TemptCheck table: its row id, name and address.
 * TemptCheckDaoImpl fills the address from the stored device code column.
 */
package com.melroRen.tjdmain.db.enity;

public class TemptCheckData {
    private Integer tc_id;
    private String mAE_DevName;//设备名称
    private String mAE_Address;//设备地址

    public Integer getTc_id() {
        return tc_id;
    }

    public void setTc_id(Integer tc_id) {
        this.tc_id = tc_id;
    }

    public String getmAE_Address() {
        return mAE_Address;
    }

    public void setmAE_Address(String mAE_Address) {
        this.mAE_Address = mAE_Address;
    }

    public String getmAE_DevName() {
        return mAE_DevName;
    }

    public void setmAE_DevName(String mAE_DevName) {
        this.mAE_DevName = mAE_DevName;
    }

}
