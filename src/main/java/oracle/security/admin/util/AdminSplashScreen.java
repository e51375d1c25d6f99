/*
 * Shows one splash window per process through static state shared by all instances. create starts
 * a daemon SplashScreenThread, whose constructor builds the window and registers it through
 * setSplashWindow. The static setProgress, setVisible and toFront methods then act on that window,
 * and cancelProgress stops the thread and disposes of the window. splashMutex serializes create,
 * setProgress, setVisible and cancelProgress. A nonzero delay arms a Timer with this instance as
 * its Runnable, so run later calls cancelProgress.
 */
package oracle.security.admin.util;

import java.awt.Frame;
import java.awt.Image;

import oracle.ewt.timer.Timer;

public class AdminSplashScreen implements Runnable
{
	private static SplashScreenWindow	splashWindow 	= null;
	private static SplashScreenThread	splashThread 	= null;
	/**
	 * Used only as the lock object for the static splash state.
	 */
	private	static Integer				splashMutex		= new Integer(1);

	private Timer 	m_delay;
	private Frame	m_parent;

	public AdminSplashScreen( Frame parent )
	{
		m_parent = parent;
	}

	public void create(	final Image image,
						final Image logoimage,
						final String productVersion,
						final String version,
						final String title )	
	{
		create( image, logoimage, productVersion, version, title, 0 );
	}

	public void create(	final Image image,
						final Image logoimage,
						final String productVersion,
						final String version,
						final String title,
						final int seconds )
	{
		synchronized( splashMutex )
		{
			// If either field is set, a splash already exists and this call does nothing.
			if( splashThread != null || splashWindow != null )
				//	Return if thread has already started.
				return;

			// Constructing the thread already creates the window and stores it in splashWindow,
			// while this lock is still held.
			splashThread = new SplashScreenThread( m_parent, image, logoimage, 
												productVersion, version, title );
			// The thread's run blocks in wait() indefinitely, so as a daemon it does not keep the
			// JVM alive.
			splashThread.setDaemon( true );
			splashThread.start();
			// The delay is seconds times 1000, so 3 gives 3000. With 0, the splash stays until
			// cancelProgress is called.
			if( seconds != 0 )
				m_delay = new Timer(this, 1000*seconds);
		}
	}

	protected static void setSplashWindow( SplashScreenWindow splashScreen )
	{
		splashWindow = splashScreen;
	}

	public static void setProgress(String message)
	{
		synchronized( splashMutex )
		{
			if ( splashWindow != null )
			{
				splashWindow.setActionText(message);
				//	If we already have a window, this comes at the end of creation,
				//	make sure the window is the foreground window.
				toFront();
			}
		}
	}

	/**
	 * This method takes no lock of its own. setProgress calls it while holding splashMutex.
	 */
	public static void toFront()
	{
		if ( splashWindow != null )
		{
			splashWindow.toFront();
			splashWindow.requestFocus();
			splashWindow.paintImmediate();
		}
	}

	public static void setVisible( boolean flag )
	{
		synchronized( splashMutex )
		{
			if ( splashWindow != null )
				splashWindow.setVisible(flag);
		}
	}

	public void run()
	{
		try
		{
			// Any exception from closing the splash is swallowed, so the timer callback never
			// throws.
			cancelProgress();
		}
		catch( Exception ex )
		{
		}
	}

	public static void cancelProgress()
	{
		synchronized( splashMutex )
		{
			if ( splashThread != null )
				splashThread.stop();
	
			if ( splashWindow != null )
			{
				splashWindow.setVisible( false );
				splashWindow.dispose();
				// Clearing the field turns later setProgress, setVisible and toFront calls into
				// no-ops.
				splashWindow = null;
			}
		}
	} //	End cancelProgress().
}
