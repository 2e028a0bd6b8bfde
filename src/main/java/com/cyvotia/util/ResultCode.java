/*
 * Numbered result codes, OK at 0 through IO_EXCEPTION at 5, each read back with getValue.
 */
package com.cyvotia.util;

public enum ResultCode {

    OK(0),
    JSON_EXCEPTION(1),
    NULL_EX(2),
    SERVICE_DOWN(3),
    NO_INTERNET(4),
    IO_EXCEPTION(5);

    private int value;
    ResultCode(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
}
