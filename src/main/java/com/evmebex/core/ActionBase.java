/*
 * Empty abstract base with only a public no-argument constructor.
 */
package com.evmebex.core;

/**
 * 操作基类
 */
public abstract class ActionBase {
    public ActionBase() {}
}
