package com.lorlezo.pipelin.Activity;

/**
 * The owner's signature in SearchFingerPrintActivity (request code 3). Same pad and result as
 * Signature.
 */
public class Signature2 extends Signature {
}
