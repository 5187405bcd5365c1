/*
 * Checks EloRating's expected score and K factor, and CountryCodes' lookup from a two-letter code
 * to a flag index.
 */
package com.obvora.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EloRatingAndCountryCodesTest {
	@Test
	public void expectedScoreFollowsTheEloCurveInTenths() {
		assertEquals(0.5f, EloRating.expectedScore(8000, 8000), 1e-6f);
		// Ratings are in tenths: a gap of 4000 gives 1 / (1 + 10^(4000 / 4000)) = 1/11 for the
		// lower-rated second argument.
		assertEquals(1 / 11f, EloRating.expectedScore(12000, 8000), 1e-6f);
		assertEquals(10 / 11f, EloRating.expectedScore(8000, 12000), 1e-6f);
	}

	@Test
	public void kFactorStepsDownAt21000And24000() {
		// Each threshold rating already gets the lower K.
		assertEquals(320, EloRating.kFactor(20999), 0);
		assertEquals(240, EloRating.kFactor(21000), 0);
		assertEquals(240, EloRating.kFactor(23999), 0);
		assertEquals(160, EloRating.kFactor(24000), 0);
	}

	@Test
	public void countryIndexFollowsTheFlagOrder() {
		assertEquals(2, CountryCodes.getIndex("AL"));
		// Lookup ignores case, and the indexes follow the flag list rather than the alphabet, so
		// AF comes after US.
		assertEquals(2, CountryCodes.getIndex("al"));
		assertEquals(222, CountryCodes.getIndex("US"));
		assertEquals(231, CountryCodes.getIndex("GL"));
		assertEquals(236, CountryCodes.getIndex("AF"));
	}

	@Test
	public void unknownOrMalformedCodeGivesZero() {
		assertEquals(0, CountryCodes.getIndex(null));
		assertEquals(0, CountryCodes.getIndex(""));
		assertEquals(0, CountryCodes.getIndex("XX"));
		// Three letters do not match, even when they begin with a known code.
		assertEquals(0, CountryCodes.getIndex("USA"));
		assertEquals(0, CountryCodes.getIndex("LD")); // straddles "AL" and "DZ"
	}
}
