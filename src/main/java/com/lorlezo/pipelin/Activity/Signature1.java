package com.lorlezo.pipelin.Activity;

/**
 * The employee's signature in SearchFingerPrintActivity and CreateIptv (request code 2). Same pad
 * and result as Signature.
 */
public class Signature1 extends Signature {
}
