package com.fc.tuple;

import com.fc.testObject.TestCase;

import java.util.ArrayList;
import java.util.List;

/**
 * Some parameter positions of a test case, in increasing order, with the values it holds there.
 */
public class Tuple {
	
	private int[] paramIndex;
	private TestCase testCase;
	
	public Tuple(int size,TestCase testCase){
		// This is only a placeholder; setParamIndex replaces it, and the array is not copied.
		paramIndex = new int[size];
		this.testCase = testCase;
	}
	
	public void setParamIndex(int[] paramIndex){
		this.paramIndex = paramIndex;
	}
	
	public int[] getParamIndex(){
		return paramIndex;
	}
	
	public int[] getParamValue(){
		int[] values = new int[paramIndex.length];
		for(int i = 0; i < values.length; i++){
			// Values are read at call time, so later set calls on the test case show up here.
			values[i] = testCase.getData()[paramIndex[i]];
		}
		return values;
	}
	
	/**
	 * Every sub-tuple of degree of these positions, in lexicographic order of positions.
	 */
	public List<Tuple> getChildTuplesByDegree(int degree){
		List<Tuple> result = new ArrayList<>();
		addChildren(result,new int[degree],0,0);
		return result;
	}
	
	// fills chosen from slot k on with positions of paramIndex from start on
	private void addChildren(List<Tuple> result,int[] chosen,int k,int start){
		if(k == chosen.length){
			// Children share this test case, so they read the same values as this tuple.
			Tuple child = new Tuple(chosen.length,testCase);
			// chosen is reused across the recursion; without the clone, every child would end up
			// with the last positions chosen.
			child.setParamIndex(chosen.clone());
			result.add(child);
			return;
		}
		// Leaves enough positions for the later slots; for example, with 5 positions and degree 3,
		// slot 0 stops at i = 2.
		for(int i = start; i <= paramIndex.length-chosen.length+k; i++){
			chosen[k] = paramIndex[i];
			addChildren(result,chosen,k+1,i+1);
		}
	}
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		int[] values = getParamValue();
		for(int i = 0; i < paramIndex.length; i++){
			sb.append("p"+paramIndex[i]+"="+values[i]+" ");
		}
		return sb.toString().trim();
	}

}
