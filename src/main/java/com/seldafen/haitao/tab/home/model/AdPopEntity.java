/*
 * Maps a JSON object whose keys are the digit strings "2" through "7" onto six MPopEntity fields,
 * using fastjson's JSONField names because such keys cannot be Java field names. Each slot is read
 * and written on its own through plain accessors, and a key missing from the JSON leaves its field
 * null.
 */
package com.seldafen.haitao.tab.home.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AdPopEntity {


    /**
     * The name attribute binds the JSON key "2" to this field, so renaming the Java field does not
     * change the wire format but changing the name string does.
     */
    @JSONField(name = "2")
   private MPopEntity two;

    @JSONField(name = "3")
    private MPopEntity three;

    @JSONField(name = "4")
    private MPopEntity four;

    @JSONField(name = "5")
    private MPopEntity five;

    @JSONField(name = "6")
    private MPopEntity six;

    @JSONField(name = "7")
    private MPopEntity seven;


    public MPopEntity getTwo() {
        return two;
    }

    public void setTwo(MPopEntity two) {
        this.two = two;
    }

    public MPopEntity getThree() {
        return three;
    }

    public void setThree(MPopEntity three) {
        this.three = three;
    }

    public MPopEntity getFour() {
        return four;
    }

    public void setFour(MPopEntity four) {
        this.four = four;
    }

    public MPopEntity getFive() {
        return five;
    }

    public void setFive(MPopEntity five) {
        this.five = five;
    }

    public MPopEntity getSix() {
        return six;
    }

    public void setSix(MPopEntity six) {
        this.six = six;
    }

    public MPopEntity getSeven() {
        return seven;
    }

    public void setSeven(MPopEntity seven) {
        this.seven = seven;
    }
}
