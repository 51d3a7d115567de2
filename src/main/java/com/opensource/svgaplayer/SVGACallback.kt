/*
 * A listener contract whose implementers must supply all four methods, because none has a default
 * body.
 */
package com.opensource.svgaplayer

interface SVGACallback {
    fun a()
    /**
     * Reports progress with the current frame and its fraction of the whole.
     */
    fun onStep(frame: Int, percentage: Double)
    fun b()
    fun c()
}
