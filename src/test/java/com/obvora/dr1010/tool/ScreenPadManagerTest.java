/*
 * Drives ScreenPadManager through touch begin, move and end events on one click pad and checks
 * when the pad is held and when a click is recorded. GetClicked clears the click it reports, so a
 * second call gives false.
 */
package com.obvora.dr1010.tool;

import static org.junit.Assert.*;

import com.obvora.dr1010.GameActivity;
import com.obvora.dr1010.SaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenPadManagerTest {
	private ScreenPadManager m;
	private ScreenPad pad;

	@Before
	public void setUp() {
		GameActivity.mSaveGame = new SaveData();
		GameActivity.mSaveGame.soundDisabled = true;
		m = new ScreenPadManager();
		int i = m.AddPad(ScreenPad.MEPT_CLICK);
		m.set(i, 100, 100, 50, 50); // pad 50..150, margin out to 18..182
		m.ActivatePad(i);
		pad = m.GetPadInfo(i);
	}

	@Test
	public void releaseOnThePadClicksOnce() {
		m.OnBegan(100, 100);
		assertTrue(pad.isOn);
		// Releasing at (120, 90), still on the pad, ends the press and records exactly one click.
		m.OnEnded(120, 90);
		assertFalse(pad.isOn);
		assertTrue(m.GetClicked(0));
		assertFalse(m.GetClicked(0));
	}

	@Test
	public void dragFromTheMarginOntoThePadStartsThere() {
		// 160 lies in the margin (150 to 182) and presses nothing; moving to 130 presses the pad
		// and takes that point as its start, 30 from the centre.
		m.OnBegan(160, 100);
		assertFalse(pad.isOn);
		m.OnMoved(130, 110);
		assertTrue(pad.isOn);
		assertEquals(30, pad.sx, 0);
		m.OnMoved(120, 100); // still on: the origin stays, the offset follows
		assertEquals(30, pad.sx, 0);
		assertEquals(20, pad.cx, 0);
		m.OnEnded(130, 110);
		assertTrue(m.GetClicked(0));
	}

	@Test
	public void releaseInTheMarginCancels() {
		m.OnBegan(100, 100);
		// 170 is in the margin, so the release cancels the press and records no click.
		m.OnEnded(170, 100);
		assertFalse(pad.isOn);
		assertFalse(m.GetClicked(0));
		m.OnEnded(100, 100); // a release with no press on the pad
		assertFalse(m.GetClicked(0));
	}

	@Test
	public void touchBeyondTheMarginLeavesThePadAlone() {
		m.OnBegan(100, 100);
		// 183 is past the margin edge at 182, so both events are ignored and the pad stays held.
		m.OnMoved(100, 183);
		m.OnEnded(100, 183);
		assertTrue(pad.isOn);
		assertFalse(m.GetClicked(0));
	}

	@Test
	public void inactivePadIgnoresTouches() {
		m.DeActivatePad(0);
		m.OnBegan(100, 100);
		m.OnEnded(100, 100);
		assertFalse(pad.isOn);
		assertFalse(m.GetClicked(0));
	}

	@Test
	public void scanStopsAtTheFirstUnusedSlot() {
		int j = m.AddPad(ScreenPad.MEPT_CLICK);
		m.set(j, 300, 300, 50, 50);
		m.ActivatePad(j);
		// Slots are scanned in order and a MEPT_NONE slot ends the scan, so pad j behind it never
		// gets the touch.
		pad.Type = ScreenPad.MEPT_NONE; // frees slot 0 in front of j
		m.OnBegan(300, 300);
		assertFalse(m.GetPadInfo(j).isOn);
	}
}
