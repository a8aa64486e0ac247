/*
 * Marker class with no fields, so receivers can tell it apart only by its type.
 */
package com.bratebex.shouzhang.data.events;

public class RecoveryAccountsEvent {
}
