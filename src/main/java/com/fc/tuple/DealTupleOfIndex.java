package com.fc.tuple;

import com.fc.testObject.TestCase;
import com.fc.testObject.TestCaseImplement;

import interaction.DataCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Numbers the degree-way tuples 0 .. coveringArrayNum-1: the parameter sets in lexicographic order,
 * and within each set the values in mixed radix, the last parameter counting fastest.
 */
public class DealTupleOfIndex {
	
	private DataCenter dataCenter;
	private List<Tuple> combinations;
	/**
	 * starts[c] is the index of the first tuple of combinations.get(c).
	 */
	private int[] starts;
	/**
	 * From the bit mask of a parameter set to its place in combinations.
	 */
	private Map<Integer,Integer> combinationOfMask = new HashMap<>();
	
	public DealTupleOfIndex(DataCenter dataCenter){
		this.dataCenter = dataCenter;
		Tuple all = new Tuple(dataCenter.n,new TestCaseImplement(dataCenter.n));
		int[] indexset = new int[dataCenter.n];
		for(int i = 0; i < indexset.length; i++){
			indexset[i] = i;
		}
		all.setParamIndex(indexset);
		combinations = all.getChildTuplesByDegree(dataCenter.degree);
		starts = new int[combinations.size()];
		int start = 0;
		for(int c = 0; c < starts.length; c++){
			starts[c] = start;
			// Masks are built with 1<<p, and Java shifts an int by p mod 32, so parameter sets
			// stay apart only while n is at most 32.
			combinationOfMask.put(mask(combinations.get(c)),c);
			// The set holds the product of its value counts; for example, counts 3 and 2 give 6
			// tuples.
			int size = 1;
			for(int p : combinations.get(c).getParamIndex()){
				size *= dataCenter.param[p];
			}
			start += size;
		}
	}
	
	private int mask(Tuple tuple){
		int mask = 0;
		for(int p : tuple.getParamIndex()){
			mask |= 1<<p;
		}
		return mask;
	}
	
	public int getIndexOfTuple(Tuple tuple){
		int[] params = tuple.getParamIndex();
		int[] values = tuple.getParamValue();
		int index = 0;
		for(int k = 0; k < params.length; k++){
			// Mixed radix with the last position counting fastest; for example, counts 3 and 4
			// with values (2,1) give 2*4+1 = 9.
			index = index*dataCenter.param[params[k]]+values[k];
		}
		// If the positions are not a degree-way set, the lookup gives null, and unboxing it throws
		// NullPointerException.
		return starts[combinationOfMask.get(mask(tuple))]+index;
	}
	
	public Tuple getTupleOfIndex(int index){
		// Takes the last set whose first tuple is at or before index; a negative index runs c
		// below 0 and throws.
		int c = starts.length-1;
		while(starts[c] > index){
			c--;
		}
		int[] params = combinations.get(c).getParamIndex();
		// Positions outside the tuple stay 0 and are not part of it.
		TestCase testCase = new TestCaseImplement(dataCenter.n);
		int rest = index-starts[c];
		// Peels digits from the fastest position; for example, rest 9 over counts 3 and 4 gives
		// 9%4 = 1, then 9/4 = 2.
		for(int k = params.length-1; k >= 0; k--){
			testCase.set(params[k],rest%dataCenter.param[params[k]]);
			rest /= dataCenter.param[params[k]];
		}
		Tuple tuple = new Tuple(params.length,testCase);
		tuple.setParamIndex(params);
		return tuple;
	}

}
