package fluido32;

/**
 * The animation thread. putMsg(0) stops it, putMsg(1) moves the canvas one frame and stops,
 * putMsg(2) moves it one frame every MiCanvas.dt seconds until the next message.
 */
class Hilo extends Thread {
  FluidoApplet32 applet;
  int msg;//0: parado, 1: un paso, 2: en marcha; empieza parado

  public Hilo(FluidoApplet32 applet) {
    this.applet = applet;
    // Daemon, so the thread never keeps the JVM running by itself.
    setDaemon(true);
  }

  synchronized void putMsg(int msg) {
    this.msg = msg;
    notify();
  }

  public void run() {
    try {
      while (true) {
        synchronized (this) {
          while (msg == 0) wait();
          // One step goes back to stopped before the frame is drawn, so a putMsg that arrives
          // during that frame is not overwritten.
          if (msg == 1) msg = 0;
        }
        // Outside the lock, so that a button's putMsg never waits for a frame to finish.
        applet.canvas.mover();
        sleep((long) (applet.canvas.dt * 1000));
      }
    }
    catch (InterruptedException e) {
    }
  }
}
