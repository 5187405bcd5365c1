/*
 * State of one board cell: its position, current and pending colours, and two timed animations
 * driven per frame. A clear is set up with vSetDeleteblock, which resets the clock, before
 * vStartDeleteblock. bDeleteblock is then called each frame until it returns false.
 */
package com.obvora.dr1010;

public class GameBlock {
	public int x;
	public int y;


	public float sx;
	public float sy;

	public int color;
	public int rcolor;
	public int prepareColor;

	public boolean bCheckLine = false;

	public boolean bDeleteLine;
	private boolean bTurn;

	public float fAliveTime;
	public float fDeadTime;
	public boolean bGameOver;
	public float fGameOverAlpha;

	public GameBlock() {
		x = -1;
		y = -1;

		sx = 1.0f;
		sy = 1.0f;

		color = -1;
		prepareColor = -1;
		rcolor = -1;
	}


	public boolean bDeleteblock(float dt)
	{
		if (bDeleteLine == true) {
			fAliveTime += dt;
			// After a delay of Turn*0.056 the cell grows by 2*dt until both scales reach 1.10,
			// then shrinks by 5*dt. It stops 0.12 after the delay, so for example Turn 3 ends at
			// 0.288.
			if (fAliveTime > fDeadTime + 0.12f)
			{
				vStopDeleteblock();
			}
			else if (fAliveTime > fDeadTime)
			{
				if (sx >= 1.10f && sy >= 1.10f) bTurn = true;

				if (bTurn == false)
				{
					sx += dt * 2;
					sy += dt * 2;
				} else {
					sx -= dt * 5;
					sy -= dt * 5;
				}
			}
		}

		return bDeleteLine;
	}

	public boolean bGameOver(float dt)
	{
		if (bGameOver == true) {
			// Alpha rises by dt per call and is clamped at 1, after which this returns false.
			if (fGameOverAlpha >= 1) {
				fGameOverAlpha = 1;
				bGameOver = false;
			} else {
				fGameOverAlpha += dt;
			}
		}
		return bGameOver;
	}

	public void vInit(int x, int y) {
		this.x = x;
		this.y = y;

		sx = 1.0f;
		sy = 1.0f;

		color = -1;
		prepareColor = -1;
		rcolor = -1;

		bCheckLine = false;
		bDeleteLine = false;

		bTurn = false;

		bGameOver = false;
		fGameOverAlpha = 0;
	}

	public void vSetDeleteblock(int Turn) {
		fAliveTime = 0.0f;

		fDeadTime = Turn * 0.056f;
	}


	public void vStartDeleteblock() {
		bDeleteLine = true;
	}


	public void vStartGameOverAnimation() {
		fGameOverAlpha = 0;
		bGameOver = true;
	}


	public void vStopDeleteblock() {
		bDeleteLine = false;

		sx = 1.0f;
		sy = 1.0f;

		// rcolor is synced to color when the clear ends.
		rcolor = color;

		bTurn = false;

		if (!GameActivity.mSaveGame.soundDisabled) Assets.blockdrop.play(0.6f);
	}

}
