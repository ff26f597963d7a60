/*
 * Holds one vehicle run-log entry as a Serializable record of nineteen strings: log and detail
 * numbers, dates, slip data, vehicle, use type, employee, route, distance, gauge readings, other
 * settlement amount and a comment. The constructor fills every field at once. After that, the
 * public fields can be read or overwritten directly, and each setter replaces a single value.
 * Nothing is parsed or checked, so numeric values such as Car_RUNKM, Car_AAmount and Car_BAmount
 * keep whatever text format the caller supplied, null included.
 */
package com.velritia.management_app.adapter;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping fields changes it, and instances serialized before such a change can no longer be
 * deserialized.
 */
public class Car_Main_List implements Serializable {
    public String Car_MainNumber;          //운행기록부 번호
    public String Car_SebuNumber;          //운행기록서 번호
    public String Car_RealDate;            //실제날짜
    public String Car_SLipDay;             //전표관리일
    public String Car_SlipNo;              //전표번호
    public String Car_CarCode;             //차량코드명
    public String Car_CarNUM;              //차량번호
    public String Car_UseKIND;             //사용구분코드명
    public String Car_UseKIND_N;           //사용구분항목명
    public String Car_EmpCODE;             //담당자
    public String Car_EmpNAME;             //담당자명
    public String Car_DePPlace;            //출발지
    public String Car_DeSPlace;            //도착지
    /**
     * The distance is stored as given and is not computed from the start and end gauge readings
     * here, so nothing in this class keeps the three values consistent.
     */
    public String Car_RUNKM;               //주행거리
    public String Car_AAmount;             //시작계기판
    public String Car_BAmount;             //종료계기판
    public String Car_ETC;                 //기타정산금액/리터
    public String Car_KAMOUNT;             //km계기판
    public String CAR_COMMENT;

    /**
     * The nineteen String parameters are bound purely by position in the order of the field
     * declarations, ending with CAR_COMMENT; because every argument has the same type, a caller
     * that swaps two of them still compiles and silently stores values in the wrong fields.
     */
    public Car_Main_List(String CAR_MainNumber, String CAR_SebuNumber, String Car_RealDate, String CAR_SLipDay, String CAR_SlipNo, String CAR_CarCode, String CAR_CarNUM, String CAR_UseKIND, String CAR_UseKIND_N, String CAR_EmpCODE, String CAR_EmpNAME, String CAR_DePPlace, String CAR_DeSPlace, String CAR_RUNKM,
                         String CAR_AAmount, String CAR_BAmount, String CAR_ETC, String CAR_KAMOUNT, String CAR_COMMENT) {
        this.Car_MainNumber = CAR_MainNumber;
        this.Car_SebuNumber = CAR_SebuNumber;
        // This parameter has the same name as its field, so the this qualifier is what makes the
        // value reach the field rather than be assigned to itself.
        this.Car_RealDate = Car_RealDate;
        this.Car_SLipDay = CAR_SLipDay;
        this.Car_SlipNo = CAR_SlipNo;
        this.Car_CarCode = CAR_CarCode;
        this.Car_CarNUM = CAR_CarNUM;
        this.Car_UseKIND = CAR_UseKIND;
        this.Car_UseKIND_N = CAR_UseKIND_N;
        this.Car_EmpCODE = CAR_EmpCODE;
        this.Car_EmpNAME = CAR_EmpNAME;
        this.Car_DePPlace = CAR_DePPlace;
        this.Car_DeSPlace = CAR_DeSPlace;
        this.Car_RUNKM = CAR_RUNKM;
        this.Car_AAmount = CAR_AAmount;
        this.Car_BAmount = CAR_BAmount;
        this.Car_ETC = CAR_ETC;
        this.Car_KAMOUNT = CAR_KAMOUNT;
        this.CAR_COMMENT = CAR_COMMENT;
    }

    public void setCar_MainNumber(String car_MainNumber) {
        Car_MainNumber = car_MainNumber;
    }

    public void setCar_SebuNumber(String car_SebuNumber) {
        Car_SebuNumber = car_SebuNumber;
    }

    public void setCar_RealDate(String car_RealDate) {
        Car_RealDate = car_RealDate;
    }

    public void setCar_SlipNo(String car_SlipNo) {
        Car_SlipNo = car_SlipNo;
    }

    public void setCar_CarCode(String car_CarCode) {
        Car_CarCode = car_CarCode;
    }

    public void setCar_CarNUM(String car_CarNUM) {
        Car_CarNUM = car_CarNUM;
    }

    public void setCar_UseKIND(String car_UseKIND) {
        Car_UseKIND = car_UseKIND;
    }

    public void setCar_UseKIND_N(String car_UseKIND_N) {
        Car_UseKIND_N = car_UseKIND_N;
    }

    public void setCar_EmpCODE(String car_EmpCODE) {
        Car_EmpCODE = car_EmpCODE;
    }

    public void setCar_EmpNAME(String car_EmpNAME) {
        Car_EmpNAME = car_EmpNAME;
    }

    public void setCar_DePPlace(String car_DePPlace) {
        Car_DePPlace = car_DePPlace;
    }

    public void setCar_DeSPlace(String car_DeSPlace) {
        Car_DeSPlace = car_DeSPlace;
    }

    public void setCar_RUNKM(String car_RUNKM) {
        Car_RUNKM = car_RUNKM;
    }

    public void setCar_AAmount(String car_AAmount) {
        Car_AAmount = car_AAmount;
    }

    public void setCar_BAmount(String car_BAmount) {
        Car_BAmount = car_BAmount;
    }

    public void setCar_ETC(String car_ETC) {
        Car_ETC = car_ETC;
    }

    public void setCar_KAMOUNT(String car_KAMOUNT) {
        Car_KAMOUNT = car_KAMOUNT;
    }

    public void setCAR_COMMENT(String CAR_COMMENT) {
        this.CAR_COMMENT = CAR_COMMENT;
    }
}
