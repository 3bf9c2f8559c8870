/*
 * JUnit tests that drive a Lauflicht frame only through its menu items, found by label text, and
 * read which lamp is lit by painting each lamp component into an off-screen image and sampling its
 * centre pixel. Steps are either taken directly with frame.weiter() or counted as picture changes
 * while a running LaufThread advances the lamps. Every test assigns the shared frame field, which
 * the @After method then stops, waits on and disposes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.After;
import org.junit.Test;

public class LauflichtTest {

	private Lauflicht frame;

	@After
	public void schliessen() throws Exception {
		// Stopping comes before the join so warteAufEnde does not have to wait out its timeout on
		// a thread that is still looping.
		klick("stoppen");
		warteAufEnde();
		frame.dispose();
	}

	@Test
	public void startZeigtDreissigDunkleLampenInEinerReiheUndDieMenues() {
		// main builds its own frame, so the test picks the showing Lauflicht out of all open
		// frames.
		Lauflicht.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f instanceof Lauflicht && f.isShowing())
				frame = (Lauflicht) f;
		assertEquals("Lauflicht", frame.getTitle());
		Component[] lampen = frame.getContentPane().getComponents();
		assertEquals(30, lampen.length);
		// Starting at 1 lets each lamp be compared with its predecessor: equal y and strictly
		// growing x mean one row ordered left to right.
		for (int i = 1; i < lampen.length; i++){
			assertTrue(lampen[i] instanceof Lampe);
			assertEquals(lampen[0].getY(), lampen[i].getY());
			assertTrue(lampen[i].getX() > lampen[i - 1].getX());
		}
		assertEquals(0, leuchtende().size());
		// From the all-dark start, one step in the default program lights lamp 29.
		assertEquals(29, weiter(1));
		String[][] menues = {{"Lauflicht", "starten", "stoppen"},
			{"Geschwindigkeit", "langsam", "schnell"},
			{"Programm", "<==", "==>", "<==>", "Zufall"}};
		JMenuBar bar = frame.getJMenuBar();
		assertEquals(menues.length, bar.getMenuCount());
		for (int m = 0; m < menues.length; m++){
			JMenu menu = bar.getMenu(m);
			assertEquals(menues[m][0], menu.getText());
			assertEquals(menues[m].length - 1, menu.getItemCount());
			for (int i = 0; i < menu.getItemCount(); i++)
				assertEquals(menues[m][i + 1], menu.getItem(i).getText());
		}
	}

	@Test
	public void startenLaesstLaufenUndStoppenHaeltAn() throws Exception {
		frame = new Lauflicht();
		klick("stoppen");
		assertEquals(0, leuchtende().size());
		klick("starten");
		klick("starten");
		assertTrue(schritte(500) > 0);
		assertEquals(1, laufThreads());
		klick("stoppen");
		warteAufEnde();
		assertEquals(0, laufThreads());
		assertEquals(0, schritte(300));
		klick("starten");
		assertTrue(schritte(500) > 0);
	}

	@Test
	public void langsamUndSchnellAendernDenTaktNurImLauf() throws Exception {
		frame = new Lauflicht();
		klick("langsam");
		klick("starten");
		int schnell = schritte(1000);
		klick("langsam");
		int langsam = schritte(1000);
		// The message shows both counts on failure. Slow must change fewer than a third as often
		// as fast, and langsam clicked before starten has no effect.
		assertTrue(langsam + " / " + schnell, langsam > 0 && langsam * 3 < schnell);
		klick("schnell");
		assertTrue(schritte(1000) > langsam * 3);
		klick("langsam");
		klick("stoppen");
		// The restart runs fast again, even though langsam was chosen before stopping.
		klick("starten");
		assertTrue(schritte(1000) > langsam * 3);
	}

	@Test
	public void nachLinksLaeuftZuNullUndSpringtAufNeunundzwanzig() {
		frame = new Lauflicht();
		klick("==>");
		assertEquals(29, weiter(29));
		klick("<==");
		assertEquals(28, weiter(1));
		assertEquals(0, weiter(28));
		assertEquals(29, weiter(1));
	}

	@Test
	public void nachRechtsLaeuftZuNeunundzwanzigUndSpringtAufNull() {
		frame = new Lauflicht();
		klick("==>");
		assertEquals(29, weiter(29));
		assertEquals(0, weiter(1));
		assertEquals(1, weiter(1));
	}

	@Test
	public void hinUndHerKehrtAnBeidenRaendernUm() {
		frame = new Lauflicht();
		klick("==>");
		assertEquals(29, weiter(29));
		// nach <== aufwärts, am Rand 29 sofort umgekehrt
		klick("<==");
		klick("<==>");
		// Starting from lamp 29, the direction is downward: 29 to 28, then 28 more steps to 0,
		// then back to 1.
		assertEquals(28, weiter(1));
		assertEquals(0, weiter(28));
		assertEquals(1, weiter(1));
		// nach ==> abwärts, am Rand 0 sofort umgekehrt
		klick("==>");
		klick("<==>");
		assertEquals(0, weiter(1));
		klick("==>");
		klick("<==>");
		assertEquals(1, weiter(1));
		assertEquals(29, weiter(28));
		assertEquals(28, weiter(1));
		klick("<==");
		klick("<==>");
		assertEquals(29, weiter(1));
	}

	@Test
	public void zufallSchaltetJeweilsGenauEineLampe() {
		frame = new Lauflicht();
		klick("==>");
		int alt = weiter(29);
		klick("Zufall");
		boolean gesprungen = false;
		// A single jump that skips a neighbour within 50 steps is enough, and weiter also checks
		// that exactly one lamp is lit after each step.
		for (int i = 0; i < 50; i++){
			int neu = weiter(1);
			// weiter als zur Nachbarlampe, auch über den Rand 29/0 gezählt
			gesprungen |= Math.abs(neu - alt) > 1 && Math.abs(neu - alt) < 29;
			alt = neu;
		}
		assertTrue(gesprungen);
	}

	private void klick(String text){
		JMenuBar bar = frame.getJMenuBar();
		for (int m = 0; m < bar.getMenuCount(); m++)
			for (int i = 0; i < bar.getMenu(m).getItemCount(); i++)
				if (bar.getMenu(m).getItem(i).getText().equals(text))
					bar.getMenu(m).getItem(i).doClick();
	}

	// Nummern der Lampen, die grün gemalt werden
	private List<Integer> leuchtende(){
		List<Integer> an = new ArrayList<Integer>();
		Component[] lampen = frame.getContentPane().getComponents();
		for (int i = 0; i < lampen.length; i++){
			// The lamp must already have a non-zero size, since BufferedImage rejects zero width
			// or height.
			BufferedImage bild = new BufferedImage(lampen[i].getWidth(),
				lampen[i].getHeight(), BufferedImage.TYPE_INT_RGB);
			lampen[i].paint(bild.getGraphics());
			// Only the centre pixel is judged, and any colour other than green or black fails the
			// test.
			int farbe = bild.getRGB(bild.getWidth() / 2, bild.getHeight() / 2);
			if (farbe == Color.green.getRGB())
				an.add(i);
			else
				assertEquals(Color.black.getRGB(), farbe);
		}
		return an;
	}

	// n Schritte, danach leuchtet genau eine Lampe
	private int weiter(int n){
		for (int i = 0; i < n; i++)
			frame.weiter();
		List<Integer> an = leuchtende();
		assertEquals(an.toString(), 1, an.size());
		return an.get(0);
	}

	// zählt, wie oft sich das Bild der Lampen in ms Millisekunden ändert
	private int schritte(long ms) throws InterruptedException {
		int anzahl = 0;
		List<Integer> vorher = leuchtende();
		long ende = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < ende){
			// The picture is polled every 2 ms, so two steps between polls count as one change.
			Thread.sleep(2);
			List<Integer> jetzt = leuchtende();
			if (!jetzt.equals(vorher))
				anzahl++;
			vorher = jetzt;
		}
		return anzahl;
	}

	private int laufThreads(){
		int anzahl = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof LaufThread && t.isAlive())
				anzahl++;
		return anzahl;
	}

	private void warteAufEnde() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof LaufThread)
				t.join(1000);
	}

}
