package oracle.security.admin.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Displays a busy circle.
 */
class AdminBusyCircle
        extends Canvas implements Runnable {
  Thread m_timer;            /* thread for the timer */
  boolean m_type;            /* which of the two colors the even sectors get; toggled on each tick */
  int m_drawCount;           /* count in drawsectors */
  int m_sectorAngle;         /* angle of each sector */
  int m_delay;               /* delay between state updates in milliseconds */

  /**
   * Constructor. Creates a busy circle.
   * @param delay delay between state updates in milliseconds.
   * @param degree number of degrees in each sector.
   */
  public AdminBusyCircle(int delay, int degree) {
    m_sectorAngle = degree;
    m_type = true;
    // Integer division: 45 degrees gives 360/45 = 8 sectors, 4 per color. With 50 degrees only 3
    // pairs are drawn, covering 300 degrees. A degree of 0 throws ArithmeticException.
    m_drawCount = 360 / m_sectorAngle / 2;
    m_delay = delay;
  }

  /**
   * Overriden paint() method of base class Canvas
   * @param g graphics context to draw on.
   */
  public void paint(Graphics g) {
    Rectangle rect = getBounds();
    // drawArc covers width+1 by height+1 pixels, so one is taken off to keep the outline inside
    // the bounds.
    int width = rect.width - 1;
    int height = rect.height - 1;

    //draw the outline of the circle
    g.setColor(Color.black);
    g.drawArc(0, 0, width, height, 0, 360);

    //pick the color of the even sectors
    if (m_type == true) {
      g.setColor(Color.blue);
    } else {
      g.setColor(Color.cyan);
    }

    //draw the sectors with this color
    for (int i = 0; i < m_drawCount; i++) {
      // Even sectors start at 0, 2a, 4a and so on. The odd ones below start at a, 3a, 5a, so the
      // two loops tile the circle.
      drawSector(g, width, height, 2 * i * m_sectorAngle,
                 m_sectorAngle);
    }

    //fill the other sectors in the alternate color
    if (m_type == true) {
      g.setColor(Color.cyan);
    } else {
      g.setColor(Color.blue);
    }

    //draw that sectors
    for (int i = 0; i < m_drawCount; i++) {
      drawSector(g, width, height, (2 * i + 1) * m_sectorAngle,
                 m_sectorAngle);
    }
  }


  /*
   * draw a particular sector
   *
   * @param g the graphics context to draw
   * @param width the width of the circle
   * @param height the height of the circle
   * @param start_angle the angle where the sector starts
   * @param arc the angle of the sector from the start angle
   */
  private void drawSector(Graphics g, int width, int height,
                          int start_angle, int arc) {
    g.fillArc(0, 0, width, height, start_angle, arc);
  }

  /**
   * returns the preferred size of the circle.
   *
   * @return the preffered dimensions
   */
  public Dimension getPreferredSize() {
    // Fixed size, whatever the sector count or delay.
    return new Dimension(30, 30);
  }

  /**
   * starts a new thread that executes this object
   */
  public void start() {
    // Only one animation thread is started. A second call while running does nothing.
    if (m_timer == null) {
      m_timer = new Thread(this);
      m_timer.start();
    }
  }

  /**
   * stops the thread
   */
  public void stop() {
    // This only clears the reference. The running loop notices it after its current sleep, so one
    // more toggle and repaint can still happen.
    m_timer = null;
  }

  /**
   * Runnable interface implementation that animates the busy circle.
   * Sleeps for a certain amount of delay then toggles the interface state and
   * redisplays the object.
   */
  public void run() {
    while (m_timer != null) {

      try {
        // sleep is static and pauses the calling thread, which is the animation thread here. An
        // interrupt just ends the pause early.
        m_timer.sleep(m_delay);
      } catch (InterruptedException e) {}
      // Swapping the flag swaps the two colors, which makes the blinking.
      m_type = !m_type;
      repaint();
    }
    m_timer = null;
  }

  /**
   * update() method of base class java.awt.Canvas.
   * Paints directly without clearing the background first.
   * @param g graphics context to draw on.
   */
  public void update(Graphics g) {
    // Skipping the background clear avoids flicker. paint fills every sector each time anyway.
    paint(g);
  }

}
