/*
 * Ties the application lifecycle to a Game running on its own thread. The first start creates the
 * game and the thread, and later starts resume it. Pause pauses the game, and destroy stops it,
 * then waits until it no longer reports running before signalling destruction.
 */
package ru.ralvivo.mm;

import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet
{
	Game game;
	private Thread thread;
	
	
	    public Midlet(){
    }

    
    public Midlet(ActivityBridge main){
        super(main);
        setGame(game);
    }

	//---------------------------------------------------------------------------
	@Override
	public void startApp() 
	{
			if(thread==null) 
			{
				// create new thread
				game =  new Game(this);
				thread = new Thread(game);			
				thread.start();
			} 
			else
				game.resume();
	}

	//---------------------------------------------------------------------------
	@Override
	public void pauseApp() 
	{
		if(thread!=null)
			game.pause();
	}

	//---------------------------------------------------------------------------
	@Override
	public void destroyApp(boolean unconditional) 
	{
		if(thread!=null) 
		{
					try 
					{
						// stop game
						game.stop();
						// Polls every 200 ms; if an exception is thrown, the fields are not
						// cleared, but notifyDestroyed still runs.
						while (game.isRunning()) 
						{
							Thread.sleep(200);
						}
						
						thread = null;
						game = null;
					}
						// if error
					catch (Exception e) {} 
		}
		// send notification of destroying
		notifyDestroyed();
	}
}
