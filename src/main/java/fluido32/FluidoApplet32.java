/*
 * Builds the applet: a canvas above a bar with a gas chooser and four buttons, all sharing one
 * Accion listener. jbInit sizes the applet from its WIDTH and HEIGHT parameters, creates the
 * canvas and the Hilo object, lays out the panels and starts the Hilo object last. The handlers
 * send messages 0, 1 or 2 to the Hilo object and keep bPausa in step with the pause button label;
 * Empieza also resets the canvas for the chosen gas.
 */
package fluido32;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;

public class FluidoApplet32 extends Applet {
  Panel Panel3 = new Panel();
  Panel bevelPanel1 = new Panel();
  Label label3 = new Label();
  Panel bevelPanel5 = new Panel();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso = new Button();
  FlowLayout flowLayout1 = new FlowLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  Choice chGas = new Choice();
  FlowLayout flowLayout2 = new FlowLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  MiCanvas canvas;
  Hilo hilo;
  /**
   * True while the pause button reads Pausa, meaning its next press sends 0; false when it reads
   * Continua and the next press sends 2.
   */
  boolean bPausa=true;
  /**
   * The order must match the viscosity table in MiCanvas, since the selected index is passed
   * straight to setNuevo.
   */
  final String[] gases={"Hidrógeno", "Helio", "Nitrógeno","Oxígeno", "Argón"};
  Button btnRespuesta = new Button();

  public void init() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    // Integer.parseInt throws if either parameter is absent or not a number; init then only prints
    // the stack trace and the layout stays unbuilt.
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    this.setSize(new Dimension(ancho, alto));
    canvas = new MiCanvas(this);
    hilo=new Hilo(this);
    Accion accion=new Accion(this);
    btnEmpieza.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);
    btnRespuesta.addActionListener(accion);
    for (int i=0;i<gases.length;i++) chGas.addItem(gases[i]);
    // Index 2 preselects Nitrógeno, matching the canvas's default indice of 2.
    chGas.select(2);
    Panel3.setBackground(Color.lightGray);
    Panel3.setLayout(borderLayout1);
    bevelPanel1.setLayout(flowLayout2);
    label3.setText("Gas");
    bevelPanel5.setBackground(Color.gray);
    bevelPanel5.setLayout(flowLayout1);
    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");
    // Nothing to pause or step before Empieza, which enables both.
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    flowLayout1.setVgap(1);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout2.setVgap(1);
    btnRespuesta.setLabel("Respuesta");
    this.setLayout(borderLayout5);
    this.add(canvas, BorderLayout.CENTER);
    this.add(Panel3,  BorderLayout.SOUTH);
    Panel3.add(bevelPanel1,  BorderLayout.WEST);
    bevelPanel1.add(label3, null);
    bevelPanel1.add(chGas, null);
    Panel3.add(bevelPanel5,  BorderLayout.EAST);
    bevelPanel5.add(btnEmpieza, null);
    bevelPanel5.add(btnPausa, null);
    bevelPanel5.add(btnPaso, null);
    bevelPanel5.add(btnRespuesta, null);
    hilo.start();
  }
  void btnEmpieza_actionPerformed(ActionEvent e) {
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    int indice=chGas.getSelectedIndex();
    canvas.setNuevo(indice);
    hilo.putMsg(2);
  }
  void btnPausa_actionPerformed(ActionEvent e) {
    if (bPausa){
      hilo.putMsg(0);
      btnPausa.setLabel("Continua");
      bPausa=false;
    }
    else{
      btnPausa.setLabel("  Pausa  ");
      hilo.putMsg(2);
      bPausa=true;
    }
  }
  /**
   * Paso leaves the toggle at Continua, so a later pause-button press sends 2.
   */
  void btnPaso_actionPerformed(ActionEvent e) {
    hilo.putMsg(1);
    btnPausa.setLabel("Continua");
    bPausa=false;
  }
  public String getAppletInfo() {
    return "(C) Autor Ejemplo. Universidad Ejemplo";
  }
  void btnRespuesta_actionPerformed(ActionEvent e) {
    hilo.putMsg(0);
    btnPausa.setLabel("Continua");
    // The run is stopped, so the toggle shows Continua and the next press sends 2.
    bPausa=false;
    canvas.respuesta();
  }
}
