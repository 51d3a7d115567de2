package com.evmebex.markers;

/**
 * Marker interface.
 */
public interface Marker {

} //end of interface Marker
