package com.evdeno.tjdmain.icentre;

import android.content.Context;

import com.evdeno.tjdmain.devices.btv2.BTManager;

// =====================================
public class BaseDataList {
    // 用户信息数据表(用户列表信息）
    public static UsrListInfo mUsrListInfo = new UsrListInfo();
    // 用户运动基本配置信息表
    public static UsrSportPara mUsrSportPara = new UsrSportPara();
    // 设备信息表
    public static AE_DevInfo mAE_DevInfo = new AE_DevInfo();
    // 运动统计数据表(天统计数据）
    public static AE_PedoDDat mAE_PedoDDat = new AE_PedoDDat();
    // 运动时间历史数据表(短时记录）
    public static AE_PedoTHis mAE_PedoTHis = new AE_PedoTHis();
    // 睡眠统计数据表(天统计数据）
    public static AE_SlpDDat mAE_SlpDDat = new AE_SlpDDat();
    // 睡眠时间历史数据表(短时记录）
    public static AE_SlpTHis mAE_SlpTHis = new AE_SlpTHis();
    //心跳信息数据存储表
    public static AE_HrtDDat mAE_HrtDDat = new AE_HrtDDat();
    //血压数据信息
    public static AE_BldPrsDDat mAE_BldPrsDDat = new AE_BldPrsDDat();
    //心电图数据
    public static AE_ECGDDat mAE_ECGDDat = new AE_ECGDDat();
    // 用户运动轨迹信息表
    public static UsrTrackInfo mUsrTrackInfo = new UsrTrackInfo();
    // 运动轨迹历史记录表
    public static UsrTrackHis mUsrTrackHis = new UsrTrackHis();

    /**
     * Reads the connected address and the user ID but keeps neither result.
     */
    public static void InitList( Context context ) {
        BTManager.GetConnectedAddr();
        BData_Ext.GetUserID();
    }

    //bp
    public static class BpDataCount {
        /**
         * A plain holder with no computation; all fields start at 0.
         */
        public int avgValueH;
        public int avgValueL;
        public int maxValueH;
        public int maxValueL;
        public int minValueH;
        public int minValueL;
    }

    /**
     * A plain holder with no computation; all fields start at 0.
     */
    public static class BaseDataCount {
        public int maxValue;
        public int minValue;
        public int avgValue;
    }

    // ====================================
    // 用户信息数据表(用户列表信息）
    public static class UsrListInfo {
        public String miID;                     // ID ---------------------------------- 周期性的
        /**
         * Numeric values in these records are kept as strings; only miID and mSynSerFlg are int,
         * except here, where miID is a String.
         */
        public int mSynSerFlg;                  // 同步服务端标记

        public String mUserID;                  // String 用户ID
        public String mPhNum;                   // String 注册电话号码
        public String mACCode;                  // String APP通信码
        public String mPWCode;                  // String APP通信密码

        public String mUserName;                // String 用户名称 UTF8
        public String mSex;                     // String 用户性别
        public String mRegTime;                 // String 用户注册时间
        public String mFIconPath;               // String 头像保存磁盘路径
        public String mBirthday;                // String 生日
        public String mHeight;                // String 身高
        public String mWeight;                // String 体重
        public String mQQNum;                   // String QQ号
        public String mEmail;                   // String 电子邮件
   }
    // 用户运动基本配置信息表
    public static class UsrSportPara {
        public int miID;                 // ID ---------------------------------- 周期性的
        public int mSynSerFlg;          // 同步服务端标记

        public String mUserID;              // String 用户ID

        public String mGoalStep;            // String 目标步数
    }

    // 设备信息表
    public static class AE_DevInfo {
        public int miID;                 // ID ---------------------------------- 周期性的
        public int      mSynSerFlg;             // 同步服务端标记

        public String mAE_DevCode;          // String AE设备串号
        public String mUserID;              // String 用户ID

        public String mAE_DevAddr;          // String AE设备物理地址
        public String mDevType;             // String 设备类型
        public String mAE_DevName;          // String AE设备名称
    }
    // 运动统计数据表(天统计数据）
    public static class AE_PedoDDat {
        public int miID;             // ID ---------------------------------- 周期性的
        public int mSynSerFlg;        // 同步服务端标记

        public String mAE_DevCode;      // String AE设备串号
        public String mDateTime;        // String 数据日期

        public String mStep;            // String 当日总步数
        public String mDistance;        // String 公里
        public String mCalorie;         // String 千卡
        public String mDate;            // String 日期
        public String mTime;            // String 时间
    }
    // 运动时间历史数据表(短时记录）
    public static class AE_PedoTHis {
        public int miID;            // ID ---------------------------------- 周期性的
        public int mSynSerFlg;       // 同步服务端标记

        public String mAE_DevCode;     // String AE设备串号

        public String mStep;           // String 步数
        public String mDistance;       // String 公里 距离
        public String mCalorie;        // String 千卡 卡路里
        public String mRcdTime;        // String 记录时间
        public String mDate; //日期
        public String mTime; //时间
    }
    // 睡眠统计数据表(天统计数据）
    public static class AE_SlpDDat {
        public int miID;             // ID ---------------------------------- 周期性的
        public int mSynSerFlg;        // 同步服务端标记

