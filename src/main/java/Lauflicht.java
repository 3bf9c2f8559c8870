/*
 * Builds a window with one row of 30 lamps and a menu whose items start and stop a LaufThread,
 * change its pause between steps and pick one of four movement programs. The thread calls weiter
 * repeatedly, and each call switches off the lamp at aktuell, moves aktuell by the chosen rule and
 * lights the new lamp, so at most one lamp is lit. The menu listeners set programm and richtung,
 * which weiter reads.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class Lauflicht extends JFrame {

	// Instanzvariable
	private int anzahl;

	private JPanel 			panelInhalt;
	private Lampe[]			lampe;
	private JMenuBar 		menubar;
	private JMenu 			menu;
	private JMenuItem 		itemStart, itemStop;
	private JMenu 			menuGeschwindigkeit;
	private JMenuItem 		itemSchnell, itemLangsam;
	private JMenu 			menuProgramm;
	private JMenuItem 		itemProgrammNachRechts,
							itemProgrammNachLinks,
	                        itemProgrammHinUndHer,
	                        itemProgrammZufall;

	/**
	 * Null while no run is active; the start and stop handlers rely on this to keep at most one
	 * running thread.
	 */
	private LaufThread	thread;					// Thread
	private Random 		zufall;					// Zufallsgenerator
	/**
	 * Index of the lit lamp, kept within 0..anzahl-1 by every branch of weiter.
	 */
	private int aktuell;
	/**
	 * Selects the step rule in weiter: 0 moves left, 1 right, 2 back and forth, 3 random.
	 */
	private int programm;
	/**
	 * In program 2, true means the light moves toward index 0; the left and right menu items also
	 * set it.
	 */
	private boolean richtung;

	public static void main(String[] args) {
		new Lauflicht();
	}
	
	public Lauflicht(){
		// Instanzvariable belegen
		anzahl = 30;
		// One row of anzahl equal cells, so each lamp gets under 700/30 ≈ 23 pixels of width.
		panelInhalt = new JPanel(
			new GridLayout(1, anzahl));
		lampe = new Lampe[anzahl];
		menubar = new JMenuBar();
		menu = new JMenu("Lauflicht");
		itemStart = new JMenuItem("starten");
		itemStop = new JMenuItem("stoppen");
		menuGeschwindigkeit = new JMenu(
			"Geschwindigkeit");
		itemSchnell = new JMenuItem("schnell");
		itemLangsam = new JMenuItem("langsam");
		menuProgramm = new JMenu("Programm");
		itemProgrammNachRechts = 
			new JMenuItem("==>");
		itemProgrammNachLinks = 
			new JMenuItem("<==");
		itemProgrammHinUndHer =
			new JMenuItem("<==>");
		itemProgrammZufall = 
			new JMenuItem("Zufall");
		zufall = new Random();
		aktuell = 0;
		programm = 0;
		richtung = true;

		// JFrame zusammenbauen
		setTitle("Lauflicht");
		setSize(700, 100);
		setDefaultCloseOperation(JFrame
			.EXIT_ON_CLOSE);
		for (int i=0; i < anzahl; 
			i = i + 1){
			lampe[i] = new Lampe(
				Color.green, Color.black);
			panelInhalt.add(lampe[i]);
		}
		setContentPane(panelInhalt);
		panelInhalt.setBackground(Color.gray);
		setJMenuBar(menubar);
		menubar.add(menu);
		menu.add(itemStart);
		menu.add(itemStop);
		menubar.add(menuGeschwindigkeit);
		menuGeschwindigkeit.add(itemLangsam);
		menuGeschwindigkeit.add(itemSchnell);
		menubar.add(menuProgramm);
		menuProgramm.add(itemProgrammNachLinks);
		menuProgramm.add(itemProgrammNachRechts);
		menuProgramm.add(itemProgrammHinUndHer);
		menuProgramm.add(itemProgrammZufall);

		// zum Starten den Thread erzeugen
		itemStart.addActionListener(
			new ActionListener(){
			public void actionPerformed
				(ActionEvent arg0) {
				// A Thread can be started only once, so stopping clears the field and starting
				// builds a fresh thread, which begins at the fast 20 ms interval.
				if (thread == null){
					thread = 
						new LaufThread(
							Lauflicht.this);
					thread.start();
				}
		}});
		
		// zum Stoppen den Thread beenden
		itemStop.addActionListener(
			new ActionListener(){
			public void actionPerformed
				(ActionEvent arg0) {
				if (thread!=null){
					// beenden only sets a flag, so the old thread may still finish the step it is
					// on.
					thread.beenden();
					thread = null;
				}
		}});
		// Geschwindigkeit verringern
		itemLangsam.addActionListener(
			new ActionListener(){
			public void actionPerformed
				(ActionEvent arg0) {
				// Speed changes reach only a running thread; with none, the click does nothing.
				if (thread!=null)
					thread.langsam();
		}});
		// Geschwindigkeit erhöhen
		itemSchnell.addActionListener(
			new ActionListener(){
			public void actionPerformed
				(ActionEvent arg0) {
				if (thread!=null)
					thread.schnell();
		}});
		// Programmwahl: nach links
		itemProgrammNachLinks.addActionListener(
			new ActionListener(){
			public void actionPerformed
				(ActionEvent arg0) {
				programm = 0;
				richtung = false;
		}});
		// Programmwahl: nach rechts
		itemProgrammNachRechts.addActionListener(
			new ActionListener(){
			public void actionPerformed
				(ActionEvent arg0) {
				programm = 1;
				richtung = true;
		}});
		// Programmwahl: hin und her
		itemProgrammHinUndHer.addActionListener(
			new ActionListener(){
			public void actionPerformed
				(ActionEvent arg0) {
				programm = 2;
		}});
		// Programmwahl: Zufall
		itemProgrammZufall.addActionListener(
			new ActionListener(){
			public void actionPerformed
				(ActionEvent arg0) {
				programm = 3;
		}});

		// visible machen
		setVisible(true);
	}
	
	// Lauflicht um einen Schritt weiterschalten
	public void weiter(){
		// Switching the old lamp off first leaves a single lit lamp; in program 3 the same index
		// may be drawn again and is simply relit.
		lampe[aktuell].ausschalten();
		switch (programm){
			case 0:	
				aktuell -= 1;
				// Example: from 0 this wraps to anzahl - 1 = 29.
				if (aktuell<0)
					aktuell = anzahl - 1;
				break;
			case 1:
				// Example: from 29, (29 + 1) % 30 = 0.
				aktuell = (aktuell + 1) % 
					anzahl;
				break;
			case 2:
				// am Rand umkehren, falls das Programm dort gewechselt wurde
				if (richtung && aktuell == 0)
					richtung = false;
				else if (!richtung && aktuell == anzahl - 1)
					richtung = true;
				// Example: at 1 moving down, aktuell becomes 0 and richtung flips, so the next
				// step goes to 1.
				if (richtung){
					aktuell -= 1;
					if (aktuell == 0)
						richtung = false;
				} else {
					aktuell += 1;
					if (aktuell == 
						anzahl - 1)
						richtung = true;
				}
				break;
			case 3:
				// Any index from 0 to 29, the current one included.
				aktuell = zufall.nextInt(
					anzahl);
		}
		lampe[aktuell].anschalten();
	}

} // Lauflicht
