/*
 * Holds the mod id string and the logger named after it, which the other classes share.
 */
package dev.dorrario;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DorraRio {
	public static final String MOD_ID = "dorrario";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private DorraRio() {
	}
}
