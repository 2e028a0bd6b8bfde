/*
 * Maps each device kind to a fixed integer code returned by getValue().
 */
package com.cyvotia.util;

public enum DeviceType {

    TAB10(0),
    TAB7(1),
    PHONE(2);

    private int value;
    DeviceType(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
}
