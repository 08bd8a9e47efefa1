/*
 * Debug constants: a maximum value count and a log name.
 */
package ru.ralvivo.mm;

public interface IDebug {
	final static int MAX_VALUES = 10;
	final static String RMSLOG = "rmslog";
}
