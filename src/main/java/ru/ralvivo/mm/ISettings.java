/*
 * Empty interface that declares no constants or methods.
 */
package ru.ralvivo.mm;

public interface ISettings {}
