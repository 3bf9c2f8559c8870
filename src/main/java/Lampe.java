/*
 * Panel that draws a circle in its on or off colour; anschalten and ausschalten switch the state
 * and request a repaint.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Lampe extends JPanel {

	private Color farbeAn, farbeAus;
	private boolean an;
	
	public Lampe(Color farbeAn, Color farbeAus){
		this.farbeAn = farbeAn;
		this.farbeAus = farbeAus;
		an = false;
	}
	
	public void paint(Graphics g){
		if (an)
			g.setColor(farbeAn);
		else
			g.setColor(farbeAus);
		// Centred oval half the panel's size: a 40×20 panel gets a 20×10 oval at (10, 5).
		g.fillOval(this.getWidth() / 4, this.getHeight() / 4,
			this.getWidth() / 2, this.getHeight() / 2); 
	}
	
	public void anschalten(){
		an = true;
		repaint();
	}
	
	public void ausschalten(){
		an = false;
		repaint();
	}
	
}
