/*
 * Fixed set of color names that a status can carry.
 */
package com.syteza.apiv3.client.domain.types;

public enum  StatusColor {
	Brown,
	Red,
	Purple,
	Indigo,
	DarkBlue,
	Blue,
	Turquoise,
	DarkCyan,
	Green,
	YellowGreen,
	Yellow,
	Orange,
	Gray
}
