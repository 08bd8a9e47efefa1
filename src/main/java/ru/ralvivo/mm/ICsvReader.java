/*
 * Characters for parsing CSV text: quote, field separator and line break.
 */
package ru.ralvivo.mm;

public interface ICsvReader
{
    final public static char QUOTES_CHAR        ='"';//строка
    final public static char SEPARATOR_CHAR     =',';
    final public static char LINEBREAK_CHAR     ='\r';
}
