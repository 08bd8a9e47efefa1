package ru.ralvivo.mm;

import java.io.IOException;

public class MegamindGame implements IMegaMindGame
{
    static int m_weaponUpgradeLevel[] = null;
	
    public static boolean m_achievementsReached[] = new boolean [22];
    public static int m_WeaponUpgradePoints = 0;
    
    /**
     * Максимальный открытый уровень
     */
    public static int m_maxLevel = 1;
    public int m_hardLevel;
    boolean m_achievementWinLevelWithOutRestart[], 
            m_achievementWinLevelWithOutRestartHardLevel[],
            m_achievementFindEnergyOnAllLevel[],
            m_achievementNotSkipMoviesOnAllLevel[];
                    
    int m_achievementData_AcrobatCount;
    int m_achievementData_ShootingCount;
    int m_achievementData_SeatCount;
                    
    Object m_levels[][];
    public int m_scoreTotal;
    
    /**
     * Field order here must match loadGame exactly: the record stores plain values with no tags,
     * so changing the order on only one side misreads every later field.
     */
    public void saveGame() 
    {
        Tools.openOutput();
    
        try 
        {
            Tools.writeBooleanArray(m_achievementsReached);
            Tools.writeInt(m_achievementData_AcrobatCount);
            Tools.writeInt(m_achievementData_ShootingCount);
            Tools.writeInt(m_achievementData_SeatCount);
            Tools.writeBooleanArray(m_achievementWinLevelWithOutRestart);
            Tools.writeBooleanArray(m_achievementWinLevelWithOutRestartHardLevel);
            Tools.writeBooleanArray(m_achievementFindEnergyOnAllLevel);
            Tools.writeBooleanArray(m_achievementNotSkipMoviesOnAllLevel);
            Tools.writeInt(m_maxLevel);
            Tools.writeIntArray(m_weaponUpgradeLevel);            
            Tools.writeInt(m_hardLevel);
            Tools.writeInt(m_WeaponUpgradePoints);
            Tools.writeInt(m_scoreTotal);
            Tools.flushOutput("SAVE", 1);
        } 
        catch (IOException e) {
        }
    }
    
	public void clearNewGameData()
	{	    	    
        // weapon upgrades are only reset while the last level has not been reached
        if (m_maxLevel<m_levels.length-1)
        {    
	    	m_weaponUpgradeLevel = new int[5];
	    	for(int i=0; i!=m_weaponUpgradeLevel.length; i++)
	    	{
	    		m_weaponUpgradeLevel[i]=0;
	    	}
	    	m_WeaponUpgradePoints = 0;
        }
	    
        // Reset to 0, not to the field's initial value of 1.
        m_maxLevel = 0;
        m_scoreTotal = 0;
	}
    
    public boolean loadGame() 
    {
        boolean bSuccessfullyLoaded = false;
        if (Tools.openRMSInput("SAVE", 1)) 
        {
            try 
            {
                // Reads mirror the write order in saveGame; each array takes its length from the
                // stored record, not from the 22-entry default.
                m_achievementsReached      = Tools.readBooleanArray();
                m_achievementData_AcrobatCount = Tools.readInt();
                m_achievementData_ShootingCount = Tools.readInt();
                m_achievementData_SeatCount = Tools.readInt();
                
                m_achievementWinLevelWithOutRestart      = Tools.readBooleanArray();
                m_achievementWinLevelWithOutRestartHardLevel      = Tools.readBooleanArray();
                m_achievementFindEnergyOnAllLevel = Tools.readBooleanArray();
                m_achievementNotSkipMoviesOnAllLevel = Tools.readBooleanArray();
                m_maxLevel                    = Tools.readInt();  
                m_weaponUpgradeLevel          = Tools.readIntArray();  
                m_hardLevel                   = Tools.readInt(); 
                m_WeaponUpgradePoints = Tools.readInt();
                m_scoreTotal = Tools.readInt();
        
                
                bSuccessfullyLoaded = true;
            } 
            catch (IOException e) {
            }
            
            // Reached whether or not a read failed, so the input is always closed; after a
            // failure, fields read before it keep their loaded values.
            Tools.closeInput();
        }  
        else 
        {
        	System.out.println("saveGame: ");
        	// With no stored record, the current in-memory values are written so the next load
        	// finds one; this call still returns false.
        	saveGame();
        }
        return bSuccessfullyLoaded;
    }
}
