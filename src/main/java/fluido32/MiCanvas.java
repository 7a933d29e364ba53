package fluido32;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

public class MiCanvas extends Canvas {
  FluidoApplet32 parent;
  int wAncho, wAlto;//ancho y alto de la ventana
  int cAlto, cAncho;//ancho y alto del caracter
  int orgX, orgY;//origen de coordenadas para el disco
  int orgXX,orgYY;//origen de coordenadas para la gráfica
  double escala, escalaX, escalaY;//escala para el disco y para la tabla
  double angulo;
  double t, w=6.0;//tiempo en segundos y velocidad de giro
  final double dt=0.1;//tiempo en segundos entre dos frames
  final double r=6.25;//radio del disco
  final double[] viscosidad={8.85,19.5,17.7,20.6,22.4};//en 1.0e-6 kg/(m·s)
  int indice=2;//índice del gas seleccionado
  double k;//constante de viscosidad
  /**
   * One point every 30 s up to the 600 s stop gives at most 20 points.
   */
  int dato_t[]=new int[20];
  int dato_w[]=new int[20];//coordenadas de los puntos de la tabla
  int nDatos;//número de datos almacenados en la tabla
  Image imag;
  Graphics gBuffer;
  Dimension dim;

  public MiCanvas(FluidoApplet32 parent) {
    this.parent=parent;
    setBackground(Color.white);
  }
  void origenEscalas(Graphics g){
    wAncho=getSize().width;
    wAlto=getSize().height;
    cAlto= g.getFontMetrics().getHeight();
    cAncho=g.getFontMetrics().stringWidth("0");
    //disco
    escala=wAlto/4/6.6;
    orgY=wAlto-(int)(r*escala/2)-cAlto;//medio radio más la altura del caracter
    orgX=wAncho/2;//mitad de la anchura
    //gráfica
    orgXX=4*cAncho;
    orgYY=3*wAlto/4-2*cAlto;
    // ln(w) runs from 1.0 at orgYY up to 1.9 at the top edge.
    escalaY=orgYY/0.9;//9 divisiones
    escalaX=(wAncho-orgXX-cAncho)/10.;//10 divisiones
  }
  void setNuevo(int indice){
    this.indice=indice;
    angulo=0.;
    t=0.;
    // k is in 1/s; nitrogen gives about 1.04e-3, so w falls from 6 to about 3.2 rad/s by 600 s.
    k=viscosidad[indice]*1.0e-6*Math.PI*0.00390625/0.00020800000000000001;//0.00390625: radio en metros al cuadrado
    nDatos=0;
  }

