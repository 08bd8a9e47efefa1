/*
 * A thread that holds an SMS recipient number and text set at construction. run calls sendSMS, and
 * callers poll isSent and isProcessed to learn the outcome.
 */
package ru.ralvivo.mm;

public final class NetworkService extends Thread 
{
	private boolean sent = false;
	
	/**
	 * These flags are public, so other code can change them directly; isProcessed reads
	 * smsSendProcess.
	 */
	public boolean smsSendProcess = false;
	public boolean smsSent = false;
		
	// SMS number of addressee 
	private String smsNum;
	// SMS text 
	private String smsText;
	
	//---------------------------------------------------------------------------------
	public NetworkService( 
	    String smsNum, //SMS number of addressee 
	    String smsText ) //SMS text
	{
		this.smsNum	= smsNum;
		this.smsText = smsText;
	}
	
	//---------------------------------------------------------------------------------
	public boolean isSent()
	{
		return sent;
	}
	
	//---------------------------------------------------------------------------------
	public boolean isProcessed()
	{
		return smsSendProcess;
	}
	
	//---------------------------------------------------------------------------------
	@Override
	public final void run()
	{
		sendSMS();
	}
	
	//---------------------------------------------------------------------------------
	// Send SMS
	public boolean sendSMS()
	{		
		// Returns the private sent flag, which starts false.
		return sent;
	}
}
