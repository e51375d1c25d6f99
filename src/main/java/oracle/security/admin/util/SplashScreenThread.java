package oracle.security.admin.util;

import java.awt.Frame;
import java.awt.Image;

/**
 * Shows the splash window and then just waits, keeping the thread alive until AdminSplashScreen
 * stops it.
 */
class SplashScreenThread extends Thread
{
	private SplashScreenWindow	m_splashScreen = null;

    /**
     * Constructor to be called only by AdminSplashScreen.create() 
     * 
     */
	SplashScreenThread(	Frame parent,
									final Image image,
									final Image logo,
									final String title,
                                    final String productVersion,
									final String message )
	{
		super();
		// The window is built on the creating thread and published before start(), so setProgress
		// can reach it at once.
		m_splashScreen = new SplashScreenWindow( parent, image, logo, 
                                            title, productVersion, message );
		AdminSplashScreen.setSplashWindow( m_splashScreen );
	}

	public void run()
	{
		startProgress();
	} //  End run().

	public
	synchronized void startProgress()
	{
		// The thread holds its own monitor here, and no shown code calls notify, so the wait ends
		// only by stop or interrupt.
		m_splashScreen.show();

		try
		{
			//	Never want to be waken up.
			wait();
		}
		catch( InterruptedException ex )
		{
		}
	} //	End startProgress().

} //	End class SplashScreenThread.
