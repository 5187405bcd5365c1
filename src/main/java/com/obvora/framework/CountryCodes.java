package com.obvora.framework;

/**
 * Maps a two-letter ISO country code to the index of that country in GameScreen.setCountryName()
 * (and of its flag in world.png). "--" marks the indexes that show the United Nations flag.
 */
public class CountryCodes {
	private static final String CODES =
		"----ALDZASADAOAIAQAG--ARAMAW--AUATAZBSBHBDBBBYBEBZBJBMBTBOBABWBRBNBGBFBIKHCMCACV"
		+ "--KYCFTDCLCN--CO--KMCGCDCKCRCIHRCUCYCZDKDJDMDO--ECEGSV--GQEREEETEUFOFJFIFRGAGMGE"
		+ "DEGHGIGRGDGUGTGNGWGYHTHNHKHUISINIDIRIQIE--ILITJMJPJEJOKZKEKIKWKGLALVLBLSLRLYLILT"
		+ "LUMOMKMGMWMYMVMLMTMHMRMUMXFMMDMCMNMEMSMAMZMMNA--NRNP--NLNZNINENGKP----NO--OM--PK"
		+ "PWPSPAPGPYPEPHPLPTPRQA--RORURWLCWSSMSTSA--SNRSSCSLSGSKSISB--SOZAKRESLKKNVCSDSRSZ"
		+ "SECHSYPFTWTJTZTHTLTGTOTTTNTRTMTCTVUGUAAEGB--USUYUZVUVAVEVNVGVIGLEHYEZMZWAF";

	/**
	 * Returns 0, the United Nations flag, for null, unknown or malformed codes.
	 */
	public static int getIndex(String isoCountryCode) {
		if (isoCountryCode == null || isoCountryCode.length() != 2) return 0;
		String code = isoCountryCode.toUpperCase(java.util.Locale.ROOT);
		for (int i = 0; i < CODES.length(); i += 2)
			if (CODES.startsWith(code, i)) return i / 2;
		return 0;
	}
}
