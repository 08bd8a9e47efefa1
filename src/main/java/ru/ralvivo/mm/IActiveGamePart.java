/*
 * Contract for a game part that has a state, key bindings and left and right soft key labels taken
 * from the SOFT_ constants.
 */
package ru.ralvivo.mm;

public interface IActiveGamePart extends IKeys
{
    static final int SOFT_EMPTY = 0;
    static final int SOFT_OK = 1;
    static final int SOFT_CANCEL = 2;
    static final int SOFT_NEXT = 3;
    static final int SOFT_BACK = 4;
    
    int getState();
    void setState(int state);
    void setKeys(int left, int right);
    void setSoftkeys(int left, int right);
}
