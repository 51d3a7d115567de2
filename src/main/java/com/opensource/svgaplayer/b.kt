package com.opensource.svgaplayer

interface b {
    fun a()
    /**
     * Reports progress with the current frame and its fraction of the whole.
     */
    fun a(frame: Int, percentage: Double)
    fun b()
    fun c()
}