  void mover(){
    // Closed form w = 6·e^(-kt); angulo is its integral from 0 to t, so no step error builds up.
    w=6*Math.exp(-k*t);
    angulo=6*(1-Math.exp(-k*t))/k;
    if (t>600) parent.hilo.putMsg(0);//0:tiempo para parar
    t+=dt;
    repaint();
  }
  void dispositivo(Graphics g){
    int radioX= (int) (8.25*escala);
    g.setColor(Color.gray);
    g.fillOval(orgX-radioX,orgY+cAncho-radioX/2,
               2*radioX,radioX);
    g.setColor(Color.black);
    g.drawOval(orgX-radioX,orgY+cAncho-radioX/2,
               2*radioX,radioX);
    radioX= (int) (r*escala);
    g.setColor(Color.lightGray);
    g.fillOval(orgX-radioX,orgY-radioX/2,
               2*radioX,radioX);
    g.setColor(Color.black);
    g.drawOval(orgX-radioX,orgY-radioX/2,
               2*radioX,radioX);
    for (int i=0;i<8;i++){
      int x=orgX+(int)(r*escala*Math.cos(angulo+i*Math.PI/4));
      int y=orgY-(int)(r/2*Math.sin(angulo+i*Math.PI/4)*escala);
      g.drawLine(orgX,orgY,x,y);
    }
    g.setColor(Color.lightGray);
    g.fillRect(orgX-cAlto,orgY-4*cAlto,2*cAlto,2*cAlto);
    g.setColor(Color.black);
    g.drawRect(orgX-cAlto,orgY-4*cAlto,2*cAlto,2*cAlto);
    g.fillRect(orgX-2,orgY-2*cAlto,4,2*cAlto);
    g.setColor(Color.black);
    Font oldFont = this.getFont();//Guardamos la fuente actual
    Font fuente=new Font("Times",Font.BOLD,14);
    g.setFont(fuente);
    String texto="t(s): "+(double)Math.round(t*100)/100;
    int alto=g.getFontMetrics().getHeight();
    g.drawString(texto,orgXX+cAncho,orgYY+2*cAlto+alto);
    texto="w(rad/s): "+(double)Math.round(w*100)/100;
    g.drawString(texto,orgXX+cAncho,orgYY+2*cAlto+2*alto);
    g.setFont(oldFont);
  }
  void grafica(Graphics g){
    g.setColor(Color.black);
    g.drawLine(orgXX,orgYY,wAncho,orgYY);
    g.drawLine(orgXX,0,orgXX,wAlto);
    for (int i=0;i<=10;i++){
      int x=orgXX+(int)(i*escalaX);
      g.drawLine(x,orgYY,x,orgYY+cAncho);
      String texto=String.valueOf(i);
      g.drawString(texto,x-g.getFontMetrics().stringWidth(texto)/2,orgYY+cAlto+cAncho);
      for (int j=1;j<5;j++){
        x=orgXX+(int)((i+(double)j/5)*escalaX);
        g.drawLine(x,orgYY,x,orgYY+cAncho/2);
      }
    }
    for (int i=10;i<=19;i+=2){
      int y=orgYY-(int)((i-10)*escalaY/10);
      g.drawLine(orgXX,y,orgXX-cAncho,y);
      String texto=String.valueOf((double)i/10);
      g.drawString(texto,orgXX-cAncho-g.getFontMetrics().stringWidth(texto),y+cAlto/4);
      y=orgYY-(int)((i+1-10)*escalaY/10);
      g.drawLine(orgXX,y,orgXX-cAncho,y);
    }
    g.drawString("ln(w)",orgXX+cAncho,cAlto);
    g.drawString("t(min)",wAncho-4*cAncho,orgYY-2);
//calculamos el punto de la curva para el t actual
    int x=orgXX+(int)(t*escalaX/60);
    int y=orgYY-(int)((Math.log(w)-1)*escalaY);
    g.setColor(Color.red);
    //la curva de w
    int y2=orgYY-(int)((Math.log(6)-1)*escalaY);
    // ln(w) falls linearly in t, so one straight segment from ln 6 is the exact curve.
    g.drawLine(orgXX,y2,x,y);
    //y el punto actual
    g.fillOval(x-2,y-2,4,4);
    //las líneas imaginarias
    y2=y;
    // do-while draws at least one dash even when the point sits on an axis.
    do{
      g.drawLine(x,y2,x,y2+cAncho/2);
      y2+=cAncho;
    }while(y2<orgYY);
    int x2=x;
    do{
      g.drawLine(x2,y,x2-cAncho/2,y);
      x2-=cAncho;
    }while(x2>orgXX);
//almacenamos el punto
    if ( (int)(t/30) > nDatos && nDatos<dato_t.length){
      dato_t[nDatos]=x;
      dato_w[nDatos]=y;
      nDatos++;
    }
//dibujamos los otros puntos almacenados
    g.setColor(Color.blue);
    for (int i=0;i<nDatos;i++){
      g.fillOval(dato_t[i]-2,dato_w[i]-2,4,4);
    }
    g.setColor(Color.black);
    // Minutes with two decimals: t=90 gives 1.5.
    String texto=String.valueOf((double)Math.round(t*100/60)/100);
    g.drawString(texto,x+2,orgYY-2);
    texto=String.valueOf((double)Math.round(Math.log(w)*100)/100);
    g.drawString(texto,orgXX+2,y+cAlto);
  }
  public void paint(Graphics g){
    // Scales are recomputed only here; update alone reuses the last ones.
    origenEscalas(g);
    update(g);
  }
  public void update(Graphics g){
    Dimension d = getSize();
    // Short-circuit: dim is read only once gBuffer exists. The buffer is rebuilt on resize.
    if ((gBuffer == null) || (d.width != dim.width) ||
      (d.height != dim.height)) {
        dim = d;
        imag = createImage(d.width, d.height);
        gBuffer = imag.getGraphics();
     }
     gBuffer.setColor(getBackground());
     gBuffer.fillRect(0, 0, d.width, d.height);
     gBuffer.setColor(Color.black);
     dispositivo(gBuffer);
     grafica(gBuffer);
     g.drawImage(imag, 0, 0, null);
 }
void respuesta(){
  // Draws directly on screen, not into the buffer, so the next repaint erases the answer.
  Graphics g=this.getGraphics();
  g.setColor(getBackground());
  g.fillRect(0,0,wAncho,wAlto);
  g.setColor(Color.black);
  Font oldFont = this.getFont();//Guardamos la fuente actual
  Font fuente=new Font("Times",Font.BOLD,16);
  g.setFont(fuente);
  int alto=g.getFontMetrics().getHeight();
  String texto="La viscosidad es ";
  int ancho=g.getFontMetrics().stringWidth(texto);
  g.drawString(texto,wAncho/2-ancho/2,wAlto/2+alto/4-alto);
  texto=(double)Math.round(viscosidad[indice]*100)/100+" ·1.0e-6 kg/(m·s)";
  ancho=g.getFontMetrics().stringWidth(texto);
  g.drawString(texto,wAncho/2-ancho/2,wAlto/2+alto/4+alto);
  g.setFont(oldFont);
  g.dispose();
  }
}
