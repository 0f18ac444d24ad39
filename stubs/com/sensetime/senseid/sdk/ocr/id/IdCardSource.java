// Stands in for the SenseTime ID card OCR SDK's card source type: where the scanned card image came from.
package com.sensetime.senseid.sdk.ocr.id;

public enum IdCardSource {
    NORMAL, PHOTOCOPY, PS, REVERSION, OTHER, UNKNOWN
}
