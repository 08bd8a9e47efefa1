package ru.ralvivo.mm;

//-----------------------------------------
/**
 * Layer class
 */
final class Layer 
{
	/**
	 * Raw byte arrays hold the layer data; the fields default to null or -1 until they are filled.
	 */
	byte[] items = null;
	byte[] itemOffset = null;
	byte[] zones = null; 			// Zones layer data (collision zones for layer items)
	byte resNum = -1; 				// resource number
	byte anmResNum = -1; 			// anmation resource number
	byte type = -1; 				// layer type
	int precision = -1; 			// coordinate system in layer
	short zoneSzX = -1; 			// single layer zone width
	short zoneSzY = -1; 			// single layer zone height
	
	/**
	 * Values for the type field.
	 */
	static final byte SIMPLE 	= 1;
	static final byte ADVANCED  = 2;
}
