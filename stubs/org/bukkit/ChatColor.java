// Bukkit API stand-in, not served here
package org.bukkit;

public enum ChatColor {
	;

	// '&' and a colour or format code become '§' and the code in lower case
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			char code = Character.toLowerCase(b[i + 1]);
			if (b[i] == altColorChar && "0123456789abcdefklmnorx".indexOf(code) >= 0) {
				b[i] = '\u00a7';
				b[i + 1] = code;
			}
		}
		return new String(b);
	}
}
