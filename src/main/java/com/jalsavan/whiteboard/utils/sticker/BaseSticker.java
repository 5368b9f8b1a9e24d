/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.jalsavan.whiteboard.utils.sticker;

public abstract class BaseSticker {

}
