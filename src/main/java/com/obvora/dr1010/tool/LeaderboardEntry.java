/*
 * Holds one leaderboard row: a name, rank and score, plus win, lose, draw and country counts
 * unpacked from a caption string; the one-argument setData changes only the name and keeps every
 * other field.
 */
package com.obvora.dr1010.tool;

public class LeaderboardEntry {
	public int index;
	public String name;
	public int rank, score, win, lose, draw, country;
	
	public LeaderboardEntry(){
		index = -1;
		name = "";
		score = 0;
	}
	
	public String getname() {
		return name;
	}

	public void setData(String name, String caption, long score, int rank) {
		this.name = name;
		this.rank = rank;
		this.index = -1;
		// The narrowing cast keeps only the low 32 bits of the long score.
		this.score = (int)score;
		this.win = 0;
		this.lose = 0;
		this.draw = 0;
		this.country = 0;
		if(caption!=null){
			try{
				// The caption is read as four dash-separated integers, e.g. "12-3-1-82" gives win
				// 12, lose 3, draw 1, country 82; a short or non-numeric caption stops the parse,
				// keeping the fields already read and leaving the rest at 0.
				String[] array_values = caption.split("-");
				this.win = Integer.parseInt(array_values[0]);
				this.lose = Integer.parseInt(array_values[1]);
				this.draw = Integer.parseInt(array_values[2]);
				this.country = Integer.parseInt(array_values[3]);		
			}catch(Exception e) {}
		}		
	}
	
	public void setData(String name) {
		this.name = name;
	}
	
}
