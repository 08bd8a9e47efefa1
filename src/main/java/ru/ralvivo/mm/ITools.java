/*
 * Shared constants: a time buffer size of five and a percent-sign default placeholder.
 */
package ru.ralvivo.mm;

public interface ITools 
{
	int TIME_BUFFER_SIZE = 5;
    String DEFAULT_PLACEHOLDER = "%";
}
