package net.posprinter.model;

/**
 * Stand-in for the vendor SDK's bitmap conversion choice (net.posprinter is not served). The
 * stand-in printers threshold both: luminance below 128 prints black.
 */
public enum AlgorithmType {
    Threshold,
    Dithering
}
