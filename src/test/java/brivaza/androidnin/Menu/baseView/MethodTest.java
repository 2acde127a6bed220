/*
 * Checks the static conversions in Method: BMI, kPa and mmHg, cm and feet, and kg to lb and stone.
 */
package brivaza.androidnin.Menu.baseView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MethodTest {

	@Test
	public void bmiIsWeightOverHeightSquaredToOneDecimal() {
		// 65 / (1.7 * 1.7) = 22.49, expected exactly as 22.5.
		assertEquals(22.5f, Method.getBMI(170, 65), 0f);
	}

	@Test
	public void pressureUnitsConvertBothWays() {
		assertEquals(120, Method.Kpa2Mmgh(16f));
		assertEquals(16.0f, Method.Mmgh2Kpa(120f), 0f);
	}

	@Test
	public void heightAndWeightUnitsConvert() {
		assertEquals("5'11", Method.getHeightFromCmToFeet("180"));
		assertEquals(180.3f, Method.getHeightFromFeetToCm("5'11"), 0f);
		// kg to lb, and kg to st:lb (14 lb a stone)
		assertEquals("154.3", Method.weightConvert2("70", 1));
		// 70 kg is 154.3 lb, or 11 stone and 0.3 lb.
		assertEquals("11:0.3", Method.weightConvert2("70", 0));
		// st:lb back to kg
		assertEquals("70.0", Method.weightConvert("11:0.3", 2));
	}
}
