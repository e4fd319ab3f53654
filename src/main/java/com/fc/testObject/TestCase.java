package com.fc.testObject;

/**
 * A test case: one value per parameter.
 */
public interface TestCase {
	
	/**
	 * Positions run from 0 to the length of getData minus one; a position outside that range
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void set(int index,int value);
	
	public int[] getData();

}
