/*
 * Stores one value per parameter in an int array; getData hands back that same array.
 */
package com.fc.testObject;

public class TestCaseImplement implements TestCase {
	
	private int[] data;
	
	public TestCaseImplement(int n){
		data = new int[n];
	}
	
	public TestCaseImplement(int[] values){
		data = values;
	}
	
	public void set(int index,int value){
		data[index] = value;
	}
	
	public int[] getData(){
		return data;
	}

}
