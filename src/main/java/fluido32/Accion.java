/*
 * Routes each button press to an applet handler chosen by its action command, which is the button
 * label.
 */
package fluido32;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Accion implements ActionListener {
  FluidoApplet32 applet;

  public Accion(FluidoApplet32 adaptee) {
    applet = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    String titulo = e.getActionCommand();
    // The padded Pausa label and Continua match no name, so both reach the last branch.
    if (titulo.equals("Empieza"))
      applet.btnEmpieza_actionPerformed(e);
    else if (titulo.equals("Paso"))
      applet.btnPaso_actionPerformed(e);
    else if (titulo.equals("Respuesta"))
      applet.btnRespuesta_actionPerformed(e);
    else
      applet.btnPausa_actionPerformed(e);
  }
}
