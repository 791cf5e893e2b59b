/*
 * Kinds of push target that PushModel.getTypestr can report, with UNDEFINED for anything
 * unrecognised.
 */
package com.renterix.turquazpush;

public enum PushType {
    NEWS,
    GALLERY,
    FOTOHABER,
    YAZAR,
    BROWSER,
    LIVESTREAM,
    VIDEO,
    UNDEFINED,

}
