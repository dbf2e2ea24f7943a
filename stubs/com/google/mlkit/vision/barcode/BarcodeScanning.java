/*
 * Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning): the ML Kit scanner needs native code
 * that cannot run here. Only the member the app calls.
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
