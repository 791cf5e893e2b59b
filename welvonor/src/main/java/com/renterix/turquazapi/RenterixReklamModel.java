/*
 * Holds an ad slot's type, BANNER or RECTANGLE, fixed at construction because reklamType has a
 * getter but no setter.
 */
package com.renterix.turquazapi;

public class RenterixReklamModel {
    private String addUnit;

    private RenterixReklamModel.ReklamType reklamType;

    public RenterixReklamModel(RenterixReklamModel.ReklamType reklamType) {
        this.reklamType = reklamType;
    }

    public RenterixReklamModel.ReklamType getReklamType() {
        return reklamType;
    }


    public enum ReklamType {
        BANNER,
        RECTANGLE
    }

}
