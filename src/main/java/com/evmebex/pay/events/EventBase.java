/*
 * Declares no fields or methods, so instances carry nothing beyond their type.
 */
package com.evmebex.pay.events;

public class EventBase {

}
