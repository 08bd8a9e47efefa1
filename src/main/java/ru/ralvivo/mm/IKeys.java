/*
 * Key code constants for input handling; KEY_UNREAL is the "no key" sentinel.
 */
package ru.ralvivo.mm;

public interface IKeys {
	
	final static int KEY_UNREAL = Integer.MAX_VALUE - 5;

	final static int KEY_SOFT1 = -6;
	final static int KEY_SOFT2 = -7;

	final static int KEY_CLEAR = -8;
	final static int KEY_BACKSPACE = -11;

}
