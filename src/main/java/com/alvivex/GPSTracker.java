package com.alvivex;

/**
 * Location helper the forms hold a field of; they read coordinates from SelderelApplication instead.
 */
public class GPSTracker {
}
