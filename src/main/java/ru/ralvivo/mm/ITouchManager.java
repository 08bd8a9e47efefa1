/*
 * Constants for touch areas: a limit of thirty areas and their drawing colour.
 */
package ru.ralvivo.mm;

public interface ITouchManager
{
	int MAX_TOUCH_AREAS = 30;
	
	int AREAS_COLOR = 0x00FF0000;
}
