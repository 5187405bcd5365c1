/*
 * Plain holder for one match record: iWin, opponent rating, country and name.
 */
package com.obvora.dr1010;

public class Notation {
	public int iWin;
	public int oppRating;
	public int oppCountry;
	public String oppName;
	public void init() {
	}

}
