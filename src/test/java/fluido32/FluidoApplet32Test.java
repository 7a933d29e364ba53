/*
 * Drives the applet the way a browser would and checks its panel, its run state and its graph
 * through the fields it reads directly. Each test gets a fresh frame and applet and calls abre for
 * parameters and init. It then presses buttons through pulsa and sleeps so the animation thread
 * can move the canvas before t is read. Because timing rests on real sleeps, the asserts use wide
 * ranges or compare t across a pause rather than count frames. cierra interrupts the thread and
 * disposes the window after every test.
 */
package fluido32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

public class FluidoApplet32Test {
  Frame frame = new Frame();
  FluidoApplet32 applet = new FluidoApplet32();

  /** Plays the host's part: answers the applet's parameters, shows it in a window and calls init. */
  void abre(Map<String, String> parametros) {
    // The stub is set before init, so every parameter the applet asks for comes from the map; a
    // key absent from it, as WIDTH in initWithoutWidthLeavesItUnbuilt, answers null.
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter(String name) { return parametros.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) {}
    });
    frame.add(applet);
    applet.init();
    frame.setSize(600, 450);
    frame.setVisible(true);
  }

  void abre() {
    abre(Map.of("WIDTH", "600", "HEIGHT", "450"));
  }

  /** Sends what a click sends: an ActionEvent carrying the button's label, on the AWT thread. */
  void pulsa(Button boton) throws Exception {
    // invokeAndWait returns only after every listener has run, so the labels and enabled states
    // read next already reflect the click.
    EventQueue.invokeAndWait(() -> {
      ActionEvent e = new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getLabel());
      for (ActionListener l : boton.getActionListeners()) l.actionPerformed(e);
    });
  }

  /** Opens the applet, starts a run with Nitrógeno and pauses it at once. */
  void empiezaPausado() throws Exception {
    abre();
    pulsa(applet.btnEmpieza);
    pulsa(applet.btnPausa);
    // Gives a frame begun before the pause time to end, so t stays still while the test reads it.
    Thread.sleep(300);
  }

  @After
  public void cierra() {
    // hilo is still null when init built nothing, as without WIDTH; the interrupt ends the
    // thread's run loop through its InterruptedException catch.
    if (applet.hilo != null) applet.hilo.interrupt();
    frame.dispose();
  }

  @Test
  public void initBuildsThePanelStopped() throws Exception {
    abre();
    assertEquals(5, applet.chGas.getItemCount());
    assertEquals("Nitrógeno", applet.chGas.getSelectedItem());
    assertTrue(applet.btnEmpieza.isEnabled());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    Thread.sleep(300);
    // Still 0 after 300 ms, so the thread waits until Empieza.
    assertEquals(0.0, applet.canvas.t, 0);
  }

  @Test
  public void initWithoutWidthLeavesItUnbuilt() {
    abre(Map.of("HEIGHT", "450"));
    assertNull(applet.hilo);
    assertEquals(0, applet.getComponentCount());
  }

  @Test
  public void empiezaRunsTheChosenGas() throws Exception {
    abre();
    applet.chGas.select("Helio");
    pulsa(applet.btnEmpieza);
    assertTrue(applet.btnPausa.isEnabled());
    assertTrue(applet.btnPaso.isEnabled());
    Thread.sleep(500);
    pulsa(applet.btnPausa);
    Thread.sleep(300);
    MiCanvas c = applet.canvas;
    // Wide bounds absorb sleep jitter; at t = 1.1 the expected w is 6·exp(-1.1504856e-3 × 1.0) ≈
    // 5.9931.
    assertTrue(c.t > 0.2 && c.t < 2);
    // Helio: 19.5e-6 kg/(m·s); w is worked out before t takes its step.
    assertEquals(6 * Math.exp(-1.1504856e-3 * (c.t - 0.1)), c.w, 1e-9);
  }

  @Test
  public void pausaStopsAndContinuaResumes() throws Exception {
    abre();
    pulsa(applet.btnEmpieza);
    Thread.sleep(300);
    pulsa(applet.btnPausa);
    assertEquals("Continua", applet.btnPausa.getLabel());
    Thread.sleep(200);
    double parado = applet.canvas.t;
    Thread.sleep(300);
    // A delta of 0 means no frame at all may run while paused.
    assertEquals(parado, applet.canvas.t, 0);
    pulsa(applet.btnPausa);
    assertEquals("  Pausa  ", applet.btnPausa.getLabel());
    Thread.sleep(300);
    assertTrue(applet.canvas.t > parado);
  }

  @Test
  public void pasoMovesOneFrameThenContinuaRuns() throws Exception {
    empiezaPausado();
    double antes = applet.canvas.t;
    pulsa(applet.btnPaso);
    Thread.sleep(400);
    // After Paso, t sits exactly one dt on, give or take rounding in the sum, and the run stays
    // paused.
    assertEquals(antes + applet.canvas.dt, applet.canvas.t, 1e-9);
    assertEquals("Continua", applet.btnPausa.getLabel());
    pulsa(applet.btnPausa);
    Thread.sleep(400);
    // Passing antes + 2·dt needs at least one more frame after the Paso step, so Continua really
    // resumed the run.
    assertTrue(applet.canvas.t > antes + 2 * applet.canvas.dt);
  }

  @Test
  public void respuestaStopsTheRunUntilContinua() throws Exception {
    abre();
    pulsa(applet.btnEmpieza);
    Thread.sleep(200);
    pulsa(applet.btnRespuesta);
    Thread.sleep(200);
    double parado = applet.canvas.t;
    Thread.sleep(300);
    assertEquals(parado, applet.canvas.t, 0);
    assertEquals("Continua", applet.btnPausa.getLabel());
    pulsa(applet.btnPausa);
    Thread.sleep(300);
    assertTrue(applet.canvas.t > parado);
  }

  @Test
  public void runStopsItselfJustPast600s() throws Exception {
    empiezaPausado();
    // Resuming from 599.75 must carry t just past 600 and then halt by itself, with the last frame
    // overshooting by under 0.25.
    applet.canvas.t = 599.75;
    pulsa(applet.btnPausa);
    Thread.sleep(800);
    double parado = applet.canvas.t;
    assertTrue(parado > 600 && parado < 600.25);
    Thread.sleep(300);
    assertEquals(parado, applet.canvas.t, 0);
  }

  @Test
  public void graphKeepsOnePointEvery30sUpToTwenty() throws Exception {
    empiezaPausado();
    MiCanvas c = applet.canvas;
    Graphics g = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics();
    c.t = 95;
    // Repeated paints at t = 95 keep 3 points, as 95 / 30 rounded down, so a 30 s slot never
    // counts twice; at t = 700, 23 slots cap at 20.
    for (int i = 0; i < 5; i++) c.paint(g);
    assertEquals(3, c.nDatos);
    c.t = 700;
    for (int i = 0; i < 25; i++) c.paint(g);
    assertEquals(20, c.nDatos);
  }
}
