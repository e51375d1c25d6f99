package oracle.security.admin.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
* To create an info message screen on which several lines of text
* can be scrolled.
*/

public class AdminInfoScrollPane extends Canvas implements Runnable, MouseListener {

  private volatile Thread m_thread;      // thread for scroll 

  private Image        m_textImage;      // image to be scrolled

  private Font         m_textfont;       // font for normal text
  private Font         m_headfont;       // font for head lines
  private Color        m_defaultcolor;   // default text color
  private Color        m_bkColor;        // background color for the canvas

  private Dimension    m_appSize;        // canvas size for display 

  private Vector       m_msgList;            // container of lines
  private Vector       m_tagList;        // tag (HEAD or TEXT) of each line
  private Vector       m_colorList;      // color of each line

  /**
   * Scroll offset in pixels, counted down by the scroll thread from the canvas height.
   */
  private int          m_msgIndex = 0;
  private int          m_yDistance = 0;  // distance to be top-shifted  
  private int          m_imageWidth = 0;  // width of image to be scrolled 
  private int          m_imageHeight= 0; // height of image to be scrolled

  private boolean      m_run;            // to resume and stop scrolling thread
  private boolean      m_run_status;     // to track scrolling thread's status

  static String m_wait_msg       = new String("Please wait...");

  public static final String HEAD = "HEAD";
  public static final String TEXT = "TEXT";

  /*
   * Three seperate vectors for a list of lines, a tag list and a color list.
   */
  
  public AdminInfoScrollPane(Vector textList, Vector tagList, 
                           Vector colorList, Font text, Font pageName,
                           Color fgColor, Color bgColor)
  {
    super();

    m_msgList = textList;
    m_tagList = tagList;
    m_colorList = colorList;

    m_textfont = text;
    m_headfont = pageName;
    m_defaultcolor = fgColor;
    m_bkColor = bgColor;

    m_textImage = null;
    m_run = true;
    m_run_status = false;
    this.addMouseListener(this);
    setBackground(m_bkColor);
  }

  /***************************************************************************
   * start() -
   * Create scrolling image and and start scrolling thread
   ***************************************************************************/
  public void start()
  {
    // Guards against starting a second scroll thread while one is running; stop clears the flag so
    // start can begin again.
    if (!m_run_status)
    {
      m_run_status = true;
      m_appSize = getSize();
      // Starting at the canvas height places the image just below the visible area, so the text
      // scrolls in from the bottom.
      m_yDistance  = m_appSize.height;
      // Requires a laid-out canvas; createImage is done against its current size, which is
      // captured once here.
      m_textImage = createTextImage();

      m_thread = new Thread(this);
      m_thread.start();
    }
  }

  /***************************************************************************
   * resume() -
   * resume scrolling thread
   ***************************************************************************/
  public synchronized void resume()
  {
    m_run = true;
  }

  /***************************************************************************
   * stop() -
   * stop scrolling thread
   ***************************************************************************/
  public synchronized void stop()
  {
    m_run_status = false;
    m_run = false;
  }

  /***************************************************************************
   * destroy() -
   * release the scrolling thread
   ***************************************************************************/
  public void destroy()
  {
    // Drops the reference; the run loop exits once it no longer matches its own thread.
    m_thread = null;
  }

  /***************************************************************************
   * createTextImage() -
   * create scrolling image and draw its lines with specified colors, fonts,
   * and color background 
   ***************************************************************************/
  private Image createTextImage()
  {
    int yDistance = 0;
    int count = 0;
    int xDistance = 0;
    Image img = null;
    Graphics gc = null;
    
    try
    {
      // load fonts to be used in scrolling
      Toolkit tk = Toolkit.getDefaultToolkit();
      FontMetrics fm = tk.getFontMetrics(m_textfont);
      FontMetrics fm2 = tk.getFontMetrics(m_headfont);

      int textDistance = fm.getHeight();
      int headDistance = fm2.getHeight();

      m_imageWidth = m_appSize.width;
      m_imageHeight = 0;
      for (int i=0; i<m_msgList.size(); i++)
      {
        // The three vectors are read by the same index, so tagList and colorList must be at least
        // as long as msgList.
        m_imageHeight += (m_tagList.elementAt(i).equals(HEAD)) ? 
                          headDistance : textDistance;
      }
      // some space added to the end
      m_imageHeight += headDistance;

      // set the image size
      img = createImage(m_imageWidth, m_imageHeight);

      // If createImage returned null (for example before the peer exists) this throws, the catch
      // logs it and null is returned, leaving the wait message on screen.
      gc = img.getGraphics();

      gc.setColor(m_bkColor);
      gc.fillRect(0, 0, m_imageWidth, m_imageHeight);

      for (int i=0; i<m_msgList.size(); i++) {
        boolean isHead = m_tagList.elementAt(i).equals(HEAD); 

        // set the specified fonts and colors to lines
        gc.setFont(isHead ? m_headfont : m_textfont);
        gc.setColor((Color)m_colorList.elementAt(i));

        // center lines in the canvas
        String oneLine = (String)m_msgList.elementAt(i);
        // Width per line uses the font it is drawn with, so heads and text centre correctly.
        FontMetrics fn = isHead ? fm2 : fm;

        // set the xstart for the text
        xDistance = (m_imageWidth - fn.stringWidth(oneLine))/2;

        // set the ystart for the text
        yDistance += (isHead ? headDistance : textDistance);
        // The y coordinate is the baseline, so the line height is added before drawing; otherwise
        // the first line would be cut off above the image top.
        gc.drawString(oneLine, xDistance, yDistance);
      }
    }
    catch (Exception rte)
    {
      rte.printStackTrace();
    }

    return img;
  }

  /***************************************************************************
   * update()
   **************************************************************************/
  public void update(Graphics g)
  {
    // Until the image exists a fixed wait message is drawn in place of the text.
    if (m_textImage == null)
    {
      g.setFont(m_textfont);
      g.setColor(Color.green);
      g.drawString(m_wait_msg, 10, 20);
    }
    else
    { 
      // Overrides update without clearing, relying on the image's own background fill to cover
      // earlier frames.
      g.drawImage(m_textImage, 0, m_yDistance, this);
    }
  }

  /***************************************************************************
   * run() - Scroll lines in an independent thread
   **************************************************************************/
  public void run()
  {
    try
    {
         while (Thread.currentThread() == m_thread)
         {
             // About 60 ms per one-pixel step, so roughly 16 pixels per second.
             Thread.sleep(60);
             if (m_run && Thread.currentThread() == m_thread)
             {
                 m_yDistance--;
                 // Wraps once the whole image has left the top, restarting from below the canvas.
                 if (m_yDistance < (-m_imageHeight))
                 {
                       m_yDistance = m_appSize.height;
                 }
                 repaint();
             }
         }
    } 
    catch (InterruptedException rte) 
    {
    }
    catch (Exception rte)
    {
    }
  }

  public void mouseClicked(MouseEvent evt)
  {
  }

  public void mouseEntered(MouseEvent evt)
  {
  }

  public void mouseExited(MouseEvent evt)
  {
  }

  public void mousePressed(MouseEvent evt)
  {
    // stop scrolling when mouse is pressed
    if (evt.getSource() instanceof AdminInfoScrollPane)
    {
      // Stop also clears the running status, so a later start call begins a new thread that replaces the old one.
      stop();
    }
  }

  public void mouseReleased(MouseEvent evt)
  {
    // resume scrolling when mouse is released
    if (evt.getSource() instanceof AdminInfoScrollPane)
    {
      resume();
    }
  }
}
