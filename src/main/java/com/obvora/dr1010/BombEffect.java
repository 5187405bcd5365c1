/*
 * Animates a bomb that flies from a start point to one of two fixed targets and then pulses there.
 * vStartShootBomb sets the start, the size and a random bend point. Each frame, vShootBomb eases
 * the bend point toward the target and the bomb toward the bend point. On arrival vStopShootBomb
 * sets bAddScore, plays a sound and starts the pulse that vLife runs.
 */
package com.obvora.dr1010;

public class BombEffect {
	public float x, y;
	public float dx, dy;
	public float emptyAlpha;
	public float eScaleRatio;
	public float eDScaleRatio;
	public float fAliveTime;
	public float fLifeTime;
	public float derivatives[];
	
	public int BombIdx;
	
	public int iTurn;
	
	public int Idx;
	
	public boolean bBomb;
	public boolean bLifeAnimate;
	public boolean bBombScaleTurn;
	public boolean bLife;
	public boolean bAddScore;
	
	public BombEffect()
	{
		x = -1;
		y = -1;
		
		derivatives = new float[2];
	
		derivatives[0] = derivatives[1] = -1;
	}
	
	 public float fabs(float f)
	    {
	    	if (f > 0)
	    		return f;
	    	else
	    		return -f;
	    }
	 
	public void vInit(int i)
	{
		x = -1;
		y = -1;
		
		dx = -1;
		dy = -1;
		
		eScaleRatio = 1;
		eDScaleRatio = 1;
		emptyAlpha = 1;
		
		bBomb = false;
		
		iTurn = 0;
		
		bBombScaleTurn = false;
		
		fAliveTime = 0;
		
		bLife = false;
		bLifeAnimate = false;
		
		Idx = i;
		float Pos_X;
		float Pos_Y;
		
		// Index 0 aims at (180, -340) and any other index at (-180, -340).
		if(Idx == 0) 
			Pos_X = 180;
		else 
			Pos_X = -180;
		
		Pos_Y = -340;
		
		vSetDXY(Pos_X, Pos_Y);
	}
	
	public void vSetDXY(float dx, float dy)
	{
		this.dx = dx;
		this.dy = dy;
	}
	
	public void vLife(float dt)
	{
		if(bLife)
		{
			fLifeTime += dt;
			// bLifeAnimate toggles every 0.08 of accumulated dt; once iTurn passes 5, after six
			// toggles, the pulse ends.
			if(iTurn >5 )
			{
				bLife = false;
				bLifeAnimate = false;
				bBombScaleTurn = false;
			}
			else if (fLifeTime > 0.08f)
			{
				bLifeAnimate = !bLifeAnimate;
				fLifeTime = 0.0f;
				iTurn++;
				
			}
			
			// Scale grows by 5*dt per call to 0.8, where it is pinned and turns. It then shrinks
			// by 5*dt until at or below eDScaleRatio, where it is pinned. From the turn on,
			// emptyAlpha fades by 5*dt per call down to 0.
			if(eScaleRatio >= .80f && bBombScaleTurn == false)
			{
				eScaleRatio = 0.80f;
				
				bBombScaleTurn = true;
			}
			else
			{
				
				if(bBombScaleTurn == true)
				{
					if(eScaleRatio <= eDScaleRatio) eScaleRatio = eDScaleRatio;
					else eScaleRatio -= dt * 5.0f;
				}
				else
				{
					eScaleRatio += dt * 5.0f;
				}
			
			}

			if(emptyAlpha <= 0)
				emptyAlpha = 0.0f;
			else if(bBombScaleTurn == true)
				emptyAlpha -= dt * 5.0f;
		}
	}
	
	public void vShootBomb(float dt)
	{
		if(bBomb == false) return;
		
		fAliveTime += dt;
		
		
		if(fabs(dx - x) < 2.0f && fabs(dy - y) < 2)
		{
			bAddScore = true;
			vStopShootBomb();
		}
		else
		{
			// The bend point snaps to the target once either axis is within 0.1. Both moves take a
			// share of the remaining gap, and that share grows with fAliveTime.
			if((fabs(dx - derivatives[0]) < 0.1f)|| 
					(fabs(dy - derivatives[1]) < 0.1f))
			{
				derivatives[0] = dx;
				derivatives[1] = dy;
			}
			else
			{
				derivatives[0] += (dx - derivatives[0])*(fAliveTime)/2;
				derivatives[1] += (dy - derivatives[1])*(fAliveTime)/2;
			}
		
				x += (derivatives[0] - x)*(fAliveTime)/3;
		  		y += (derivatives[1] - y)*(fAliveTime)/3;
		}
	}
	
	public void vStartLifeAnimation()
	{
		iTurn = 0;
		bLifeAnimate = false;
		fLifeTime = 0.f;
		bLife = true;
	}
	
	public void vStartShootBomb(int block_idx, int player, float dx, float dy, float eScale)
	{
		int sd;
		sd = GameActivity.rand.nextInt(10);
		this.x = dx;
		this.y = dy;

		// For example, eScale 40 picks sprite 14, then 40*0.025=1.0 gives eScaleRatio 0.9 and
		// eDScaleRatio 0.915.
		BombIdx = (eScale > 35) ? 14:13;
		
		
		
		if(Idx == 0)
		{
			// Index 0 bends 300 sideways, its sign set by block_idx against 5, and player*100
			// vertically with a random sign. Other indices bend only vertically, by -50 or +100.
			derivatives[0] = dx + ((block_idx - 5 )>= 0 ? -300 : 300);
			derivatives[1] = dy + (player*100 * ((sd > 5) ? -1 : 1));
		}
		else
		{
			derivatives[0] = dx;
			derivatives[1] = dy + ((sd <= 5) ? -50 : 100);
		}
		
		eScale *= 0.025f;
		
		this.eScaleRatio = (eScale + 0.8f)*0.5f;
		this.eDScaleRatio = (eScale + 0.03f + 0.8f)*0.5f;
		  
		this.fAliveTime = 0;
		
		this.bBomb = true;
	}
	
	public void vStopShootBomb()
	{
		
		if (!GameActivity.mSaveGame.soundDisabled) Assets.explosionBomb.play(1f);
		
		x = dx;    
		y = dy;

		eScaleRatio = 0.8f;
		
		emptyAlpha = 1;
		
		bBomb = false;
		
		vStartLifeAnimation();
	}
}
