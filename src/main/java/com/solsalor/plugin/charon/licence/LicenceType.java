/*
 * Converts between the licence type constants and their integer codes, 1 for FREE_TRIAL and 2 for
 * BUY, using a lookup map built when the class loads.
 */
package com.solsalor.plugin.charon.licence;

import java.util.HashMap;
import java.util.Map;

public enum LicenceType{
    FREE_TRIAL(1),
    BUY(2);

    private static Map lookup = new HashMap();
    private final int value;

    static {
        LicenceType[] licenceTypes = LicenceType.getAll();
        for(LicenceType licenceType : licenceTypes){
            lookup.put(Integer.valueOf(licenceType.value), licenceType);
        }
    }

    LicenceType(int value){
        this.value = value;
    }

    /**
     * fromValue(2) returns BUY, and a code with no constant, such as 3, returns null.
     */
    public static LicenceType fromValue(int value){
        return (LicenceType)lookup.get(Integer.valueOf(value));
    }

    public static LicenceType fromName(String name){
        return Enum.valueOf(LicenceType.class, name);
    }

    public static LicenceType[] getAll(){
        return values().clone();
    }

    public int getValue(){
        return this.value;
    }
}