        public String mAE_DevCode;      // String AE设备串号
        public String mDate;
        public String mTime;

        public String mTurnNum;         // String 深度睡眠累计转身时间次数
        public String mAllTimLen;       // String 睡眠总时间长度
        public String mSoberTimLen;     // String 清醒时间长度
        public String mLightTimLen;     // String 浅睡眠时间长度
        public String mDeepTimLen;      // String 深睡眠时间长度
        public String mSlpLevel;        // String 睡眠评级
        public String mStartTime;
        public String mEndTime;
    }
    // 睡眠时间历史数据表(短时记录）
    public static class AE_SlpTHis {
        public    int    miID;             // ID ---------------------------------- 周期性的
        public     int    mSynSerFlg;      // 同步服务端标记

        public     String mAE_DevCode;     // String AE设备串号

        public     String mSlpMode;        // 睡眠状态
        public     String mTurnNum;         // String 深度睡眠累计转身时间次数
        public     String mSlpLevel;        // String 睡眠评级
        public     String mRcdTime;        // String 记录时间
        public String mDate; //日期
        public String mTime; //时间
    }

    //心跳
    public static class AE_HrtDDat {
        public    int    miID;             // ID ---------------------------------- 周期性的
        public     int    mSynSerFlg;      // 同步服务端标记

        public     String mAE_DevCode;     // String AE设备串号
        public     String mMsrTime;        // String 测量时间

        public     String mHrtRate;        // String 心率值
        public     String mMsrType;        // String 心率测量类型
        public String mDate;
        public String mTime;

        @Override
        public String toString() {
            // Lists every field except mSynSerFlg placement aside; a field added to the class
            // appears here only if it is added to this string.
            return "AE_HrtDDat{" +
                    "miID=" + miID +
                    ", mAE_DevCode='" + mAE_DevCode + '\'' +
                    ", mMsrTime='" + mMsrTime + '\'' +
                    ", mDate='" + mDate + '\'' +
                    ", mTime='" + mTime + '\'' +
                    ", mMsrType='" + mMsrType + '\'' +
                    ", mHrtRate='" + mHrtRate + '\'' +
                    ", mSynSerFlg=" + mSynSerFlg +
                    '}';
        }
    }

    //血压
    public static class AE_BldPrsDDat {
        public    int    miID;             // ID ---------------------------------- 周期性的
        public     int    mSynSerFlg;      // 同步服务端标记

        public     String mAE_DevCode;     // String AE设备串号
        public     String mMsrTime;        // String 测量时间

        public     String mHPress;        // String 高压
        public     String mLPress;        // String 低压
        public     String mDate;
        public     String mTime;
    }

    //心电图
    public static class AE_ECGDDat {
        public    int    miID;            // ID ---------------------------------- 周期性的
        public     int    mSynSerFlg;     // 同步服务端标记

        public     String mAE_DevCode;    // String AE设备串号
        public     String mMsrTime;       // String 测量时间

        public     String mDataPath;       //String 数据路径
    }
    // 用户运动轨迹信息表
    public static class UsrTrackInfo {
        public int miID;             // ID ---------------------------------- 周期性的
        public int mSynSerFlg;        // 同步服务端标记

        public String mTrackID;         // String 轨迹ID
        public String mAE_DevCode;      // String AE设备串号

        public String mTrackName;       // String 轨迹名称
        public String mTrStartTim;      // String 轨迹开始时间
        public String mTrEndTim;        // String 轨迹结束时间

        public String mTotalPoint;      // String 轨迹总数
        public String mSumDist;         // String 轨迹总距离
        public String mAvrgSpeed;       // String 轨平均速度
        public String mAvrgHeight;      // String 平均海拔高度
        public String mSumEnergy;       // String 总消耗能量
        public String mSumStep;         // String 总步数
        public String mSumTime;         // String 总时间

        /**
         * Resets only the totals, as strings in fixed formats: distance and speed with two
         * decimals, height signed with one decimal. IDs, device code, name and start and end times
         * keep their values.
         */
        public void reset(){
            mTotalPoint = "0";
            mSumDist = "0.00";
            mAvrgSpeed = "0.00";
            mAvrgHeight = "+0.0";
            mSumEnergy = "0.0";
            mSumStep = "0";
            mSumTime = "0";
        }

    }
    // 运动轨迹历史记录表
    public static class UsrTrackHis {
        public int miID;                // ID ---------------------------------- 周期性的
        public int mSynSerFlg;          // 同步服务端标记

        public String mTrackID;         // String 轨迹ID
        public String mAE_DevCode;      // String AE设备串号

        public String mLat;             // String 纬度
        public String mLon;             // String 经度
        public String mHeight;          // String 海拔高度

        public String mRcdTime;         // String 记录时间
        public String mSpeed;           // String 当前速度
        public String mAngle;           // String 当前角度
        public String mStarNum;         // String 卫星数量

        /**
         * Resets only speed, height, angle and satellite count. Track ID, device code, latitude,
         * longitude and record time keep their previous values.
         */
        public void reset(){
            mSpeed = "0.00";
            mHeight = "+0.0";
            mAngle = "0.0";
            mStarNum = "0";
        }
    }
}
